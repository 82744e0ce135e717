// Stand-in for Brightcove's IAB parsing library (not served): the <ExecutableResource> element, read as a plain element.
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.PlainElement;

import org.xmlpull.v1.XmlPullParser;

public class ExecutableResource extends PlainElement {

    public ExecutableResource(XmlPullParser xpp) {
        super(xpp);
    }
}
