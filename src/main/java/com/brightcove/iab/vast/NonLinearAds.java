package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The <NonLinearAds> element holds <NonLinear> creatives and their
 * <TrackingEvents>.
 */
public class NonLinearAds extends XppBase {

    /**
     * Contains <NonLinear> ads.
     */
    private List<NonLinear> nonLinearList = new ArrayList<NonLinear>();

    /**
     * Contains the <TrackingEvents>.
     */
    private List<Tracking> trackingEvents = new ArrayList<Tracking>();

    /**
     * Create a new <NonLinearAds> element.
     * @param xpp provides the tokens for parsing this element from the XML document
     */
    public NonLinearAds(XmlPullParser xpp) {
        super(xpp);
    }

    public List<NonLinear> getNonLinearList() {
        return nonLinearList;
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        String name = "NonLinearAds";

        /**
         * At the top level the child elements of <NonLinearAds> includes an unwrapped
         * list {0 - n}. of <NonLinear> elements and an optional wrapped list of
         * <TrackingEvents>.
         */
        int eventType;
        // The loop runs until the first event that is not a start tag.
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String tagName = xpp.getName();

            if (tagName.equals("TrackingEvents")) {
                // <TrackingEvents> is a wrapper whose <Tracking> children are added to
                // trackingEvents.
                processWrappedElementList(tagName, "Tracking", Tracking.class, trackingEvents);
            } else if (tagName.equals("NonLinear")) {
                // <NonLinear> elements sit directly under <NonLinearAds>. Each one is appended in
                // document order.
                processInlineElementList(tagName, NonLinear.class, nonLinearList);
            } else {
                processUnexpectedElement(tagName);
            }
        }

        // The loop's last event and the element name are passed to finish.
        finish(eventType, name);
    }

}
