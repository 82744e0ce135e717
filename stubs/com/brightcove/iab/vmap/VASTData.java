// Stand-in for Brightcove's IAB parsing library (not served): the <VASTData> element of a VMAP ad source,
// which holds one <VAST> document.
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vast.VAST;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VASTData extends XppBase {

    private VAST vast;

    public VASTData(XmlPullParser xpp) {
        super(xpp);
    }

    public VAST getVAST() {
        return vast;
    }

    @Override
    public void parse() throws XmlPullParserException {
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            if (name.equals("VAST")) {
                vast = getElement(name, VAST.class, vast);
            } else {
                processUnexpectedElement(name);
            }
        }
        finish(eventType, getClass().getSimpleName());
    }
}
