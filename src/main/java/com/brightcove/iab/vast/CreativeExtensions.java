package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * CreativeExtensions object.  This container may contain one or more
 * creative extensions provided by the ad server.
 * 
 */
public class CreativeExtensions extends XppBase {

	/**
	 * Package-private and created in the constructor, so the list is never null. Children are
	 * appended in document order.
	 */
	List<CreativeExtension> creativeExtensions;

	/**
	 * CreativeExtensions constructor.
	 * @param xpp XmlPullParser object
	 */
	public CreativeExtensions(XmlPullParser xpp) {
		super(xpp);
		creativeExtensions = new ArrayList<CreativeExtension>();
	}

	/**
	 * Returns the list of all CreativeExtension objects.
	 */
	public List<CreativeExtension> getCreativeExtensions() {
		return creativeExtensions;
	}

	@Override
	public void parse() throws XmlPullParserException {
		int event = getNextElementEvent();
		while (event == XmlPullParser.START_TAG) {
			String name = xpp.getName();

			// <CreativeExtension> (0 or more)
			if (name.equals("CreativeExtension")) {
				processInlineElementList("CreativeExtension", CreativeExtension.class, creativeExtensions);

			// unexpected element
			} else {
				// Other children are passed to processUnexpectedElement rather than aborting the
				// parse.
				processUnexpectedElement(name);
			}
			event = getNextElementEvent();
		}
		finish(event, "CreativeExtensions");
	}
}
