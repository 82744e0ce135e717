/*
 * Collects the Impression children of a content impressions element into a list of
 * UnicornImpression objects through processInlineElementList. Other child names go to the
 * unexpected-element handler, and the loop stops at the first event that is not a start tag.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContentImpressions extends XppBase {

    private List<UnicornImpression> impressionList;

    public ContentImpressions(XmlPullParser xpp) {
        super(xpp);
        // Assigned only here and handed by reference to processInlineElementList, so
        // getImpressionList returns an empty list, not null, when no Impression child appears.
        impressionList = new ArrayList<>();
    }

    public List<UnicornImpression> getImpressionList() {
        return impressionList;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        int event;
        while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            switch (name) {
                case "Impression":
                    processInlineElementList(name, UnicornImpression.class, impressionList);
                    break;
                default:
                    // log unknown element
                    processUnexpectedElement(name);
                    break;
            }
        }
        finish(event, "contentImpressions");
    }
}
