/*
 * Parses a <VideoClicks> element by looping over its child start tags. A <ClickThrough> goes into
 * a single field, while each <ClickTracking> and <CustomClick> sibling is appended to its own
 * list. Both lists start empty and are returned directly by their getters.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VideoClicks extends XppBase {

    private ClickThrough clickThrough;

    private List<ClickTracking> clickTrackingList = new ArrayList<ClickTracking>();

    private List<CustomClick> customClick = new ArrayList<CustomClick>();

    public VideoClicks(XmlPullParser xpp) {
        super(xpp);
    }

    public ClickThrough getClickThrough() {
        return clickThrough;
    }

    public List<ClickTracking> getClickTrackingList() {
        return clickTrackingList;
    }

    public List<CustomClick> getCustomClick() {
        return customClick;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {

            String tagName = xpp.getName();

            if (tagName.equals("ClickThrough")) {
                clickThrough = getElement(tagName, ClickThrough.class, clickThrough);
            } else if (tagName.equals("ClickTracking")) {
                processInlineElementList(tagName, ClickTracking.class, clickTrackingList);
            } else if (tagName.equals("CustomClick")) {
                processInlineElementList(tagName, CustomClick.class, customClick);
            } else {
                // Tags other than the three known ones go to processUnexpectedElement.
                processUnexpectedElement(tagName);
            }
        }

        // Reached on the first event that is not a start tag; that event and the element name go
        // to finish().
        finish(eventType, "VideoClicks");
    }

}
