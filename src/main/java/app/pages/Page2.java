package app.pages;

import java.util.List;

import app.navigation.deeplink.ShowRouteSpec;
import androidx.navigation.NavDeepLink;

/**
 * getKey, which pages override, comes from ShowRouteSpec or its supertypes, not from here.
 */
public interface Page2 extends ShowRouteSpec {
    /**
     * Deep-link entries that lead to this page.
     * @return list of entries
     */
    List<NavDeepLink> getEntries();

    /**
     * The title for viewers of this Page2
     * @return the title
     */
    String getTitle();

    /**
     * Tag identifying the viewer of this page
     * @return single string tag
     */
    String getViewerTag();
}
