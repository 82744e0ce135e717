// Stand-in for Brightcove's IAB parsing library (not served): the <ThumbnailURL> element, read as a plain element.
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class ThumbnailURL extends PlainElement {

    public ThumbnailURL(XmlPullParser xpp) {
        super(xpp);
    }
}
