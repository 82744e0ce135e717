package com.brightcove.iab.vast;

import android.util.Log;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class represents the <VerificationParameters> container.
 *
 */
public class VerificationParameters extends XppBase {
    /**
     * Log tag.
     */
    public static final String TAG = "VerificationParameters";
    /**
     * The text content.
     */
    private String text = "";

    /**
     * Creates new <VerificationParameters> container.
     * @param xpp provides the tokens for parsing this element
     */
    public VerificationParameters(XmlPullParser xpp) {
        super(xpp);
    }

    public String getText() {
        return text;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        try {
            xpp.getName();
            StringBuilder sb = new StringBuilder();
            int eventType;
            // collect text and CDATA content up to the closing tag
            while ((eventType = xpp.nextToken()) != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
                    sb.append(xpp.getText());
                }
            }
            // Set only after the loop completes, so text stays "" if reading fails.
            text = sb.toString();
            finish(eventType, TAG);
        } catch (Exception e) {
            Log.w(TAG, "Invalid VerificationParameters element.", e);
            // When not strict, the failure is only logged and text keeps its earlier value.
            if (strict) {
                throwException("Invalid VerificationParameters element.", e);
            }
        }
    }

}
