// Stand-in for Brightcove's IAB parsing library (not served): the <Ad> element of a VAST document,
// holding an <InLine> or a <Wrapper>.
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Ad extends XppBase {

    private InLine inLine;
    private Wrapper wrapper;

    public Ad(XmlPullParser xpp) {
        super(xpp);
    }

    public InLine getInLine() {
        return inLine;
    }

    @Override
    public void parse() throws XmlPullParserException {
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            if (name.equals("InLine")) {
                inLine = getElement(name, InLine.class, inLine);
            } else if (name.equals("Wrapper")) {
                wrapper = getElement(name, Wrapper.class, wrapper);
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, "Ad");
    }
}
