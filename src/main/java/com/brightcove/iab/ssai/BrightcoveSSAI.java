package com.brightcove.iab.ssai;

import android.util.Log;

import com.brightcove.iab.impl.XppBase;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Common fields for all SSAI extensions.
 */
public abstract class BrightcoveSSAI extends XppBase {
    private static final String TAG = BrightcoveSSAI.class.getSimpleName();

    private String contentLength;
    private long contentLengthUs;
    private String payloadLength;
    private long payloadLengthUs;
    private String contextId;
    private String contentType;
    private String contentUri;
    protected String ttl;

    public BrightcoveSSAI(XmlPullParser xpp) {
        super(xpp);
        // These six names are the attributes handled in parse(). Keep this list and that switch in
        // step.
        attributeNameList.addAll(Arrays.asList(
                "ttl", "contenturi", "contentlength", "payloadlength", "contextid", "contenttype"));
    }

    // Returns a (long) representation of the length in microseconds, from a string of seconds
    // with an optional three- or four-digit fraction. Returns Long.MAX_VALUE in case
    // of an error in parsing the string (e.g. null, empty string, unparseable).
    private long calculateLengthUs(String length) {
        // Long.MAX_VALUE marks an unknown length. It is returned for null, empty or unparseable
        // input, and getContentlengthAsPosition() maps it to -1.
        long lengthUs = Long.MAX_VALUE;
        try {
            if (length != null && length.length() > 0) {
                // Test for ten-thousandths of a second pattern
                final Pattern framesPattern = Pattern.compile("(\\d+)\\.(\\d{4})");
                final Matcher framesMatcher = framesPattern.matcher(length);
                // matches() requires the whole string to fit. For example, "12.3456" gives 12 *
                // 1,000,000 + 3456 * 100 = 12,345,600 us.
                if (framesMatcher.matches()) {
                    long secondsUs = Long.parseLong(framesMatcher.group(1)) * 1000000L;
                    lengthUs = Long.parseLong(framesMatcher.group(2)) * 100L + secondsUs;
                } else {
                    // Test for milliseconds pattern
                    final Pattern millisPattern = Pattern.compile("(\\d+)\\.(\\d{3})");
                    final Matcher millisMatcher = millisPattern.matcher(length);
                    // For example, "12.345" gives 12,000,000 + 345 * 1,000 = 12,345,000 us.
                    if (millisMatcher.matches()) {
                        long secondsUs = Long.parseLong(millisMatcher.group(1)) * 1000000L;
                        lengthUs = Long.parseLong(millisMatcher.group(2)) * 1000L + secondsUs;
                    } else {
                        // Just assume seconds.
                        final Pattern secondsPattern = Pattern.compile("(\\d+)");
                        final Matcher matcher = secondsPattern.matcher(length);
                        // lookingAt() only needs leading digits, so "12.5" or "12.34567" give
                        // 12,000,000 us and drop the fraction. Input such as "-5" or " 12" matches
                        // nothing and stays Long.MAX_VALUE.
                        if (matcher.lookingAt()) {
                            lengthUs = Long.parseLong(matcher.group(1)) * 1000000L;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A digit run too long for a long makes parseLong throw, and the length then stays
            // Long.MAX_VALUE.
            Log.w(TAG, "There was a problem parsing the string duration " + length, e);
        }
        return lengthUs;
    }

    /**
     * The contentlength value converted as an int.
     * @return The length of the content in milliseconds. If unknown, returns -1.
     */
    public int getContentlengthAsPosition() {
        // For example, 12,345,600 us becomes 12345 ms. Anything below one millisecond is
        // truncated.
        return contentLengthUs == Long.MAX_VALUE ? -1 : (int) (contentLengthUs / 1000L);
    }

    public String getContentLength() {
        return contentLength;
    }

    @Deprecated //Use getContentType()
    public String getContenttype() {
        return getContentType();
    }

    public String getContentType() {
        return contentType;
    }

    @Deprecated //Use getContentUri
    public String getContenturi() {
        return getContentUri();
    }

    public String getContentUri() {
        return contentUri;
    }

    /**
     * This is Long.MAX_VALUE when contentlength was absent or unparseable, and 0 if parse() has
     * not run.
     */
    public long getContentLengthUs() {
        return contentLengthUs;
    }

    @Deprecated //Use getPayloadLength()
    public String getPayloadlength() {
        return getPayloadLength();
    }

    public String getPayloadLength() {
        return payloadLength;
    }

    /**
     * Like getContentLengthUs(), this is Long.MAX_VALUE for a missing or unparseable
     * payloadlength, and 0 before parse().
     */
    public long getPayloadLengthUs() {
        return payloadLengthUs;
    }

    @Deprecated //Use getContextId
    public String getContextid() {
        return getContextId();
    }

    public String getContextId() {
        return contextId;
    }

    public String getTtl() {
        return ttl;
    }

    /**
     * This method is required to parse the extension.
     *
     * @return The name of the extension.
     */
    public abstract String getExtensionName();

    @Override
    public final void parse() throws XmlPullParserException {
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            final String name = xpp.getAttributeName(i);
            final String value = xpp.getAttributeValue(i);
            switch (name) {
                case "ttl":
                    ttl = value;
                    break;
                case "contenturi":
                    contentUri = value;
                    break;
                case "contentlength":
                    contentLength = value;
                    break;
                case "payloadlength":
                    payloadLength = value;
                    break;
                case "contextid":
                    contextId = value;
                    break;
                case "contenttype":
                    contentType = value;
                    break;
                default:
                    // Unknown attribute, log with the processor
                    processUnexpectedAttribute(name);
                    break;
            }
        }

        // Both lengths are converted after the attribute loop, so the result does not depend on
        // attribute order.
        contentLengthUs = calculateLengthUs(contentLength);
        payloadLengthUs = calculateLengthUs(payloadLength);
        finish(getExtensionName());
    }
}
