/*
 * Reads the children of a TrackingEvents element, gathering every Tracking child into one list and
 * passing any other child to processUnexpectedElement, then hands the event that ended the loop to
 * finish.
 */
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * TrackingEvents object.
 */
public class TrackingEvents extends XppBase {

    /**
     * Starts empty, so the getter gives an empty list rather than null when no Tracking child
     * appears.
     */
    private List<Tracking> trackingEvents = new ArrayList<>();

    public TrackingEvents(XmlPullParser xmlParser) {
        super(xmlParser);
    }

    /**
     * Get tracking event list.
     *
     * @return Tracking objects
     */
    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        int eventType;
        // The first event that is not a start tag stops the loop and is kept for finish.
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String localName = xpp.getName();
            if (localName.equals("Tracking")) {
                processInlineElementList(localName, Tracking.class, trackingEvents);
            } else {
                processUnexpectedElement(localName);
            }
        }
        finish(eventType, "TrackingEvents");
    }
}
