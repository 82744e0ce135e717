// Stand-in for Brightcove's IAB parsing library (not served): the <UnicornImpression> element, read as a plain element.
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class UnicornImpression extends PlainElement {

    public UnicornImpression(XmlPullParser xpp) {
        super(xpp);
    }
}
