/*
 * Builds one <Verification> from the pull parser while it sits on that element's start tag.
 * parse() reads the vendor attribute, then walks each child start tag. Repeated
 * <ExecutableResource> and <JavaScriptResource> siblings go into lists, while <TrackingEvents> and
 * <VerificationParameters> go into single fields. The last event is handed to finish(). The two
 * lists start empty and the getters return them directly, while the other fields stay null when
 * their element or attribute is absent.
 */
package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vmap.TrackingEvents;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class represents one <Verification> element, as applicable for the
 * <AdVerifications> element.
 *
 */
public class Verification extends XppBase {

    /**
     * Log tag.
     */
    protected static final String TAG = "Verification";

    /**
     * Contains <ExecutableResource> information.
     */
    private List<ExecutableResource> executableResources = new ArrayList<ExecutableResource>();

    /**
     * Contains the list of <JavaScriptResource>s.
     */
    private List<JavaScriptResource> javaScriptResources = new ArrayList<JavaScriptResource>();

    /**
     * Contains <TrackingEvents>.
     */
    private TrackingEvents trackingEvents;

    /**
     * The <Verification> vendor.
     */
    private String vendor;

    /**
     * Contains the verification parameters.
     */
    private VerificationParameters verificationParameters;

    /**
     * Creates a new Verification element.
     * @param xpp provides the tokens for parsing this element from the XML document
     */
    public Verification(XmlPullParser xpp) {
        super(xpp);
    }

    public List<ExecutableResource> getExecutableResources() {
        return executableResources;
    }

    public List<JavaScriptResource> getJavaScriptResources() {
        return javaScriptResources;
    }

    public TrackingEvents getTrackingEvents() {
        return trackingEvents;
    }

    public String getVendor() {
        return vendor;
    }

    public VerificationParameters getVerificationParameters() {
        return verificationParameters;
    }

    @Override
    public final void parse() throws XmlPullParserException {

        // only the vendor attribute is read
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String attrName = xpp.getAttributeName(i);
            String attrValue = xpp.getAttributeValue(i);

            // The match ignores case, so Vendor or VENDOR also sets the vendor. Any other
            // attribute is skipped without being reported, and a repeated vendor leaves the last
            // value.
            if (attrName.equalsIgnoreCase("vendor")) {
                vendor = attrValue;
            }
        }

        int eventType;
        // Each pass handles one child start tag. The loop stops on the first event that is not a
        // start tag, and that event is passed to finish() along with the tag name.
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {

            String tagName = xpp.getName();
            switch (tagName) {
                case "ExecutableResource":
                    // These siblings appear unwrapped, with no container element, so each
                    // occurrence is appended to the same list instead of replacing it.
                    processInlineElementList(tagName, ExecutableResource.class,
                            executableResources);
                    break;
                case "JavaScriptResource":
                    processInlineElementList(tagName, JavaScriptResource.class,
                            javaScriptResources);
                    break;
                case "TrackingEvents":
                    // This TrackingEvents type comes from the vmap package, not from this one.
                    trackingEvents = getElement(tagName, TrackingEvents.class, trackingEvents);
                    break;
                case "VerificationParameters":
                    verificationParameters = getElement(tagName, VerificationParameters.class);
                    break;
                default:
                    processUnexpectedElement(tagName);
                    break;
            }
        }

        finish(eventType, TAG);
    }

}
