// Stand-in for Brightcove's IAB parsing library (not served): the <unicornOnce> extension, whose attributes
// BrightcoveSSAI reads.
package com.brightcove.iab.ssai;

import org.xmlpull.v1.XmlPullParser;

public class UnicornOnce extends BrightcoveSSAI {

    public UnicornOnce(XmlPullParser xpp) {
        super(xpp);
    }

    @Override
    public String getExtensionName() {
        return "unicornOnce";
    }
}
