// Stand-in for the element classes of Brightcove's IAB (VAST/VMAP) parsing library that are not served
// and not in the checkout: keeps an element's attributes and its own text, and passes over its children.
package com.brightcove.iab.impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class PlainElement extends XppBase {

    private final Map<String, String> attributes = new HashMap<>();
    private String text;

    public PlainElement(XmlPullParser xpp) {
        super(xpp);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getText() {
        return text;
    }

    /** Reads from the element's start tag to its end tag, where the parser is left. */
    @Override
    public void parse() throws XmlPullParserException {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            attributes.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
        }
        StringBuilder sb = new StringBuilder();
        int depth = 1;
        try {
            while (depth > 0) {
                int eventType = xpp.next();
                if (eventType == XmlPullParser.START_TAG) {
                    depth++;
                } else if (eventType == XmlPullParser.END_TAG) {
                    depth--;
                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    throwException("Element did not end.");
                } else if (depth == 1 && (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT)) {
                    sb.append(xpp.getText());
                }
            }
        } catch (IOException e) {
            throwException("IO error while reading an element.", e);
        }
        text = sb.toString().trim();
    }
}
