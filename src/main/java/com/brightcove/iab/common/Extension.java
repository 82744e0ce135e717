/*
 * Parses one Extension element into its collected text, an optional AdSourcePlaceholder child and
 * nested Extension children, reading tokens straight from the shared pull parser. Text and CDATA
 * are appended as they are read. Each nested child is parsed by getElement up to its own end tag,
 * and its string form is placed in the text. A malformed element is logged, and it is rethrown
 * only when XppBase.strict is set.
 */
package com.brightcove.iab.common;

import android.util.Log;

import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.ssai.AdSourcePlaceholder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a custom extension element.
 */
public class Extension extends XppBase {

    protected static final String TAG = Extension.class.getSimpleName();

    private Extension extension;
    private AdSourcePlaceholder adSourcePlaceholder;

    private String type;
    private String text;

    public Extension(XmlPullParser xpp) {
        super(xpp);
    }

    public AdSourcePlaceholder getAdSourcePlaceholder() {
        return adSourcePlaceholder;
    }

    public Object getExtension() {
        Type type = getTypeAsEnum();

        switch (type) {
            default:
                return null;
        }
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /**
     * Any string that names no Type constant, including null, makes Enum.valueOf throw, and the
     * result is then UNSUPPORTED.
     */
    public Type getTypeAsEnum() {
        Type type;

        try {
            type = Enum.valueOf(Type.class, this.type);
        } catch (Exception ex) {
            type = Type.UNSUPPORTED;
        }

        return type;
    }

    @Override
    final public void parse() throws XmlPullParserException {
        try {
            int eventType = xpp.nextToken();
            text = "";
            StringBuilder sb = new StringBuilder();

            // A nested Extension's own parse consumes its end tag, so the outer loop stops only at
            // its own closing tag.
            while (!(eventType == XmlPullParser.END_TAG && xpp.getName().equals(TAG))) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xpp.getName();

                    if ("AdSourcePlaceholder".equals(name)) {
                        // A second AdSourcePlaceholder makes getElement throw because the field is
                        // already set; the catch below logs it.
                        adSourcePlaceholder = (AdSourcePlaceholder) getElement("AdSourcePlaceholder", AdSourcePlaceholder.class, adSourcePlaceholder);
                        sb.append(adSourcePlaceholder.toString()); // text placeholder
                    } else {
                        // We found a known/registered element.
                        if (TAG.equals(name)) {
                            // getElement accepts a prior Extension value, so each nested one
                            // replaces the last and only the latest stays in the field.
                            extension = getElement(name, Extension.class, extension);
                            sb.append(extension.toString());
                        }
                    }
                } else if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
                    sb.append(xpp.getText());
                }

                eventType = xpp.nextToken();
            }

            text = sb.toString();
            validateType(TAG, getTypeAsEnum(), this.type);
            finish(eventType, TAG);
        } catch (Exception e) {
            Log.w(TAG, "Invalid Extension element.", e);

            if (strict) {
                throwException("Invalid Extension element.", e);
            }
        }
    }

    public enum Type {
        UNSUPPORTED
    }

}
