package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Companion object.
 * 
 */
public class Companion extends XppBase {

	// <Companion> attributes
	private String id;
	/**
	 * Each size attribute is kept both as raw text and, below, as an int. The int stays 0 when the
	 * attribute is absent, so check the string to tell an absent attribute from a real zero.
	 */
	private String width;
	private String height;
	private String assetWidth;
	private String assetHeight;
	private String expandedWidth;
	private String expandedHeight;
	private String apiFramework;
	private String adSlotId;

	// Converted to integer
	private int widthAsInt;
	private int heightAsInt;
	private int assetWidthAsInt;
	private int assetHeightAsInt;
	private int expandedWidthAsInt;
	private int expandedHeightAsInt;

	// <Companion> child elements
	private StaticResource staticResource; // 0 or 1 (union)
	private IFrameResource iFrameResource; // 0 or 1 (union)
	private HTMLResource htmlResource; // 0 or 1 (union)
	private CreativeExtensions creativeExtensions; // 0 or 1
	private String companionClickThrough; // 0 or 1
	/**
	 * Assigned only where companionClickThrough is read, so the two fields always come from the
	 * same element.
	 */
	private URI companionClickThroughAsUri;
	private List<CompanionClickTracking> companionClickTrackingList; // 0 or more
	private String altText; // 0 or 1
	private AdParameters adParameters; // 0 or 1
	private List<Tracking> trackingEvents; // 0 or more

	/**
	 * Companion constructor.
	 * @param xpp XmlPullParser object
	 */
	public Companion(XmlPullParser xpp) {
		super(xpp);
		// Both lists are created here and never reassigned, so their getters never return null,
		// even when no such child appears.
		trackingEvents = new ArrayList<Tracking>();
		companionClickTrackingList = new ArrayList<CompanionClickTracking>();
	}

	/**
	 * Extracts the AdParameters object, if present. This is an optional
	 * data container for run-time variables.  May be <code>null</code>.
	 */
	public AdParameters getAdParameters() {
		return adParameters;
	}

	/**
	 * Extracts the slot in the HTML page of the wrapper web page an ad
	 * should be placed. Used for non-linear ads. May be <code>null</code>.
	 */
	public String getAdSlotId() {
		return adSlotId;
	}

	/**
	 * Extracts the alternative text included in the tag's definition.
	 * May be <code>null</code>.
	 */
	public String getAltText() {
		return altText;
	}

	/**
	 * Returns the API that should be used by the creative referenced in
	 * the {@link StaticResource}, {@link IFrameResource}, or
	 * {@link HTMLResource} child elements.  May be <code>null</code>.
	 */
	public String getApiFramework() {
		return apiFramework;
	}

	/**
	 * Extracts the asset height for the companion creative.  May be <code>null</code>.
	 */
	public String getAssetHeight() {
		return assetHeight;
	}

	/**
	 * Extracts the asset height as an integer for the companion creative.
	 */
	public int getAssetHeightAsInt() {
		return assetHeightAsInt;
	}

	/**
	 * Returns the hint parameter for the asset width of the companion
	 * creative.  May be <code>null</code>.
	 */
	public String getAssetWidth() {
		return assetWidth;
	}

	/**
	 * Extracts the hint parameter for the asset width of the companion
	 * creative as an integer.
	 */
	public int getAssetWidthAsInt() {
		return assetWidthAsInt;
	}

	/**
	 * Returns the URI for the landing page of a companion creative.  May be
	 * <code>null</code>.
	 */
	public String getCompanionClickThrough() {
		return companionClickThrough;
	}

	public URI getCompanionClickThroughAsUri() {
		return companionClickThroughAsUri;
	}

	/**
	 * Returns the list of URI(s) that should be requested when a user
	 * clicks on a companion creative.
	 */
	public List<CompanionClickTracking> getCompanionClickTrackingList() {
		return companionClickTrackingList;
	}

	/**
	 * Extracts the CreativeExtensions object, if present. This is an
	 * optional data container for ad server defined data objects.  May
	 * be <code>null</code>.
	 */
	public CreativeExtensions getCreativeExtensions() {
		return creativeExtensions;
	}

	/**
	 * Returns the hint parameter that contains the expanded height of a
	 * companion creative.  May be <code>null</code>.
	 */
	public String getExpandedHeight() {
		return expandedHeight;
	}

	/**
	 * Extracts the hint parameter that contains the expanded height of a
	 * companion creative as an integer.
	 */
	public int getExpandedHeightAsInt() {
		return expandedHeightAsInt;
	}

	/**
	 * Returns the hint parameter that contains the expanded width of a
	 * companion creative.  May be <code>null</code>.
	 */
	public String getExpandedWidth() {
		return expandedWidth;
	}

	/**
	 * Returns the hint parameter that contains the expanded width of a
	 * companion creative as an integer.
	 */
	public int getExpandedWidthAsInt() {
		return expandedWidthAsInt;
	}

	/**
	 * Returns the height of the companion creative.  May be <code>null</code>.
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * Extracts the height of the companion creative as an integer.
	 */
	public int getHeightAsInt() {
		return heightAsInt;
	}

	/**
	 * Returns the HTMLResource object for use with the creative.  May be
	 * <code>null</code>.
	 */
	public HTMLResource getHtmlResource() {
		return htmlResource;
	}

	/**
	 * Returns the IFrameResource object for use with the creative.  May
	 * be <code>null</code>.
	 */
	public IFrameResource getIFrameResource() {
		return iFrameResource;
	}

