package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Creative object.
 * 
 * <Creative AdID='string' apiFramework='string' id='string' sequence='int'>
 * 	one of Linear, CompanionAds or NonLinearAds
 * </Creative>
 * 
 */
public class Creative extends XppBase {

	/**
	 * Enumerated constant to describe the types of Creative elements.
	 * 
	 */
	public enum Type {
		UNSUPPORTED, LINEAR, COMPANION_ADS, NONLINEAR_ADS
	};

	// Attributes
	private String adId;
	private String id;
	private String sequence;
	private String apiFramework;

	// Child elements
	private Linear linear; // 1 (union)
	private CompanionAds companionAds; // 1 (union)
	private NonLinearAds nonLinearAds; // 1 (union)

	/**
	 * Creative constructor.
	 * @param xpp XmlPullParser object
	 */
	public Creative(XmlPullParser xpp) {
		super(xpp);
	}

	/**
	 * Extracts the unique industry defined identifier for this given
	 * creative.  May be <code>null</code>.
	 */
	public String getAdId() {
		return adId;
	}

	/**
	 * Extracts the API that should be used by the creative referenced in
	 * a {@link CompanionAds} creative element.  May be <code>null</code>.
	 */
	public String getApiFramework() {
		return apiFramework;
	}

	/**
	 * Extracts the CompanionAds object, if present. Provides optional
	 * companion ads that may be served with this video ad.  May be
	 * <code>null</code>.
	 */
	public CompanionAds getCompanionAds() {
		return companionAds;
	}

	/**
	 * Returns the ID of the creative.  May be <code>null</code>.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Extracts the Linear object, if present.  May be <code>null</code>.
	 */
	public Linear getLinear() {
		return linear;
	}

	/**
	 * Extracts the NonLinearAds object, if present.  May be <code>null</code>.
	 */
	public NonLinearAds getNonLinearAds() {
		return nonLinearAds;
	}

	/**
	 * Returns the sequence in which a series of ads should be served.
	 * May be <code>null</code>.
	 */
	public String getSequence() {
		return sequence;
	}

	/**
	 * Getter method to return the type of Creative.
	 */
	public Type getType() {
		// Checks run in a fixed order. If more than one child were set, LINEAR wins over
		// COMPANION_ADS, which wins over NONLINEAR_ADS. With none set, the type is UNSUPPORTED.
		Type type = Type.UNSUPPORTED;
		if (linear != null) {
			type = Type.LINEAR;
		} else if (companionAds != null) {
			type = Type.COMPANION_ADS;
		} else if (nonLinearAds != null) {
			type = Type.NONLINEAR_ADS;
		}
		return type;
	}

	@Override
	public final void parse() throws XmlPullParserException {
		// Attributes are read before getNextElementEvent moves the parser off <Creative>. Names
		// are matched case-sensitively, so "AdID" must keep its capitals while "id" is lower-case.
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			String attribute = xpp.getAttributeName(i);
			String value = xpp.getAttributeValue(i);

			// <Creative id='string'>
			if (attribute.equals("id")) {
				this.id = value;

			// <Creative sequence='string'>
			} else if (attribute.equals("sequence")) {
				this.sequence = value;

			// <Creative AdID='string'>
			} else if (attribute.equals("AdID")) {
				this.adId = value;

			// <Creative apiFramework='string'>
			} else if (attribute.equals("apiFramework")) {
				this.apiFramework = value;

			// unexpected attribute
			} else {
				processUnexpectedAttribute(attribute);
			}
		}

		// All three children share the union group "ad". The group name passed to getElementUnion
		// below must match it.
		registerUnionElements("ad", "Linear", "CompanionAds", "NonLinearAds");
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String name = xpp.getName();

			// <Linear> (0 or 1, union)
			if (name.equals("Linear")) {
				linear = getElementUnion("ad", name, Linear.class);

			// <CompanionAds> (0 or 1, union)
			} else if (name.equals("CompanionAds")) {
				companionAds = getElementUnion("ad", name, CompanionAds.class);

			// <NonLinearAds> (0 or 1, union)
			} else if (name.equals("NonLinearAds")) {
				nonLinearAds = getElementUnion("ad", name, NonLinearAds.class);

			// unexpected element
			} else {
				// Any other child stops the parse through throwException.
				throwException(String.format("Unexpected element enountered: <%s>", name));
			}
			event = getNextElementEvent();
		}
		finish(event, "Creative");
	}
}
