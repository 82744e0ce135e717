/*
 * Reads an adSource placeholder element by walking its child elements until the first event that
 * is not a start tag, which is then passed to finish. A durationMs child is stored as a Long and
 * an adSource child as a String, and any other child name goes to the unexpected-element handler.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdSourcePlaceholder extends XppBase {
    public static final String TAG = AdSourcePlaceholder.class.getSimpleName();

    static final String VALUE_AD_SOURCE = "adSource";
    static final String VALUE_DURATION_MS = "durationMs";

    /**
     * Neither field gets a default after the loop, so each getter returns null when its element
     * was absent.
     */
    private Long durationMs;
    private String adSource;

    public AdSourcePlaceholder(XmlPullParser xpp) {
        super(xpp);
    }

    public String getAdSource() {
        return adSource;
    }

    public Long getDurationMs() {
        return durationMs;
    }

    @Override
    public void parse() throws XmlPullParserException {
        int event;
        while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            switch (name) {
                case VALUE_DURATION_MS:
                    durationMs = getElement(VALUE_DURATION_MS, durationMs);
                    break;
                case VALUE_AD_SOURCE:
                    adSource = getElement(VALUE_AD_SOURCE, adSource);
                    break;
                default:
                    processUnexpectedElement(name);
                    break;
            }
        }
        finish(event, AdSourcePlaceholder.class.getSimpleName());
    }

    @Override
    public String toString() {
        return "AdSourcePlaceholder{" +
                "durationMs=" + durationMs +
                ", adSource='" + adSource + '\'' +
                '}';
    }
}
