// Stand-in for Brightcove's IAB parsing library (not served): the <IFrameResource> element, read as a plain element.
package com.brightcove.iab.vast;

import org.xmlpull.v1.XmlPullParser;

public class IFrameResource extends BaseResource {

    public IFrameResource(XmlPullParser xpp) {
        super(xpp);
    }
}
