package com.brightcove.iab.vast;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <Wrapper> is much simpler than <InLine> in that there are less
 * elements.  A <Wrapper> provides a URI to
 * another <VAST> document.
 *
 */
public class Wrapper extends BaseAd {

    /**
     * the <VAST> reference URI.
     */
    private String text;

    /**
     * the <VAST> reference URI as a URI.
     */
    private URI textAsUri;

    /**
     * Creates a new Wrapper element.
     * @param xpp provides the tokens necesary to parse this element
     */
    public Wrapper(XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    public URI getTextAsUri() {
        return textAsUri;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        String name = "Wrapper";

        /**
         * Processing the VASTAdTagURI element; everything else is handled
         * by the base ad parsing.
         */
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {

            String tagName = xpp.getName();
            // VASTAdTagURI is the only child Wrapper reads itself.
            if (tagName.equals("VASTAdTagURI")) {
                text = getElement(tagName, text);
                // Derived immediately, so the URI always matches the kept text.
                textAsUri = validateUri(name, text);
            } else {
                // All other children are handled by BaseAd's parse(name).
                parse(name);
            }
        }

        finish(eventType, name);
    }
}
