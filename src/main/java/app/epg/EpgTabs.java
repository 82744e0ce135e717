/*
 * Defines the deep links for the "epg" route. Each of the web and app builders is turned into a
 * NavDeepLink, and both are collected into one shared static list.
 */
package app.epg;

import androidx.navigation.NavDeepLinkDslBuilderKt;

import java.util.List;

import androidx.navigation.NavDeepLink;
import kotlin.collections.CollectionsKt;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.ShowRouteSpec;
import app.navigation.deeplink.WebDeepLinkBuilder;

public final class EpgTabs implements ShowRouteSpec {
    /**
     * The web link comes first, then the app link; both builders receive the same "epg" segment.
     */
    public static final List<NavDeepLink> tabs =
            CollectionsKt.listOf(new NavDeepLink[] {
                    NavDeepLinkDslBuilderKt.navDeepLink(new WebDeepLinkBuilder("epg")),
                    NavDeepLinkDslBuilderKt.navDeepLink(new AppDeepLinkBuilder("epg"))});
}
