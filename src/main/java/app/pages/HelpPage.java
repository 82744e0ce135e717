package app.pages;

import util.Lists;

import androidx.compose.ui.platform.i0_2;

import java.util.List;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.WebDeepLinkBuilder;
import links.DeepLink;

/**
 * Page for the help screen, reachable through web and app deep links.
 */
public final class HelpPage implements Page2 {

    /**
     * One shared page object; the other members are constants.
     */
    public static final HelpPage instance = new HelpPage();

    /**
     * Both links use the same "help" segment as getKey and the viewer tag, so change them
     * together.
     */
    public static final List<DeepLink> entries = Lists.listOf(new DeepLink[]{
        i0_2.p(new WebDeepLinkBuilder("help")),
        i0_2.p(new AppDeepLinkBuilder("help"))
    });

    public static final String title = "Help";

    @Override
    public List<DeepLink> getEntries() {
        return entries;
    }

    @Override 
    public String getKey() { return "help"; }

    @Override 
    public String getTitle() { return title; }

    @Override 
    public String getViewerTag() { return "help_viewer"; }
}