	/**
	 * Extracts the id value of the companion creative.  May be <code>null</code>.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the StaticResource object for use with the creative.  May
	 * be <code>null</code>.
	 */
	public StaticResource getStaticResource() {
		return staticResource;
	}

	/**
	 * Returns the tracking events associated with the companion
	 * creative.  May be an empty Collection.
	 */
	public List<Tracking> getTrackingEvents() {
		return trackingEvents;
	}

	/**
	 * Returns the width of the companion creative.  May be <code>null</code>.
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * Extracts the width of the companion creative as an integer.
	 */
	public int getWidthAsInt() {
		return widthAsInt;
	}

	/**
	 * Reads attributes from the parser's current position, so this must run while the parser is
	 * still on the <Companion> start tag.
	 */
	private void processAttributes(String elementName) throws XmlPullParserException {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			String attribute = xpp.getAttributeName(i);
			String value = xpp.getAttributeValue(i);

			// <Companion id="string">
			if (attribute.equals("id")) {
				this.id = value;

			// <Companion width="int" (r)>
			} else if (attribute.equals("width")) {
				this.width = value;
				widthAsInt = validateInt(elementName, attribute, value, true);

			// <Companion height="int" (r)>
			} else if (attribute.equals("height")) {
				this.height = value;
				heightAsInt = validateInt(elementName, attribute, value, true);

			// <Companion assetWidth="int">
			} else if (attribute.equals("assetWidth")) {
				this.assetWidth = value;
				assetWidthAsInt = validateInt(elementName, attribute, value, false);

			// <Companion assetHeight="int">
			} else if (attribute.equals("assetHeight")) {
				this.assetHeight = value;
				assetHeightAsInt = validateInt(elementName, attribute, value, false);

			// <Companion expandedWidth="int">
			} else if (attribute.equals("expandedWidth")) {
				this.expandedWidth = value;
				expandedWidthAsInt = validateInt(elementName, attribute, value, false);

			// <Companion expandedHeight="int">
			} else if (attribute.equals("expandedHeight")) {
				this.expandedHeight = value;
				expandedHeightAsInt = validateInt(elementName, attribute, value, false);

			// <Companion adSlotId="string">
			} else if (attribute.equals("adSlotId")) {
				this.adSlotId = value;

			// <Companion apiFramework="string">
			} else if (attribute.equals("apiFramework")) {
				this.apiFramework = value;

			// unexpected attribute
			} else {
				processUnexpectedAttribute(attribute);
			}
		}
	}

	@Override
	public final void parse() throws XmlPullParserException {
		// Attributes come first: getNextElementEvent below moves the parser off the <Companion>
		// tag, after which its attributes can no longer be read.
		processAttributes("Companion");

		// <Companion>, width and height are required
		HashMap<String, String> reqAttributes = new HashMap<String, String>();
		// A null value here means the attribute was absent from the tag.
		reqAttributes.put("width", width);
		reqAttributes.put("height", height);
		checkRequiredAttributes(reqAttributes);

		// The three resource children are registered under the group name "resource". Each
		// getElementUnion call below passes the same group name, and the two must match.
		registerUnionElements("resource", "StaticResource", "IFrameResource", "HtmlResource");
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String name = xpp.getName();

			// <StaticResource> (0 or 1, union)
			if (name.equals("StaticResource")) {
				staticResource = getElementUnion("resource", name, StaticResource.class);

			// <IFrameResource> (0 or 1, union)
			} else if (name.equals("IFrameResource")) {
				iFrameResource = getElementUnion("resource", name, IFrameResource.class);

			// <HTMLResource> (0 or 1, union)
			} else if (name.equals("HTMLResource")) {
				htmlResource = getElementUnion("resource", name, HTMLResource.class);

			// <CreativeExtensions> (0 or 1)
			} else if (name.equals("CreativeExtensions")) {
				creativeExtensions = getElement(name, CreativeExtensions.class, creativeExtensions);

			// <CompanionClickThrough> (0 or 1)
			} else if (name.equals("CompanionClickThrough")) {
				companionClickThrough = getElement(name, companionClickThrough);
				// Recomputed from the string just read, so the URI follows whatever getElement
				// returned.
				companionClickThroughAsUri = validateUri("Companion", companionClickThrough);

			// <CompanionClickTracking> (0 or more)
			} else if (name.equals("CompanionClickTracking")) {
				// Every <CompanionClickTracking> is appended, so the order matches the document.
				processInlineElementList(name, CompanionClickTracking.class,
				    companionClickTrackingList);

			// <AltText> (0 or 1)
			} else if (name.equals("AltText")) {
				altText = getElement(name, altText);

			// <AdParameters> (0 or 1)
			} else if (name.equals("AdParameters")) {
				adParameters = getElement(name, AdParameters.class, adParameters);

			// <TrackingEvents> (0 or 1)
			} else if (name.equals("TrackingEvents")) {
				// <TrackingEvents> is a wrapper: only its <Tracking> children are collected into
				// trackingEvents.
				processWrappedElementList(name, "Tracking", Tracking.class, trackingEvents);

			// unexpected element
			} else {
				// Unlike AdVerifications and CreativeExtensions, an unknown child here goes to
				// throwException rather than processUnexpectedElement.
				throwException(String.format("Unexpected element enountered: <%s>", name));
			}
			event = getNextElementEvent();
		}
		finish(event, "Companion");
	}
}
