// Stand-in for Brightcove's IAB parsing library (not served): the <CustomAdData> element, read as a plain element.
package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class CustomAdData extends PlainElement {

    public CustomAdData(XmlPullParser xpp) {
        super(xpp);
    }
}
