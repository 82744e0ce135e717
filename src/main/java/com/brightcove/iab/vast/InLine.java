package com.brightcove.iab.vast;

import java.net.URI;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents an <InLine> ad with its <AdSystem>, <AdTitle>, <Description>,
 * <Advertiser>, <Pricing>, <Survey> and <AdVerifications> elements.
 * 
 */
public class InLine extends BaseAd {

    /**
     * The ad system.
     */
    private String adSystem;

    /**
     * The ad title.
     */
    private String adTitle;

    /**
     * The ad verifications.
     */
    private AdVerifications adVerifications;

    /**
     * The advertiser's name.
     */
    private String advertiser;

    /**
     * Creates a new <InLine> with provided XmlPullParser.
     * @param xpp provides tokens for parsing
     */
    public InLine(XmlPullParser xpp) {
        super(xpp);
    }

    /**
     * The ad description.
     */
    private String description;

    /**
     * The ad pricing.
     */
    private String pricing;

    /**
     * The survey URI as a string.
     */
    private String survey;

    /**
     * The survey URI.
     */
    private URI surveyAsUri;

    /**
     * Overrides the BaseAd accessor so callers holding a BaseAd get the <AdSystem> text of an
     * InLine ad.
     */
    @Override
    public String getAdSystem() {
        return adSystem;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public AdVerifications getAdVerifications() {
        return adVerifications;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getDescription() {
        return description;
    }

    public String getPricing() {
        return pricing;
    }

    public String getSurvey() {
        return survey;
    }

    public URI getSurveyAsUri() {
        return surveyAsUri;
    }

    @Override
    public final void parse() throws XmlPullParserException {
        // This element name is given to validateUri, to the inherited parse(name) and to finish.
        String name = "InLine";

        int eventType;
        // The loop ends at the first event that is not a start tag, normally </InLine>. finish
        // then checks that event.
        while ((eventType = getNextElementEvent()) == XmlPullParser.START_TAG) {
            final String tagName = xpp.getName();
            if (tagName.equals("AdSystem")) {
                adSystem = getElement(tagName, adSystem);
            } else if (tagName.equals("AdTitle")) {
                adTitle = getElement(tagName, adTitle);
            } else if (tagName.equals("Description")) {
                description = getElement(tagName, description);
            } else if (tagName.equals("Advertiser")) {
                advertiser = getElement(tagName, advertiser);
            } else if (tagName.equals("Pricing")) {
                pricing = getElement(tagName, pricing);
            } else if (tagName.equals("Survey")) {
                survey = getElement(tagName, survey);
                // Recomputed each time <Survey> is read, so the URI always matches the survey
                // string kept.
                surveyAsUri = validateUri(name, survey);
            } else if (tagName.equals(AdVerifications.TAG)) {
                // AdVerifications is read with the overload that takes no previous value.
                adVerifications = getElement(tagName, AdVerifications.class);
            } else {
                // Every other child, including ones InLine does not name, is handed to BaseAd's
                // parse(name).
                parse(name);
            }
        }

        finish(eventType, name);

    }
}
