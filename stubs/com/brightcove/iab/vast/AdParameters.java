// Stand-in for Brightcove's IAB parsing library (not served): the <AdParameters> element, read as a plain element.
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class AdParameters extends PlainElement {

    public AdParameters(XmlPullParser xpp) {
        super(xpp);
    }
}
