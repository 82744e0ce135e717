package com.brightcove.iab.vast;

import com.brightcove.iab.impl.XppBase;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * LinearElements Include:
 * AdParameters, TrackingEvents, VideoClicks, MediaFiles, Icons,
 * Duration, and CreativeExtensions.
 *
 */
public class Linear extends XppBase {

    /**
     * A 100% percent value for an integer percentage.
     */
    private static final int ONE_HUNDRED_PERCENT = 100;

    /**
     * A 0% value for an integer percentage.
     */
    private static final int ZERO_PERCENT = 0;

    /**
     * The <AdParameters> element.
     */
    private AdParameters adParameters;

    /**
     * Creative extensions for this creative.
     */
    private CreativeExtensions creativeExtensions;

    /**
     * The duration of this creative.
     */
    private String duration;

    /**
     * The duration as a long in microseconds.
     */
    private long durationUs;

    /**
     * List of <Icon> elements associated with this creative.
     */
    private List<Icon> icons = new ArrayList<Icon>();

    /**
     * List of <MediaFile> elements associated with this creative.
     */
    private List<MediaFile> mediaFiles = new ArrayList<MediaFile>();

    /**
     * The skip offset in microseconds associated with this creative.
     */
    private long skipOffsetUs;

    /**
     * The skipoffset value as a string.
     */
    private String skipoffset;

    /**
     * List of <Tracking> elements associated with this creative.
     */
    private List<Tracking> trackingEvents = new ArrayList<Tracking>();
    /**
     * The <VideoClicks> element associated with this creative.
     */
    private VideoClicks videoClicks;

    /**
     * Creates a new <Linear element with provided xpp.
     * @param xpp the XmlPullParser to provide tokens
     */
    public Linear(XmlPullParser xpp) {
        super(xpp);
    }

    public AdParameters getAdParameters() {
        return adParameters;
    }

    public CreativeExtensions getCreativeExtensions() {
        return creativeExtensions;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Get the duration as an integer. Note that duration may be represented
     * as a long value. If so, this method will return an erroneous value.
     * @return duration in milliseconds
     */
    public int getDurationAsPosition() {
        // Converts microseconds to milliseconds, for example 30,000,000 us gives 30000 ms. The int
        // cast wraps once the result passes 2,147,483,647 ms.
        return (int) (durationUs / 1000L);
    }

    public long getDurationUs() {
        return durationUs;
    }

    public List<Icon> getIcons() {
        return icons;
    }

    public List<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * Get the skip offset in microseconds.
     * @return the skip offset in microseconds
     */
    public long getSkipOffsetUs() {
        return skipOffsetUs;
    }

    public String getSkipoffset() {
        return skipoffset;
    }

    /**
     * Get the skip offset as an integer. Note that skip offset may be a
     * long value. If so, this method will return an erroneous value.
     * @return the skip offset as an integer
     */
    public int getSkipoffsetAsPosition() {
        // A skip offset of -1 means no skipoffset attribute, and it is passed through unchanged so
        // callers can still tell.
        return skipOffsetUs == -1 ? -1 : (int) (skipOffsetUs / 1000L);
    }

    public List<Tracking> getTrackingEvents() {
        return trackingEvents;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    @Override
    public final void parse() throws XmlPullParserException {

        // Attributes must be read before the child loop. XmlPullParser exposes them only while it
        // is on the start tag, and getNextElementEvent moves it past.
        String name = "Linear";

        // handle attributes
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            String attrName = xpp.getAttributeName(i);
            String attrValue = xpp.getAttributeValue(i);
            if (attrName.equals("skipoffset")) {
                skipoffset = attrValue;
            } else {
                processUnexpectedAttribute(attrName);
            }
        }
        // -1 marks an absent skipoffset attribute. It is kept apart from a real offset of 0.
        skipOffsetUs = (skipoffset != null) ? validateDurationUs(name, "skipoffset", skipoffset) : -1;


        // Only an empty <MediaFiles> wrapper is reported. If the wrapper is missing entirely,
        // nothing is logged.
        boolean sawMediaFiles = false;

        // Process the child elements; Icons, MediaFiles and TrackingEvents are wrapped lists.
        int eventType;
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            String tagName = xpp.getName();
            switch (tagName) {
                case "AdParameters":
                    adParameters = getElement(tagName, AdParameters.class, adParameters);
                    break;
                case "CreativeExtensions":
                    creativeExtensions = getElement(tagName, CreativeExtensions.class, creativeExtensions);
                    break;
                case "Duration":
                    duration = getElement(tagName, duration);
                    break;
                case "Icons":
                    processWrappedElementList(tagName, "Icon", Icon.class, icons);
                    break;
                case "MediaFiles":
                    sawMediaFiles = true;
                    processWrappedElementList(tagName, "MediaFile", MediaFile.class, mediaFiles);
                    break;
                case "TrackingEvents":
                    processWrappedElementList(tagName, "Tracking", Tracking.class, trackingEvents);
                    break;
                case "VideoClicks":
                    videoClicks = getElement(tagName, VideoClicks.class, videoClicks);
                    break;
                default:
                    processUnexpectedElement(tagName);
                    break;
            }
        }

        // If <Duration> is missing, the violation is logged and durationUs stays 0. Parsing
        // continues.
        if (duration != null) {
            durationUs = validateDurationUs(name, "duration", duration);
        } else {
            String message = "<Duration> element was expected, but not found.";
            logSpecViolation(message);
        }

        // Must run after the duration is parsed. A value from 0 to 100 is taken as a percentage of
        // the duration: 25 with a duration of 30,000,000 us gives 7,500,000 us. The -1 marker is
        // outside this range and stays -1. Without a duration, any value in the range becomes 0.
        if (skipOffsetUs >= ZERO_PERCENT && skipOffsetUs <= ONE_HUNDRED_PERCENT) {
            skipOffsetUs = (skipOffsetUs * durationUs) / ONE_HUNDRED_PERCENT;
        }

        if (sawMediaFiles && mediaFiles.size() == 0) {
            String message = "At least one <MediaFile> element was expected, none were found.";
            logSpecViolation(message);
        }
        // eventType is the event that ended the child loop.
        finish(eventType, name);
    }

}
