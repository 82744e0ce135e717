package com.brightcove.iab.vmap;

import com.brightcove.iab.impl.XppBase;

import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * AdSource object.
 */
public class AdSource extends XppBase {

    /**
     * AdSource object type.
     */
    public enum Type {
        /**
         * Unsupported type.
         */
        UNSUPPORTED,
        /**
         * VASTData object type.
         */
        VAST_DATA,
        /**
         * AdTagURI object type.
         */
        AD_TAG_URI,
        /**
         * CustomAdData object
         */
        CUSTOM_AD_DATA
    }

    public enum TemplateType {
        VAST,
        VAST1,
        VAST2,
        VAST3;

        /**
         * Translate this type into its text representation for version parsing purposes.
         *
         * @return The version value for the given version type.
         */
        public String getVersion(TemplateType templateType) {
            // Builds {"1", "2", "3"} and returns the first suffix of the argument's name: VAST2
            // gives "2", and VAST gives "0". The result depends only on the argument, not on the
            // constant it is called on.
            int count = 3;
            String[] versionList = new String[count];
            for (int i = 0; i < count; i++) {
                String version = Integer.toString(i + 1);
                versionList[i] = version;
            }
            String version = "0";
            for (String string : versionList) {
                if (templateType.name().endsWith(string)) {
                    version = string;
                    break;
                }
            }
            return version;
        }
    }

    /**
     * Attribute values are kept as raw strings. The boolean accessors use Boolean.parseBoolean, so
     * only a case-insensitive "true" yields true, and null or any other text yields false.
     */
    private AdTagURI adTagURI;
    private String allowMultipleAds;
    private CustomAdData customAdData;
    private String followRedirects;
    private String id;
    private String templateType;
    private VASTAdData vASTAdData;
    private VASTData vASTData;

    public AdSource(XmlPullParser xmlParser) {
        super(xmlParser);
    }

    /**
     * Get allowMultipleAds
     *
     * @return allowMultipleAds as boolean
     */
    public boolean allowMultipleAds() {
        return Boolean.parseBoolean(allowMultipleAds);
    }

    /**
     * Get followRedirects
     *
     * @return followRedirects as boolean
     */
    public boolean followRedirects() {
        return Boolean.parseBoolean(followRedirects);
    }

    /**
     * Access the AdTagURI object.
     *
     * @return AdTagURI object
     */
    public AdTagURI getAdTagURI() {
        return adTagURI;
    }

    /**
     * Get allowMultipleAds
     *
     * @return allowMultipleAds value
     */
    public String getAllowMultipleAds() {
        return allowMultipleAds;
    }

    /**
     * Access the CustomAdData object.
     *
     * @return CustomAdData object
     */
    public CustomAdData getCustomAdData() {
        return customAdData;
    }

    /**
     * Get followRedirects
     *
     * @return followRedirects value
     */
    public String getFollowRedirects() {
        return followRedirects;
    }

    /**
     * Get attribute id
     *
     * @return id value
     */
    public String getId() {
        return id;
    }

    /**
     * Access the templateType value.  This is unmodified from the raw parsed value.
     *
     * @return The raw templateType value.
     */
    public String getTemplateType() {
        return templateType;
    }

    /**
     * Get Type value.
     *
     * @return An AdSource object type enum value
     */
    public Type getType() {
        // Precedence is VASTData, then AdTagURI, then CustomAdData. A source holding only
        // VASTAdData reports UNSUPPORTED.
        Type type = Type.UNSUPPORTED;
        if (vASTData != null) {
            type = Type.VAST_DATA;
        } else if (adTagURI != null) {
            type = Type.AD_TAG_URI;
        } else if (customAdData != null) {
            type = Type.CUSTOM_AD_DATA;
        }
        return type;
    }

    /**
     * Access the VASTAdData object.
     *
     * @return VASTAdData object
     */
    public VASTAdData getVASTAdData() {
        return vASTAdData;
    }

    /**
     * Access the VASTData object.
     *
     * @return VASTData object
     */
    public VASTData getVASTData() {
        return vASTData;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        for (int index = 0; index < xpp.getAttributeCount(); index++) {
            final String name = xpp.getAttributeName(index);
            final String value = xpp.getAttributeValue(index);
            if (name.equals("id")) {
                id = value;
            } else if (name.equals("allowMultipleAds")) {
                allowMultipleAds = value;
            } else if (name.equals("followRedirects")) {
                followRedirects = value;
            } else if (name.equals("templateType")) {
                templateType = value;
            } else {
                processUnexpectedAttribute(name);
            }
        }
        // A missing id goes to throwException without the strict check used elsewhere.
        if (id == null) {
            throwException("Missing attribute: 'id'", null);
        }

        // These three children are alternatives of the "ad" union. VASTAdData is also read under
        // the same union name.
        registerUnionElements("ad", "VASTData", "AdTagURI", "CustomAdData");
        while (getNextElementEvent() == XmlPullParser.START_TAG) {
            final String localName = xpp.getName();
            if (localName.equals("VASTData")) {
                vASTData = getElementUnion("ad", "VASTData", VASTData.class);
            } else if (localName.equals("VASTAdData")) {
                vASTAdData = getElementUnion("ad", "VASTAdData", VASTAdData.class);
            } else if (localName.equals("AdTagURI")) {
                adTagURI = getElementUnion("ad", "AdTagURI", AdTagURI.class);
            } else if (localName.equals("CustomAdData")) {
                customAdData = getElementUnion("ad", "CustomAdData", CustomAdData.class);
            } else {
                processUnexpectedElement(localName);
            }
        }
        validateType("AdSource", getType());
        // Uses the parser's current event, which is the one that ended the child loop.
        finish(xpp.getEventType(), "AdSource");
    }

    /**
     * Provide the templateType value as an enum.
     *
     * @return TemplateType value
     */
    public TemplateType templateType() {
        // An absent templateType attribute makes this throw NullPointerException, and an unknown
        // name such as "vast4" throws IllegalArgumentException.
        String typeName = templateType.toUpperCase(Locale.US);
        return Enum.valueOf(TemplateType.class, typeName);
    }
}
