// Stand-in for Brightcove's IAB parsing library (not served): what <InLine> and <Wrapper> share, the
// children they hand on: <AdSystem> and the <Creatives>; others are passed over.
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseAd extends XppBase {

    private String adSystem;
    private final List<Creative> creatives = new ArrayList<>();

    public BaseAd(XmlPullParser xpp) {
        super(xpp);
    }

    public String getAdSystem() {
        return adSystem;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    /** Reads the child element the parser is on, inside the element named adElementName. */
    public void parse(String adElementName) throws XmlPullParserException {
        final String name = xpp.getName();
        if (name.equals("AdSystem")) {
            adSystem = getElement(name, adSystem);
        } else if (name.equals("Creatives")) {
            processWrappedElementList(name, "Creative", Creative.class, creatives);
        } else {
            processUnexpectedElement(name);
        }
    }
}
