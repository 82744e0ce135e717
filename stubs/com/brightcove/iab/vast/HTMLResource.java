// Stand-in for Brightcove's IAB parsing library (not served): the <HTMLResource> element, read as a plain element.
package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

public class HTMLResource extends BaseResource {

    public HTMLResource(XmlPullParser xpp) {
        super(xpp);
    }
}
