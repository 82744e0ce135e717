package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * AdVerifications object.
 * 
 */
public class AdVerifications extends XppBase {

	// Log tag
	public static final String TAG = "AdVerifications";

	// Contains all the verifications
	private List<Verification> verifications;

	/**
	 * AdVerifications constructor.
	 * @param xpp XmlPullParser object
	 */
	public AdVerifications(XmlPullParser xpp) {
		super(xpp);
		verifications = new ArrayList<Verification>();
	}

	/**
	 * Returns the list of Verification objects.
	 */
	public List<Verification> getVerifications() {
		return verifications;
	}

	/**
	 * Reads child elements until the next event is not a start tag. Each <Verification> is
	 * appended in document order, and any other child is passed to processUnexpectedElement
	 * instead of stopping the parse.
	 */
	@Override
	public final void parse() throws XmlPullParserException {
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String name = xpp.getName();

			// <Verification>, one or more
			if (Verification.TAG.equals(name)) {
				processInlineElementList(name, Verification.class, verifications);

			} else {
				processUnexpectedElement(name);
			}
			event = getNextElementEvent();
		}
		finish(event, TAG);
	}
}
