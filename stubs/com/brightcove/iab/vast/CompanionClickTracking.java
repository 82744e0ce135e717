// Stand-in for Brightcove's IAB parsing library (not served): the <CompanionClickTracking> element, read as a plain element.
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class CompanionClickTracking extends PlainElement {

    public CompanionClickTracking(XmlPullParser xpp) {
        super(xpp);
    }
}
