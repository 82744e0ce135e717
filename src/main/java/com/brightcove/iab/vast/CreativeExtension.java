/*
 * Parses a creative extension of arbitrary XML into a tree of VASTElement objects, each holding a
 * tag name, its attributes, and content that is either a text string or a list of child elements.
 * parse reads each top-level child through processNestedElement, which recurses through getContent
 * for deeper levels. findLegacyProperties then scans the top-level elements to fill the two key
 * fields.
 */
package com.brightcove.iab.vast;

import androidx.annotation.NonNull;
import android.util.Log;

import com.brightcove.iab.impl.XppBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * CreativeExtension object. Can be a element to include arbitrary XML.
 * 
 */
public class CreativeExtension extends XppBase {

	private static final String TAG = "CreativeExtension";
	// BC-specific key
	String BrightcoveForeignKey;
	String WrapperIDs;
	List<VASTElement> vastElementList = new ArrayList<VASTElement>();
	/**
	 * CreativeExtension constructor.
	 * @param xpp XmlPullParser object
	 */
	public CreativeExtension(XmlPullParser xpp) {
		super(xpp);
	}

	/**
	 * Only top-level elements are scanned, so a repeated name overwrites the earlier value and the
	 * last one wins. Content that is a child list is stored as the list's toString text.
	 */
	private void findLegacyProperties() {
		for (VASTElement element : vastElementList) {
			switch (element.getName()) {
				case "BrightcoveForeignKey":
					BrightcoveForeignKey = element.getContent().toString();
					break;
				case "WrapperIDs":
					WrapperIDs = element.getContent().toString();
					break;
				default:
					Log.w(TAG, "Did not recognize element name:" + element.getName());
					break;
			}
		}

	}
	@NonNull
	private Object getContent() throws XmlPullParserException {
		// An element with no text, or only whitespace, yields an empty string rather than null,
		// which keeps the @NonNull contract.
		Object ret = "";

		int event = -1;
		try {
			// If this throws, event stays -1 and falls through to the warning branch, so "" is
			// returned.
			event = xpp.next();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (event == XmlPullParser.TEXT) {
			if (!xpp.isWhitespace()) {
				ret = xpp.getText();
			}
			event = getNextElementEvent();
		} if (event == XmlPullParser.START_TAG) {
			ret = new ArrayList<VASTElement>();
			while (event == XmlPullParser.START_TAG) {
				((List<VASTElement>) ret).add(processNestedElement());
				event = getNextElementEvent();
			}
		} else if (event == XmlPullParser.END_TAG) {
			finish(event, xpp.getName());
		} else {
			Log.w(TAG, String.format("Unexpected values received. Event type = %s , Name = %s", event, xpp.getName()));
		}

		return ret;
	}

	@NonNull
	private VASTElement processNestedElement() throws XmlPullParserException {
		String name = xpp.getName();
		HashMap<String, String> attributeMap = new HashMap<>();
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			attributeMap.put(xpp.getAttributeName(i),xpp.getAttributeValue(i));
		}
		Object content = getContent();
		return new VASTElement(name , attributeMap, content);
	}

	/**
	 * Extracts the unique foreign key in Brightcove's CMS.
	 */
	public String getBrightcoveForeignKey() {
		return BrightcoveForeignKey;
	}

	public List<VASTElement> getVastElementList() {
		return vastElementList;
	}

	public String getWrapperIDs() {
		return WrapperIDs;
	}

	@Override
	public void parse() throws XmlPullParserException {
		int event;
		while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
			vastElementList.add(processNestedElement());
		}
		// This must run after the loop, because it reads the filled vastElementList.
		findLegacyProperties();
		finish(event, "CreativeExtension");
	}
}
