package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The <NonLinear> element is a container for non-linear creative elements
 * to be displayed or initiated during ad playback.
 * The NonLinear element may contain as child elements the StaticResource,
 * IFrameResource or HTMLResource elements.
 *
 */
public class NonLinear extends XppBase {

    /**
     * The <AdParameters> element.
     */
    private AdParameters adParameters;

    /**
     * Identifies the technology used for the creative.
     */
    private String apiFramework;

    /**
     * The expanded height as a String.
     */
    private String expandedHeight;

    /**
     * The expanded height as an int.
     */
    private int expandedHeightAsInt;

    /**
     * The expanded width as a String.
     */
    private String expandedWidth;

    /**
     * The expanded width as an int.
     */
    private int expandedWidthAsInt;

    /**
     * The height of the creative as a String.
     */
    private String height;

    /**
     * The height of the creative as an int.
     */
    private int heightAsInt;

    /**
     * The <HTMLResource> element.
     */
    private HTMLResource htmlResource;

    /**
     * The <IFrameResource> element.
     */
    private IFrameResource iFrameResource;

    /**
     * The creative's id.
     */
    private String id;

    /**
     * Offers the option to maintain the width and height (to make the expanded version
     * proportional to the width/height in “NonLinear” elements) or to change the
     * width/height proportions.
     */
    private String maintainAspectRatio;

    /**
     * Designates the minimum time intended for a creative to be displayed.
     */
    private String minSuggestedDuration;

    /**
     * The time intended for the creative to be displayed as a long in microseconds.
     */
    private long minSuggestedDurationUs;

    /**
     * The <NonLinearClickThrough> uri.
     */
    private String nonLinearClickThrough;

    /**
     * The <NonLinearClickThrough> uri as an URI.
     */
    private URI nonLinearClickThroughAsUri;

    /**
     * List of <NonLinearClickTracking> elements associated with this creative.
     */
    private List<NonLinearClickTracking> nonLinearClickTrackingList = new ArrayList<NonLinearClickTracking>();

    /**
     * Indicates whether the creative will scale if the option to maintain aspect
     * ratio is not chosen.
     */
    private String scalable;

    /**
     * The <StaticResource> element.
     */
    private StaticResource staticResource;

    /**
     * Width in pixels of the creative.
     */
    private String width;

    /**
     * Width in pixels of the creative as an int.
     */
    private int widthAsInt;

