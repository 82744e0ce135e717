package com.brightcove.iab.vmap;

import android.util.Log;

import com.brightcove.iab.common.Extensions;
import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VMAP object.  This is the root object for a <VMAP> xml document.
 */
public class VMAP extends XppBase {

    private static final String TAG = VMAP.class.getSimpleName();
    private List<AdBreak> adBreakList = new ArrayList<>();
    private Extensions extensions;
    private String version;
    private final String vmapXml;

    /**
     * Create an instance of this type and load it using the raw vmap xml.
     *
     * @param vmapXml The raw xml for a <VMAP> document
     */
    public VMAP(String vmapXml) throws XmlPullParserException {
        super(getParser(vmapXml));
        this.vmapXml = vmapXml;
    }

    /**
     * Retrieve AdBreak list.
     *
     * @return List of AdBreak objects
     */
    public List<AdBreak> getAdBreakList() {
        return adBreakList;
    }

    /**
     * Retrieve Extensions object.
     *
     * @return Extensions object
     */
    public Extensions getExtensions() {
        return extensions;
    }

    /**
     * Retrieve document version.
     *
     * @return Version value
     */
    public String getVersion() {
        return version;
    }

    /**
     * Get the raw VMAP xml value.
     *
     * @return Raw VMAP xml
     */
    public String getVmapXml() {
        return vmapXml;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        String document = VMAP.class.getSimpleName();
        String documentTag = VMAP.class.getSimpleName();
        // parse needs a parser still at START_DOCUMENT, so it cannot be run twice on the same
        // instance.
        if (xpp.getEventType() != XmlPullParser.START_DOCUMENT) {
            throwException("Document is not in start state.");
        }
        // The first element must be <VMAP>; anything else is rejected before any attributes are
        // read.
        if (getNextElementEvent() == XmlPullParser.START_TAG) {
            String tagName = xpp.getName();
            if (!xpp.getName().equals(documentTag)) {
                String message = String.format(
                        "Invalid <%s> document: did not start well.  Expected <%s>, found: <%s>.",
                        document, documentTag, tagName);
                throwException(message);
            }
        } else {
            String message = "Invalid <" + document + "> document: did not start well.";
            throwException(message);
        }

        // NOTE: there is only one attribute: 'version'.
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String name = xpp.getAttributeName(i);
            String value = xpp.getAttributeValue(i);
            // Every attribute is examined; any attribute other than 'version' is reported.
            // Versions other than 1.0 and 1.0.1 log a warning and throw only when strict.
            if (!name.equals("version")) {
                processUnexpectedAttribute(name);
            } else {
                version = value;
                if (!value.equals("1.0") && !value.equals("1.0.1")) {
                    String warning = String.format("Unexpected version: %s", version);
                    Log.w(TAG, warning);
                    if (strict) {
                        throwException(warning);
                    }
                }
            }
        }

        int eventType;
        // Runs until END_DOCUMENT. The closing </VMAP> is checked by finish, and any event other
        // than a start or end tag is reported as an error.
        while ((eventType = getNextElementEvent()) != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    final String localName = xpp.getName();
                    if (localName.equals("Extensions")) {
                        extensions = getElement("Extensions", Extensions.class, extensions);
                    } else if (localName.equals(AdBreak.class.getSimpleName())) {
                        // Each AdBreak is appended in document order; later code can rely on that
                        // order.
                        processInlineElementList(localName, AdBreak.class, adBreakList);
                    } else {
                        processUnexpectedElement(localName);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    finish(eventType, VMAP.class.getSimpleName());
                    break;
                default:
                    throwException("Unsupported parsing event encountered.");
            }
        }
    }
}
