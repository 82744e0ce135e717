// Stand-in for Brightcove's IAB parsing library (not served): the <Brightcove> extension, whose attributes
// BrightcoveSSAI reads.
package com.brightcove.iab.ssai;

import org.xmlpull.v1.XmlPullParser;

public class DynamicDeliverySSAI extends BrightcoveSSAI {

    public DynamicDeliverySSAI(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getExtensionName() {
        return "Brightcove";
    }
}
