// Stand-in for Brightcove's IAB parsing library (not served): the <TimedTextURL> element, read as a plain element.
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class TimedTextURL extends PlainElement {

    public TimedTextURL(XmlPullParser xpp) {
        super(xpp);
    }
}
