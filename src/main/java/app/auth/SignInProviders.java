/*
 * Describes the sign-in screen for deep-link navigation. One shared list holds two deep links
 * built from the "sign-in" path, one made by the web builder and one by the app builder. The route
 * spec returns that list under the key "sign-in".
 */
package app.auth;

import androidx.navigation.NavDeepLink;
import androidx.navigation.NavDeepLinkDslBuilderKt;

import java.util.List;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.ShowRouteSpec;
import app.navigation.deeplink.WebDeepLinkBuilder;

import kotlin.collections.CollectionsKt;

final public class SignInProviders implements ShowRouteSpec {

    public static final List<NavDeepLink> providers = CollectionsKt.listOf(new NavDeepLink[]{
        NavDeepLinkDslBuilderKt.navDeepLink(new WebDeepLinkBuilder("sign-in")),
        NavDeepLinkDslBuilderKt.navDeepLink(new AppDeepLinkBuilder("sign-in"))
    });

    @Override
    public List<NavDeepLink> getRoutes() {
        return providers;
    }

    @Override
    public String getKey() {
        return "sign-in";
    }
}
