package com.brightcove.iab.vmap;

import android.util.Log;

import com.brightcove.iab.common.Extensions;
import com.brightcove.iab.impl.XppBase;
import com.brightcove.iab.vast.Ad;
import com.brightcove.iab.vast.BaseAd;
import com.brightcove.iab.vast.Creative;
import com.brightcove.iab.vast.CreativeInfo;
import com.brightcove.iab.vast.Linear;
import com.brightcove.iab.vast.VAST;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * AdBreak object.
 */
public class AdBreak extends XppBase {

    private static final String TAG = AdBreak.class.getSimpleName();

    /**
     * Offset type.
     */
    public enum OffsetType {
        UNSUPPORTED,
        /**
         * A time offset, specifying a predetermined time, is used to place an ad break at a given
         * time in a content's timeline.
         */
        TIME,
        /**
         * A position, specified as a '#' followed by an integer indicating position in sequence
         * within the array related to the <VMAP> element.
         */
        POSITION
    }

    /**
     * Ad break type.
     */
    public enum Type {
        UNSUPPORTED,
        LINEAR,
        NONLINEAR,
        DISPLAY
    }

    private static final String ID_ATTR = "id";
    private static final String BREAK_ID_ATTR = "breakId";
    private static final String BREAK_TYPE_ATTR = "breakType";
    private static final String TIME_OFFSET_ATTR = "timeOffset";
    private static final String REPEAT_AFTER_ATTR = "repeatAfter";

    /**
     * Negative sentinel offsets; any negative offset counts as invalid, and getErrorMessage picks
     * the warning text from these two codes.
     */
    private static final long UNSUPPORTED = -1L;
    private static final long UNSUPPORTED_POSITION = -2L;

    /**
     * Time offset limit value (before microseconds) used to represent a post-roll ad break.
     */
    public static final int POST_ROLL_TIME_OFFSET = Integer.MAX_VALUE - 1;

    /**
     * Time offset value (in microseconds) used to represent a post-roll ad break.
     */
    public static final long POST_ROLL_TIME_OFFSET_US = Long.MAX_VALUE;

    private String breakId;
    private String timeOffset;
    private String breakType;
    private int duration; // milliseconds
    /**
     * An int, so the sum in parse can hold at most Integer.MAX_VALUE microseconds, about 2147
     * seconds; a larger total wraps negative.
     */
    private int durationUs; // microseconds
    private long timeOffsetUs;
    /**
     * Stays UNSUPPORTED until parse reaches validateTimeOffsetUs.
     */
    private OffsetType offsetType = OffsetType.UNSUPPORTED;
    private String repeatAfter;
    private List<CreativeInfo> creativeInfoList = new ArrayList<>();
    private AdSource adSource;
    private TrackingEvents trackingEvents;
    private Extensions extensions;

    public AdBreak(XmlPullParser xmlParser) {
        super(xmlParser);

        String[] allAttrArray = {TIME_OFFSET_ATTR, BREAK_TYPE_ATTR, BREAK_ID_ATTR,
                REPEAT_AFTER_ATTR};
        attributeNameList.addAll(Arrays.asList(allAttrArray));

        // Checked by checkRequiredAttributes in parse. 'id' is not listed above, yet parse accepts
        // it as an alias for breakId.
        String[] reqAttrArray = {TIME_OFFSET_ATTR, BREAK_TYPE_ATTR};
        requiredAttributeNameList.addAll(Arrays.asList(reqAttrArray));
    }

    /**
     * Any negative value other than the two sentinels falls through to a generic message that
     * carries the raw code.
     */
    private static String getErrorMessage(long timeOffsetUs) {
        final String value;
        if (timeOffsetUs == UNSUPPORTED) {
            value = "tbd";
        } else if (timeOffsetUs == UNSUPPORTED_POSITION) {
            value = "Position notation is not supported yet.";
        } else {
            value = "Unknown error code " + timeOffsetUs;
        }
        return value;
    }

    // Collect creative data.
    private void processCreatives() {
        // Reads VASTData first and falls back to VASTAdData only when VASTData is absent. Only
        // InLine ads contribute, and each creative is appended in document order.
        final AdSource adSource = getAdSource();
        if (adSource != null) {
            VAST vast = null;

            final VASTData vastData = adSource.getVASTData();
            if (vastData != null) {
                vast = vastData.getVAST();
            } else {
                final VASTAdData vastAdData = adSource.getVASTAdData();
                if (vastAdData != null) {
                    vast = vastAdData.getVAST();
                }
            }

            if (vast != null) {
                for (Ad ad : vast.getAdList()) {
                    final BaseAd baseAd = ad.getInLine();
                    if (baseAd != null) {
                        for (Creative creative : baseAd.getCreatives()) {
                            // Creatives without a Linear are still listed, with duration 0.
                            long durationUs = 0L;
                            Linear linear = creative.getLinear();
                            if (linear != null) {
                                durationUs = linear.getDurationUs();
                            }
                            CreativeInfo creativeInfo = new CreativeInfo(creative.getId(),
                                    creative.getAdId(), durationUs);
                            creativeInfoList.add(creativeInfo);
                        }
                    }
                }
            }
        }
    }

