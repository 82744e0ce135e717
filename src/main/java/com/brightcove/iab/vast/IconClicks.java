package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * IconClicks object.
 * 
 */
public class IconClicks extends XppBase {

	/** {@code <IconClicks>} element names. */
	private static final String ELEMENT_NAME           = "IconClicks";
	private static final String ELEMENT_ICON_CLICK_THROUGH = "IconClickThrough";
	private static final String ELEMENT_ICON_CLICK_TRACKING = "IconClickTracking";

	// <IconClicks> child elements
	private String iconClickThrough;    // only 1

	private URI    iconClickThroughAsUri;

	// Supports multiple <IconClickTracking> elements
	private List<String> iconClickTrackingList;
	private List<URI> iconClickTrackingAsUriList;

	/**
	 * IconClicks constructor.
	 * @param xpp XmlPullParser object
	 */
	public IconClicks(XmlPullParser xpp) {
		super(xpp);
		// Both lists are created here and never reassigned, so their getters never return null.
		this.iconClickTrackingAsUriList = new ArrayList<>();
		this.iconClickTrackingList = new ArrayList<>();
	}

	/**
	 * Returns the URL for the landing page of an IconClick creative.
	 * May be <code>null</code>.
	 */
	public String getIconClickThrough() {
		return this.iconClickThrough;
	}

	/**
	 * Returns URI for the landing page of an IconClick creative.
	 * May be <code>null</code>.
	 */
	public URI getIconClickThroughAsUri() {
		return this.iconClickThroughAsUri;
	}

	/**
	 * Returns the list of all related tracking URIs.  May be an empty
	 * List.
	 */
	public List<URI> getIconClickTrackingAsUriList() {
		return this.iconClickTrackingAsUriList;
	}

	/**
	 * Returns the list of all related tracking URLs.  May be an empty
	 * List.
	 */
	public List<String> getIconClickTrackingList() {
		return this.iconClickTrackingList;
	}

	@Override
	public final void parse() throws XmlPullParserException {
		int event;
		// The loop reads the next element event in its condition, and whatever event ends the loop
		// is passed to finish.
		while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
			String name = xpp.getName();

			switch (name) {
				case ELEMENT_ICON_CLICK_TRACKING:
					final String val = getElement(name, (String) null);
					final URI uri = validateUri(ELEMENT_NAME, val);

					// An entry is added only when both the text and the URI are non-null. This
					// keeps the two lists the same length, with index i in one matching index i in
					// the other.
					if (val != null && uri != null) {
						iconClickTrackingList.add(val);
						iconClickTrackingAsUriList.add(uri);
					}
					break;

				case ELEMENT_ICON_CLICK_THROUGH:
					iconClickThrough = getElement(name, iconClickThrough);
					// The URI is recomputed from the string each time this element is read.
					iconClickThroughAsUri = validateUri(ELEMENT_NAME, iconClickThrough);
					break;

				default:
					// Unexpected element
					throwException(String.format("Unexpected element enountered: <%s>", name));
					break;
			}
		}

		finish(event, ELEMENT_NAME);
	}
}
