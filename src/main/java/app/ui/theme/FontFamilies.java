/*
 * Defines two font families. Each is built by passing an array of p_2.n0 entries through l_2.x1
 * into an o. Every entry pairs a font resource with a w_2 value: roboto has six entries and
 * tajawal has seven. The two lists share the w_2.h, i, j, k and m values; roboto alone uses w_2.f
 * and tajawal alone uses w_2.g and w_2.l.
 */
package app.ui.theme;

import dc.l_2;

import h9.p_2;

import tv.app1001.android.R;

import z1.i_2;
import z1.o;
import z1.w_2;

/** Font families used by the app. */
public final class FontFamilies {

    /**
     * Pairs thin with w_2.f, then light, regular, medium, bold and black with w_2.h, i, j, k and m
     * in order.
     */
    public static final o robotoFamily = new o(
            l_2.x1(new i_2[] {
                    p_2.n0(R.font.roboto_thin, w_2.f),
                    p_2.n0(R.font.roboto_light, w_2.h),
                    p_2.n0(R.font.roboto_regular, w_2.i),
                    p_2.n0(R.font.roboto_medium, w_2.j),
                    p_2.n0(R.font.roboto_bold, w_2.k),
                    p_2.n0(R.font.roboto_black, w_2.m)}));

    /**
     * Pairs extra light with w_2.g and extra bold with w_2.l, alongside the five values it shares
     * with roboto.
     */
    public static final o tajawalFamily = new o(
            l_2.x1(new i_2[] {
                    p_2.n0(R.font.tajawal_extra_light, w_2.g),
                    p_2.n0(R.font.tajawal_light, w_2.h),
                    p_2.n0(R.font.tajawal_regular, w_2.i),
                    p_2.n0(R.font.tajawal_medium, w_2.j),
                    p_2.n0(R.font.tajawal_bold, w_2.k),
                    p_2.n0(R.font.tajawal_extra_bold, w_2.l),
                    p_2.n0(R.font.tajawal_black, w_2.m)}));
}