    // Validate the offset value.
    private long validateTimeOffsetUs() throws XmlPullParserException {
        final OffsetType offsetType;
        long timeOffsetUs;
        // Matches are exact and case-sensitive: "start" or "0%" gives 0, and "end" or "100%" gives
        // the post-roll sentinel. Any other percentage goes to validateDurationUs. timeOffset is
        // dereferenced without a null check.
        if (timeOffset.equals("start") || timeOffset.equals("0%")) {
            timeOffsetUs = 0L;
            offsetType = OffsetType.TIME;
        } else if (timeOffset.equals("end") || timeOffset.equals("100%")) {
            timeOffsetUs = Long.MAX_VALUE;
            offsetType = OffsetType.TIME;
        } else if (timeOffset.startsWith("#")) {
            timeOffsetUs = validatePosition(timeOffset);
            offsetType = OffsetType.POSITION;
        } else {
            timeOffsetUs = validateDurationUs(TAG, TIME_OFFSET_ATTR, timeOffset);
            offsetType = OffsetType.TIME;
        }
        // Set even when the offset turns out invalid.
        this.offsetType = offsetType;

        // A negative result only logs a warning unless strict. The negative value is then stored
        // as the offset.
        if (timeOffsetUs < 0L) {
            String message = String.format("Invalid 'timeOffset' value: %s.  %s", timeOffset,
                    getErrorMessage(timeOffsetUs));
            Log.w(TAG, message);
            if (strict) {
                throwException(message);
            }
        }
        return timeOffsetUs;
    }

    /**
     * Get ad source.
     *
     * @return Ad source
     */
    public AdSource getAdSource() {
        return adSource;
    }

    /**
     * Get breakId
     *
     * @return Break id value
     */
    public String getBreakId() {
        return breakId;
    }

    /**
     * Get breakType
     *
     * @return Break type value
     */
    public String getBreakType() {
        return breakType;
    }

    /**
     * Get creative info list.
     *
     * @return Creative info list
     */
    public List<CreativeInfo> getCreativeInfoList() {
        return creativeInfoList;
    }

    /**
     * Return duration total of inner creatives, in milliseconds.
     *
     * @return Duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Return duration total of inner creatives, in microseconds.
     *
     * @return Duration, in microseconds
     */
    public int getDurationUs() {
        return durationUs;
    }

    /**
     * Get optional extensions.
     *
     * @return Extension list
     */
    public Extensions getExtensions() {
        return extensions;
    }

    /**
     * Interpreted timeOffset value: {@link OffsetType}
     *
     * @return Offset type
     */
    public OffsetType getOffsetType() {
        return offsetType;
    }

    /**
     * Get repeatAfter
     *
     * @return Repeat after value
     */
    public String getRepeatAfter() {
        return repeatAfter;
    }

    /**
     * Get timeOffset
     *
     * @return Time offset value
     */
    public String getTimeOffset() {
        return timeOffset;
    }

    /**
     * Provides a representation of the internal time offset as represented by the source
     * position order.
     *
     * @return Position value.  {@link #POST_ROLL_TIME_OFFSET} represents a post-roll ad break.
     */
    public int getTimeOffsetAsPosition() {
        // Long.MAX_VALUE maps to POST_ROLL_TIME_OFFSET and any negative value maps to -1. Anything else is
        // microseconds divided by 1000, truncated: 90_500_700 gives 90500.
        // setTimeOffsetAsPosition(3) stores 3000, which comes back as 3.
        final int value;
        if (timeOffsetUs == POST_ROLL_TIME_OFFSET_US) {
            value = POST_ROLL_TIME_OFFSET;
        } else if (timeOffsetUs < 0L) {
            value = -1;
        } else {
            value = (int) (timeOffsetUs / 1000L);
        }
        return value;
    }

    /**
     * Provides timeOffset value in microseconds.  If a timeOffset of 'start' was provided, the
     * returned value will be zero (0) or if a timeOffset of 'end' was used, the returned value will
     * be maximum possible value, {@link java.lang.Long#MAX_VALUE}.
     *
     * @return Offset value in microseconds
     */
    public long getTimeOffsetUs() {
        return timeOffsetUs;
    }

