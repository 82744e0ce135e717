/*
 * Holds timing state read from a TimingData element: segment type, ad break duration and remaining
 * time, remaining time of the current ad, ad index, playable ad count and current ad source. parse
 * reads each known child into its field and sends others to the unexpected-element handler until
 * an event that is not a start tag ends the loop. It then sets a missing segment type to
 * UNSUPPORTED, gives missing numeric fields UNSPECIFIED (-1) and a missing ad source an empty
 * string, so absence shows as those values rather than null.
 */
package com.brightcove.iab.ssai;

import com.brightcove.iab.impl.XppBase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimingData extends XppBase {
    public static final String TAG = TimingData.class.getSimpleName();

    static final String VALUE_SEGMENT_TYPE = "segmentType";
    static final String VALUE_AD_BREAK_DURATION_MS = "adBreakDurationMs";
    static final String VALUE_AD_BREAK_REMAINING_MS = "adBreakRemainingMs";
    static final String VALUE_AD_REMAINING_MS = "adRemainingMs";
    static final String VALUE_AD_INDEX = "adIndex";
    static final String VALUE_TOTAL_PLAYABLE_ADS = "totalPlayableAds";
    static final String VALUE_CURRENT_AD_SOURCE = "currentAdSource";
    /**
     * Marks a missing numeric value; the Long fields use its long form, -1L.
     */
    public static final Integer UNSPECIFIED = -1;
    private TimingData.SegmentType segmentType;
    private Long adBreakDurationMs;
    private Long adBreakRemainingMs;
    private Long adRemainingMs;
    private Integer adIndex;   //Use UNSPECIFIED
    private Integer totalPlayableAds;
    private String currentAdSource;

    public TimingData(XmlPullParser xpp) {
        super(xpp);
    }

    public Long getAdBreakDurationMs() {
        return adBreakDurationMs;
    }

    public Long getAdBreakRemainingMs() {
        return adBreakRemainingMs;
    }

    public Integer getAdIndex() {
        return adIndex;
    }

    public Long getAdRemainingMs() {
        return adRemainingMs;
    }

    public String getCurrentAdSource() {
        return currentAdSource;
    }

    public TimingData.SegmentType getSegmentType() {
        return segmentType;
    }

    public Integer getTotalPlayableAds() {
        return totalPlayableAds;
    }

    @Override
    public void parse() throws XmlPullParserException {
        int event;
        while ((event = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String name = xpp.getName();
            switch (name) {
                case VALUE_SEGMENT_TYPE:
                    // The value read is mapped through fromString, which compares ignoring case
                    // and gives UNSUPPORTED for unknown text. For example, "Slate" gives SLATE and
                    // "preroll" gives UNSUPPORTED.
                    segmentType = SegmentType.fromString(getElement(VALUE_SEGMENT_TYPE, segmentType));
                    break;
                case VALUE_AD_BREAK_DURATION_MS:
                    adBreakDurationMs = getElement(VALUE_AD_BREAK_DURATION_MS, adBreakDurationMs);
                    break;
                case VALUE_AD_BREAK_REMAINING_MS:
                    adBreakRemainingMs = getElement(VALUE_AD_BREAK_REMAINING_MS, adBreakRemainingMs);
                    break;
                case VALUE_AD_REMAINING_MS:
                    adRemainingMs = getElement(VALUE_AD_REMAINING_MS, adRemainingMs);
                    break;
                case VALUE_AD_INDEX:
                    adIndex = getElement(VALUE_AD_INDEX, adIndex);
                    break;
                case VALUE_TOTAL_PLAYABLE_ADS:
                    totalPlayableAds = getElement(VALUE_TOTAL_PLAYABLE_ADS, totalPlayableAds);
                    break;
                case VALUE_CURRENT_AD_SOURCE:
                    currentAdSource = getElement(VALUE_CURRENT_AD_SOURCE, currentAdSource);
                    break;
                default:
                    // log unknown element
                    processUnexpectedElement(name);
                    break;
            }
        }

        // Default to unsupported when no segment type was given
        if (segmentType == null) {
            segmentType = SegmentType.UNSUPPORTED;
        }
        validateType(VALUE_SEGMENT_TYPE, segmentType);

        // The Ms fields are Long, so the Integer marker is widened. An element with no adIndex
        // ends with adIndex -1, while adBreakDurationMs 30000 keeps 30000.
        adBreakDurationMs = verifyNotNullOrDefault(adBreakDurationMs, UNSPECIFIED.longValue());
        adBreakRemainingMs = verifyNotNullOrDefault(adBreakRemainingMs, UNSPECIFIED.longValue());
        totalPlayableAds = verifyNotNullOrDefault(totalPlayableAds, UNSPECIFIED);
        adRemainingMs = verifyNotNullOrDefault(adRemainingMs, UNSPECIFIED.longValue());
        adIndex = verifyNotNullOrDefault(adIndex, UNSPECIFIED);
        // The ad source is text, so its fallback is an empty string rather than UNSPECIFIED.
        currentAdSource = verifyNotNullOrDefault(currentAdSource, "");

        finish(event, TimingData.class.getSimpleName());
    }

    /**
     * Maps segment type text to a constant; getValue returns the lowercase text each constant was
     * built with.
     */
    public enum SegmentType {
        UNSUPPORTED("unsupported"),
        AD("ad"),
        SLATE("slate");

        private final String segmentType;

        SegmentType(final String type) {
            segmentType = type;
        }

        public static SegmentType fromString(String type) {
            for (SegmentType t : values()) {
                // equalsIgnoreCase returns false for null, so a null input falls through to
                // UNSUPPORTED.
                if (t.segmentType.equalsIgnoreCase(type)) {
                    return t;
                }
            }
            return SegmentType.UNSUPPORTED;
        }

        public String getValue() {
            return segmentType;
        }
    }
}
