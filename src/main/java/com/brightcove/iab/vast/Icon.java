package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Icon object.
 * 
 */
public class Icon extends XppBase {

	/** Element name. **/
	private static final String ELEMENT_NAME            = "Icon";

	/** {@code <Icon>} element child names. */
	private static final String ELEMENT_STATIC_RESOURCE = "StaticResource";
	private static final String ELEMENT_IFRAME_RESOURCE = "IFrameResource";
	private static final String ELEMENT_HTML_RESOURCE   = "HTMLResource";
	private static final String ELEMENT_ICON_CLICKS     = "IconClicks";
	private static final String ELEMENT_ICON_VIEW_TRACKING = "IconViewTracking";

	/** {@code <Icon>} attribute names. **/
	private static final String ATTR_PROGRAM            = "program";
	private static final String ATTR_WIDTH              = "width";
	private static final String ATTR_HEIGHT             = "height";
	private static final String ATTR_XPOSITION          = "xPosition";
	private static final String ATTR_YPOSITION          = "yPosition";
	private static final String ATTR_OFFSET             = "offset";
	private static final String ATTR_DURATION           = "duration";
	private static final String ATTR_API_FRAMEWORK      = "apiFramework";

	// Attributes
	private String program;
	private String width;
	private String height;
	private String xPosition;
	private String yPosition;
	private String offset;
	private String duration;
	private String apiFramework;

	// Converted to integer/microseconds
	private int    widthAsInt;
	private int    heightAsInt;
	/**
	 * Offset and duration are held in microseconds as returned by validateDurationUs. The int
	 * getters divide by 1000 to give milliseconds.
	 */
	private long   offsetUs;
	private long   durationUs;

	// Child elements
	private BaseResource iconResource;    // 0 or 1 (union)
	private IconClicks iconClicks;        // 0 or 1
	private String iconViewTracking;      // 0 or 1
	private URI iconViewTrackingAsUri;    // 0 or 1; To URI

	/**
	 * Icon constructor.
	 * @param xpp XmlPullParser object
	 */
	public Icon(XmlPullParser xpp) {
		super(xpp);
	}

	/**
	 * Returns the API framework, <code>null</code> if not available.
	 */
	public String getApiFramework() {
		return apiFramework;
	}

	/**
	 * Returns the duration of the slot time for the icon ad.
	 * May be <code>null</code>.
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * Returns the duration as integer.
	 */
	public int getDurationAsInt() {
		// Converts microseconds to whole milliseconds, truncating: 15,000,500 µs gives 15000. An
		// int holds up to 2,147,483,647 ms, about 24.8 days.
		return (int) (durationUs / 1000L);
	}

	/**
	 * Returns the duration in microseconds.
	 */
	public long getDurationUs() {
		return durationUs;
	}

	/**
	 * Returns the height of the icon ad.  Required.  May be
	 * <code>null</code>.
	 */
	public String getHeight() {
		return this.height;
	}

	/**
	 * Returns the height as integer.  Required.
	 */
	public int getHeightAsInt() {
		return heightAsInt;
	}

	/**
	 * Returns the IconClicks object.  May be <code>null</code>.
	 */
	public IconClicks getIconClicks() {
		return iconClicks;
	}

	/**
	 * Returns the BaseResource object.  May be <code>null</code>.
	 */
	public BaseResource getIconResource() {
		return iconResource;
	}

	/**
	 * Returns the view tracking URI.  May be <code>null</code>
	 */
	public String getIconViewTracking() {
		return iconViewTracking;
	}

	public URI getIconViewTrackingAsUri() {
		return iconViewTrackingAsUri;
	}

	/**
	 * Returns the offset for the icon ad.  May be <code>null</code>.
	 */
	public String getOffset() {
		return offset;
	}

	/**
	 * Returns the offset as integer.
	 */
	public int getOffsetAsInt() {
		// Same conversion as getDurationAsInt: 5,000,000 µs gives 5000.
		return (int) (offsetUs / 1000L);
	}

