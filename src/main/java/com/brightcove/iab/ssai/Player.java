/*
 * Reads a Player element whose TimingData and ClientOptions children are each parsed into their
 * own object by getElement, given the target class. Unknown children go to the unexpected-element
 * handler. After the loop a missing ClientOptions is replaced with a default-valued instance,
 * while a missing TimingData leaves getTimingData returning null.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class for the player node, which contains client options and timing data
 */
public class Player extends XppBase {
    public static final String TAG = Player.class.getSimpleName();

    private ClientOptions clientOptions;
    private TimingData timingData;

    public Player(XmlPullParser xpp) {
        super(xpp);
    }

    public ClientOptions getClientOptions() {
        return clientOptions;
    }

    public TimingData getTimingData() {
        return timingData;
    }

    @Override
    public void parse() throws XmlPullParserException {
        int event;
        while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            switch (name) {
                case "TimingData":
                    timingData = getElement(name, TimingData.class, timingData);
                    break;
                case "ClientOptions":
                    clientOptions = getElement(name, ClientOptions.class, clientOptions);
                    break;
                default:
                    // log unknown proprietary element
                    processUnexpectedElement(name);
                    break;
            }
        }

        // This allows us to provide null safety to this object.
        if(clientOptions == null) {
            // The default object is built without parsing. It holds three false flags and
            // clientOnlyTracking true, the same values ClientOptions.parse uses for absent
            // children.
            clientOptions = ClientOptions.createWithDefaultValues(xpp);
        }

        finish(event, Player.class.getSimpleName());
    }

}
