package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class represents the <VAST> element present on all VAST
 * documents.  Only version="3.0" is supported; other versions are
 * reported and parsed anyway.
 *
 */
public class VAST extends XppBase {
    private List<Ad> adList = new ArrayList<Ad>();
    private String version;

    /**
     * Create a new VAST document from an XML String.
     * @param xappString the xml String
     * @throws XmlPullParserException if the document is malformed
     */
    public VAST(String xappString) throws XmlPullParserException {
        // Only builds the parser; parseDocument reads the document.
        super(XppBase.getParser(xappString));
    }

    /**
     * Create a new VAST document from an XmlPullParser attributable
     * to the reader.
     * @param xpp the XmlPullParser
     */
    public VAST(XmlPullParser xpp) {
        super(xpp);
    }

    public List<Ad> getAdList() {
        return adList;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        // VAST has only one attribute, and that is "version".
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String namespace = xpp.getAttributeNamespace(i);
            String attrName = xpp.getAttributeName(i);
            String attrValue = xpp.getAttributeValue(i);

            if (attrName.equals("version")) {
                version = attrValue;
            } else {
                // An unknown attribute is reported only when its namespace equals the element's,
                // so attributes in any other namespace are skipped silently.
                if (xpp.getNamespace().equals(namespace)) {
                    processUnexpectedAttribute(attrName);
                }
            }
        }

        /** If version is not something we support, report an error.  Of course,
         * this may in fact be a 3.0 document, so try and process it anyway.
        */
        if (version == null) {
            String message = "The <VAST> version=3.0 attribute is missing.";
            logSpecViolation(message);

        } else if (!version.equals("3.0")) {
            String message = String.format("This implementation does not support "
                    + "version %s.  Continuing anyway.", version);
            logSpecViolation(message);
        }

        /** Only <Ad> elements are expected within the <VAST> document element.
         * Anything else is reported as unexpected.
         */
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String tagName = xpp.getName();
            if (tagName.equals("Ad")) {
                // Each <Ad> gets no previous value, so every one becomes a new entry, kept in
                // document order.
                adList.add(getElement("Ad", Ad.class, null));
            } else {
                processUnexpectedElement(tagName);
            }
        }

        finish(eventType, "VAST");

    }

    /**
     * Parse a VAST document.
     * @throws XmlPullParserException if the document is malformed
     */
    public void parseDocument() throws XmlPullParserException {

        // parseDocument needs a parser that has not yet been advanced; reuse after reading fails
        // here.
        if (xpp.getEventType() != XmlPullParser.START_DOCUMENT) {
            throwException("Document is not in start state.");
        }

        // The first element must be <VAST>. Any other root, or no element at all, is rejected.
        if (getNextElementEvent() == XmlPullParser.START_TAG) {

            String name = xpp.getName();
            if (!xpp.getName().equals("VAST")) {
                throwException(String.format("Invalid <VAST> document: "
                        + "did not start well.  Expected <VAST>, found: "
                        + "<%s>.", name));
            }
        } else {
            throwException("Invalid <VAST> document: did not start well.");
        }

        // parse consumes everything up to and including </VAST>.
        parse();

        // Anything but the end of the document after </VAST> is rejected.
        if (getNextElementEvent() != XmlPullParser.END_DOCUMENT) {
            throwException("Document is not in end state.");
        }
    }
}
