/*
 * Holds four display and tracking flags read from a ClientOptions element. parse walks the child
 * elements and reads each known name into its Boolean field, sending other names to the
 * unexpected-element handler, until an event that is not a start tag ends the loop. Afterwards any
 * flag still null is given its default through verifyNotNullOrDefault. Player falls back on
 * createWithDefaultValues when no such element exists.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClientOptions extends XppBase {
    public static final String TAG = ClientOptions.class.getSimpleName();

    static final String VALUE_SHOW_AD_BREAK_REMAINING_TIME = "showAdBreakRemainingTime";
    static final String VALUE_SHOW_AD_REMAINING_TIME = "showAdRemainingTime";
    static final String VALUE_SHOW_NUMBER_OF_REMAINING_ADS = "showNumberOfRemainingAds";
    static final String VALUE_CLIENT_ONLY_TRACKING = "clientOnlyTracking";
    private Boolean showAdBreakRemainingTime;
    private Boolean showAdRemainingTime;
    private Boolean showNumberOfRemainingAds;
    private Boolean clientOnlyTracking;

    public ClientOptions(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Will create a ClientOptions object with all values set to their defaults.
     */
    public static ClientOptions createWithDefaultValues(final XmlPullParser xpp) {
        // Builds an object without calling parse. Its four values must match the fallbacks at the
        // end of parse (three false, clientOnlyTracking true), so that a missing ClientOptions
        // element and one with no children yield the same flags.
        ClientOptions player = new ClientOptions(xpp);
        player.showAdRemainingTime = false;
        player.showAdBreakRemainingTime = false;
        player.showNumberOfRemainingAds = false;
        // clientOnlyTracking is the only flag whose default is true.
        player.clientOnlyTracking = true;
        return player;
    }

    public Boolean getClientOnlyTracking() {
        return clientOnlyTracking;
    }

    public Boolean getShowAdBreakRemainingTime() {
        return showAdBreakRemainingTime;
    }

    public Boolean getShowAdRemainingTime() {
        return showAdRemainingTime;
    }

    public Boolean getShowNumberOfRemainingAds() {
        return showNumberOfRemainingAds;
    }

    @Override
    public void parse() throws XmlPullParserException {
        int event;
        while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            switch (name) {
                case VALUE_SHOW_AD_BREAK_REMAINING_TIME:
                    showAdBreakRemainingTime = getElement(VALUE_SHOW_AD_BREAK_REMAINING_TIME, showAdBreakRemainingTime);
                    break;
                case VALUE_SHOW_AD_REMAINING_TIME:
                    showAdRemainingTime = getElement(VALUE_SHOW_AD_REMAINING_TIME, showAdRemainingTime);
                    break;
                case VALUE_SHOW_NUMBER_OF_REMAINING_ADS:
                    showNumberOfRemainingAds = getElement(VALUE_SHOW_NUMBER_OF_REMAINING_ADS, showNumberOfRemainingAds);
                    break;
                case VALUE_CLIENT_ONLY_TRACKING:
                    clientOnlyTracking = getElement(VALUE_CLIENT_ONLY_TRACKING, clientOnlyTracking);
                    break;
                default:
                    processUnexpectedElement(name);
                    break;
            }
        }

        // These fallbacks run only after the loop, so a value read from an element is kept and
        // only a flag left null gets its default. For example, an element holding only
        // showAdRemainingTime=true ends with that flag true, the other two show flags false and
        // clientOnlyTracking true.
        showAdRemainingTime = verifyNotNullOrDefault(showAdRemainingTime, false);
        showAdBreakRemainingTime = verifyNotNullOrDefault(showAdBreakRemainingTime, false);
        showNumberOfRemainingAds = verifyNotNullOrDefault(showNumberOfRemainingAds, false);
        clientOnlyTracking = verifyNotNullOrDefault(clientOnlyTracking, true);

        finish(event, ClientOptions.class.getSimpleName());
    }
}
