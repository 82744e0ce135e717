// Stand-in for Brightcove's IAB parsing library (not served): the <VASTAdData> element of a VMAP ad source,
// which holds one <VAST> document, read as <VASTData> is.
package com.brightcove.iab.vmap;

import org.xmlpull.v1.XmlPullParser;

public class VASTAdData extends VASTData {

    public VASTAdData(XmlPullParser xpp) {
        super(xpp);
    }
}