    /**
     * Get tracking events.
     *
     * @return TrackingEvents object
     */
    public TrackingEvents getTrackingEvents() {
        return trackingEvents;
    }

    /**
     * Provide break type value as an enum value.
     *
     * @return Type value
     */
    public Type getTypeAsEnum() {
        // Locale.US keeps case mapping independent of the device locale; under Turkish rules
        // "linear" would not upper-case to LINEAR. An unknown name gives UNSUPPORTED, and a null
        // breakType throws NullPointerException.
        String typeName = breakType.toUpperCase(Locale.US);
        try {
            return Enum.valueOf(Type.class, typeName);
        } catch (IllegalArgumentException e) {
            return Type.UNSUPPORTED;
        }
    }

    @Override
    public final void parse() throws XmlPullParserException {
        // Both 'id' and 'breakId' write breakId, so whichever comes later in attribute order wins.
        for (int index = 0; index < xpp.getAttributeCount(); index++) {
            final String name = xpp.getAttributeName(index);
            final String value = xpp.getAttributeValue(index);
            switch (name) {
                case ID_ATTR:
                    // fall through
                case BREAK_ID_ATTR:
                    breakId = value;
                    break;

                case TIME_OFFSET_ATTR:
                    timeOffset = value;
                    break;

                case BREAK_TYPE_ATTR:
                    breakType = value;
                    break;

                case REPEAT_AFTER_ATTR:
                    repeatAfter = value;
                    break;

                default:
                    processUnexpectedAttribute(name);
            }
        }
        final HashMap<String, String> attrValueList = new HashMap<>();
        attrValueList.put(TIME_OFFSET_ATTR, timeOffset);
        attrValueList.put(BREAK_TYPE_ATTR, breakType);
        checkRequiredAttributes(attrValueList);

        int eventType;
        // Child elements are read until the first non-start event, which is then handed to finish.
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String localName = xpp.getName();
            switch (localName) {
                case "AdSource":
                    adSource = getElement(localName, AdSource.class, adSource);
                    break;

                case "TrackingEvents":
                    trackingEvents = getElement(localName, TrackingEvents.class, trackingEvents);
                    break;

                case "Extensions":
                    extensions = getElement(localName, Extensions.class, extensions);
                    break;

                default:
                    processUnexpectedElement(localName);
            }
        }

        // Runs after the child loop. An unrecognized breakType yields UNSUPPORTED, which is passed
        // to validateType.
        Type type = getTypeAsEnum();
        validateType(TAG, type, breakType);

        timeOffsetUs = validateTimeOffsetUs();

        // Must follow the child loop because it reads adSource. The totals below accumulate into
        // fields and are never reset here.
        processCreatives();
        for (CreativeInfo creativeInfo : creativeInfoList) {
            duration += creativeInfo.getDuration();
            durationUs += creativeInfo.getDurationUs();
        }
        finish(eventType, TAG);
    }

    /**
     * Set the time offset of an 'end' ad break.  This is a model mutation.
     *
     * @param timeOffsetAsPosition Position value in milliseconds.
     */
    @Deprecated
    public void setEndPosition(int timeOffsetAsPosition) {
        // Only 'end' or '100%' breaks change; others are left untouched. Milliseconds become
        // microseconds: 600000 becomes 600_000_000. The long cast avoids int overflow above
        // 2_147_483 ms.
        if (timeOffset.equals("end") || timeOffset.equals("100%")) {
            this.timeOffsetUs = (long) timeOffsetAsPosition * 1000L;
        }
    }

    /**
     * Shift the time offset of an ad break that is neither 'start' nor 'end'.  This is a model
     * mutation.
     *
     * @param timeOffsetAsPosition Position value in milliseconds.
     */
    @Deprecated
    public void setStartPosition(int timeOffsetAsPosition) {
        // Start and end breaks keep their offsets; every other break, including '#' positions, is
        // shifted by the given milliseconds.
        if (timeOffset.equals("start") || timeOffset.equals("0%")) {
            return;
        }
        if (timeOffset.equals("end") || timeOffset.equals("100%")) {
            return;
        }
        this.timeOffsetUs += (long) timeOffsetAsPosition * 1000L;
    }

    /**
     * Set the ad break order position.
     */
    public void setTimeOffsetAsPosition(int timeOffsetAsPosition) {
        // Overwrites any offset, including the post-roll sentinel.
        this.timeOffsetUs = (long) timeOffsetAsPosition * 1000L;
    }
}
