/*
 * Defines the help page as one shared instance describing how navigation reaches it: a web and an
 * app deep link both built from "help", plus its key, title and viewer tag.
 */
package app.pages;

import androidx.navigation.NavDeepLink;
import androidx.navigation.NavDeepLinkDslBuilderKt;

import java.util.List;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.WebDeepLinkBuilder;
import kotlin.collections.CollectionsKt;

/**
 * Page for the help screen, reachable through web and app deep links.
 */
public final class HelpPage implements Page2 {

    public static final HelpPage instance = new HelpPage();

    /**
     * Built once at class initialization; getEntries hands this same list object to every caller.
     */
    public static final List<NavDeepLink> entries = CollectionsKt.listOf(new NavDeepLink[]{
        NavDeepLinkDslBuilderKt.navDeepLink(new WebDeepLinkBuilder("help")),
        NavDeepLinkDslBuilderKt.navDeepLink(new AppDeepLinkBuilder("help"))
    });

    public static final String title = "Help";

    @Override
    public List<NavDeepLink> getEntries() {
        return entries;
    }

    @Override 
    public String getKey() { return "help"; }

    @Override 
    public String getTitle() { return title; }

    @Override 
    public String getViewerTag() { return "help_viewer"; }
}