	/**
	 * Returns the offset in microseconds.
	 */
	public long getOffsetUs() {
		return offsetUs;
	}

	/**
	 * Returns the program identifier.  May be <code>null</code>.
	 */
	public String getProgram() {
		return program;
	}

	/**
	 * Returns the width of the icon ad.  Required. May be
	 * <code>null</code>.
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * Returns the width as an integer.  Required.
	 */
	public int getWidthAsInt() {
		return widthAsInt;
	}

	/**
	 * Returns the x position of the icon ad.  Required. May be
	 * <code>null</code>.
	 */
	public String getXPosition() {
		return xPosition;
	}

	/**
	 * Returns the y position of the icon ad.  Required. May be
	 * <code>null</code>.
	 */
	public String getYPosition() {
		return yPosition;
	}

	private void processAttributes() throws XmlPullParserException {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			String name = xpp.getAttributeName(i);
			String value = xpp.getAttributeValue(i);

			// The string switch is case-sensitive, so "XPosition" would fall through to
			// processUnexpectedAttribute.
			switch (name) {
				case ATTR_PROGRAM:
					this.program = value;
					break;

				case ATTR_WIDTH:
					this.width = value;
					widthAsInt = validateInt(ELEMENT_NAME, name, value, true);
					break;

				case ATTR_HEIGHT:
					this.height = value;
					heightAsInt = validateInt(ELEMENT_NAME, name, value, true);
					break;

				case ATTR_XPOSITION:
					// xPosition and yPosition are kept as text only, with no numeric conversion.
					this.xPosition = value;
					break;

				case ATTR_YPOSITION:
					this.yPosition = value;
					break;

				case ATTR_OFFSET:
					this.offset = value;
					offsetUs = validateDurationUs(ELEMENT_NAME, name, value);
					break;

				case ATTR_DURATION:
					this.duration = value;
					durationUs = validateDurationUs(ELEMENT_NAME, name, value);
					break;

				case ATTR_API_FRAMEWORK:
					this.apiFramework = value;
					break;

				default:
					processUnexpectedAttribute(name);
			}
		}
	}

	@Override
	public final void parse() throws XmlPullParserException {
		// Must run while the parser is still on the <Icon> start tag, before getNextElementEvent
		// moves past it.
		processAttributes();

		// <Icon>, program, width, height, xPosition, and yPosition are all required
		HashMap<String, String> reqAttributes = new HashMap<String, String>();
		reqAttributes.put(ATTR_PROGRAM, program);
		reqAttributes.put(ATTR_WIDTH, width);
		reqAttributes.put(ATTR_HEIGHT, height);
		reqAttributes.put(ATTR_XPOSITION, xPosition);
		reqAttributes.put(ATTR_YPOSITION, yPosition);
		checkRequiredAttributes(reqAttributes);

		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String name = xpp.getName();

			switch (name) {
				case ELEMENT_STATIC_RESOURCE:
					// All three resource kinds share iconResource, so a later resource element
					// replaces an earlier one.
					iconResource = getElement(name, StaticResource.class, null);
					break;

				case ELEMENT_IFRAME_RESOURCE:
					iconResource = getElement(name, IFrameResource.class, null);
					break;

				case ELEMENT_HTML_RESOURCE:
					iconResource = getElement(name, HTMLResource.class, null);
					break;

				case ELEMENT_ICON_CLICKS:
					iconClicks = getElement(name, IconClicks.class, iconClicks);
					break;

				case ELEMENT_ICON_VIEW_TRACKING:
					iconViewTracking = getElement(name, iconViewTracking);
					// Recomputed from the string just read, so the text and URI stay paired.
					iconViewTrackingAsUri = validateUri(ELEMENT_NAME, iconViewTracking);
					break;

				default:
					// An unknown child stops the parse through throwException.
					throwException(String.format("Unexpected element enountered: <%s>", name));
					break;
			}

			event = getNextElementEvent();
		}

		finish(event, ELEMENT_NAME);
	}
}