    /**
     * Creates a new <NonLinear> element from its xpp parser.
     * @param xpp provides tokens to parse the XML document
     */
    public NonLinear(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * Processes the attributes of this NonLinear.
     */
    private void processAttributes(String name) throws XmlPullParserException {
        // Attributes are only readable while the parser sits on the <NonLinear> start tag, so
        // parse calls this before touching any child.
        for (int i = 0; i < xpp.getAttributeCount(); i++) {

            String attrName = xpp.getAttributeName(i);
            String attrValue = xpp.getAttributeValue(i);
            switch (attrName) {
                case "height":
                    height = attrValue;
                    // height and width are validated with the flag true, while expandedHeight and
                    // expandedWidth below use false. The *AsInt fields stay 0 when their attribute
                    // is absent.
                    heightAsInt = validateInt(name, attrName, attrValue, true);
                    break;
                case "width":
                    width = attrValue;
                    widthAsInt = validateInt(name, attrName, attrValue, true);
                    break;
                case "apiFramework":
                    // apiFramework, id, maintainAspectRatio and scalable are kept as raw strings
                    // with no validation.
                    apiFramework = attrValue;
                    break;
                case "expandedHeight":
                    expandedHeight = attrValue;
                    expandedHeightAsInt = validateInt(name, attrName, attrValue, false);
                    break;
                case "expandedWidth":
                    expandedWidth = attrValue;
                    expandedWidthAsInt = validateInt(name, attrName, attrValue, false);
                    break;
                case "id":
                    id = attrValue;
                    break;
                case "maintainAspectRatio":
                    maintainAspectRatio = attrValue;
                    break;
                case "minSuggestedDuration":
                    minSuggestedDuration = attrValue;
                    // minSuggestedDurationUs stays 0 unless this attribute is present and
                    // validated.
                    if (minSuggestedDuration != null) {
                        minSuggestedDurationUs = validateDurationUs(name, attrName, attrValue);
                    }
                    break;
                case "scalable":
                    scalable = attrValue;
                    break;
                default:
                    processUnexpectedAttribute(attrName);
                    break;
            }
        }
    }


    public AdParameters getAdParameters() {
        return adParameters;
    }

    public String getApiFramework() {
        return apiFramework;
    }

    public String getExpandedHeight() {
        return expandedHeight;
    }

    public int getExpandedHeightAsInt() {
        return expandedHeightAsInt;
    }

    public String getExpandedWidth() {
        return expandedWidth;
    }

    public int getExpandedWidthAsInt() {
        return expandedWidthAsInt;
    }

    public String getHeight() {
        return height;
    }

    public int getHeightAsInt() {
        return heightAsInt;
    }

    public HTMLResource getHtmlResource() {
        return htmlResource;
    }

    public IFrameResource getIFrameResource() {
        return iFrameResource;
    }

    public String getId() {
        return id;
    }

    public String getMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public String getMinSuggestedDuration() {
        return minSuggestedDuration;
    }

    /**
     * Get the min suggested duration as an int. Note this may produce an erroneous
     * value if the <MinSuggestedDuration> exceeds a 32-bit integral value.
     * @return the duration representation as an int
     */
    public int getMinSuggestedDurationAsPosition() {
        // Microseconds to milliseconds, for example 15,000,000 us gives 15000 ms.
        return (int) (minSuggestedDurationUs / 1000);
    }

    public long getMinSuggestedDurationUs() {
        return minSuggestedDurationUs;
    }

    public String getNonLinearClickThrough() {
        return nonLinearClickThrough;
    }

    public URI getNonLinearClickThroughAsUri() {
        return nonLinearClickThroughAsUri;
    }

    public List<NonLinearClickTracking> getNonLinearClickTrackingList() {
        return nonLinearClickTrackingList;
    }

    public String getScalable() {
        return scalable;
    }

    public StaticResource getStaticResource() {
        return staticResource;
    }

    public String getWidth() {
        return width;
    }

    public int getWidthAsInt() {
        return widthAsInt;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        final String name = "NonLinear";
        // Must come before the required check below, which reads the width and height fields this
        // step fills in.
        processAttributes(name);

        // An absent width or height appears here as a null value under its name.
        HashMap<String, String> required = new HashMap<String, String>();
        required.put("width", width);
        required.put("height", height);
        checkRequiredAttributes(required);

        String content = "resource";
        // Registration must happen before the child loop, because each getElementUnion call refers
        // to the "resource" key. The registered names must match the case labels below exactly.
        registerUnionElements(content, "StaticResource", "IFrameResource", "HTMLResource");

        /**
         * Process the child elements.  <StaticResource>, <IFrameResource> and
         * <HTMLResource> are registered as a union of resource elements.
         */
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            String tagName = xpp.getName();
            switch (tagName) {
                case "IFrameResource":
                    // The three resource cases share one union key, unlike ordinary children read
                    // with getElement.
                    iFrameResource = getElementUnion(content, tagName, IFrameResource.class);
                    break;
                case "HTMLResource":
                    htmlResource = getElementUnion(content, tagName, HTMLResource.class);
                    break;
                case "AdParameters":
                    adParameters = getElement(tagName, AdParameters.class, adParameters);
                    break;
                case "StaticResource":
                    staticResource = getElementUnion(content, tagName, StaticResource.class);
                    break;
                case "NonLinearClickThrough":
                    nonLinearClickThrough = getElement(tagName, nonLinearClickThrough);
                    // Derived right after the string is read, so the URI matches the kept
                    // click-through value.
                    nonLinearClickThroughAsUri = validateUri(name, nonLinearClickThrough);
                    break;
                case "NonLinearClickTracking":
                    // Each repeated <NonLinearClickTracking> is appended in document order.
                    processInlineElementList(tagName, NonLinearClickTracking.class, nonLinearClickTrackingList);
                    break;
                default:
                    // Unlike most elements here, an unknown child of <NonLinear> goes to
                    // throwException rather than processUnexpectedElement.
                    throwException(String.format("Unexpected element enountered: <%s>", tagName));
                    break;
            }
        }
        // eventType is whatever ended the child loop, normally </NonLinear>.
        finish(eventType, name);
    }

}
