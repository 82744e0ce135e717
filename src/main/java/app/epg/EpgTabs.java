package app.epg;

import aa.j_2;

import androidx.compose.ui.platform.i0_2;

import java.util.List;

import m4.o;

import app.navigation.deeplink.AppDeepLinkBuilder;
import app.navigation.deeplink.ShowRouteSpec;
import app.navigation.deeplink.WebDeepLinkBuilder;

public final class EpgTabs implements ShowRouteSpec {
    /**
     * The same "epg" route in web and app deep-link forms.
     */
    public static final List<o> tabs =
            j_2.C0(new o[] {
                    i0_2.p(new WebDeepLinkBuilder("epg")),
                    i0_2.p(new AppDeepLinkBuilder("epg"))});
}
