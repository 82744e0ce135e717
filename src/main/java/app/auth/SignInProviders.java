package app.auth;

import androidx.compose.ui.platform.i0_2;

import java.util.List;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.ShowRouteSpec;
import app.navigation.deeplink.WebDeepLinkBuilder;

import link.DeepLink;
import util.CoroutineUtils;

final public class SignInProviders implements ShowRouteSpec {

    /**
     * Two sign-in links built from the same "sign-in" route, the web one first and the app one
     * second.
     */
    public static final List<DeepLink> providers = CoroutineUtils.listOf(new DeepLink[]{
        i0_2.p(new WebDeepLinkBuilder("sign-in")),
        i0_2.p(new AppDeepLinkBuilder("sign-in"))
    });



}
