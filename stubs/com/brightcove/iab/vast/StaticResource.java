// Stand-in for Brightcove's IAB parsing library (not served): the <StaticResource> element, read as a plain element.
package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

public class StaticResource extends BaseResource {

    public StaticResource(XmlPullParser xpp) {
        super(xpp);
    }
}
