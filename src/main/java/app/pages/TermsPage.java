/*
 * Defines the terms and conditions page as one shared instance whose web and app deep links, key
 * and viewer tag all derive from "terms_and_conditions", with a readable title.
 */
package app.pages;

import androidx.navigation.NavDeepLink;
import androidx.navigation.NavDeepLinkDslBuilderKt;

import java.util.List;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.WebDeepLinkBuilder;
import kotlin.collections.CollectionsKt;

/**
 * Page for the terms and conditions screen, reachable through web and app deep links.
 */
public final class TermsPage implements Page2 {

    public static final TermsPage instance = new TermsPage();

    /**
     * Built once when the class initializes, so every getEntries call returns this one shared
     * list.
     */
    public static final List<NavDeepLink> entries = CollectionsKt.listOf(new NavDeepLink[]{
        NavDeepLinkDslBuilderKt.navDeepLink(new WebDeepLinkBuilder("terms_and_conditions")),
        NavDeepLinkDslBuilderKt.navDeepLink(new AppDeepLinkBuilder("terms_and_conditions"))
    });

    public static final String title = "Terms and Conditions";

    @Override
    public List<NavDeepLink> getEntries() {
        return entries;
    }

    /**
     * Matches the route string used for both deep links above.
     */
    @Override 
    public String getKey() { return "terms_and_conditions"; }

    @Override 
    public String getTitle() { return title; }

    @Override 
    public String getViewerTag() { return "terms_and_conditions_viewer"; }
}
