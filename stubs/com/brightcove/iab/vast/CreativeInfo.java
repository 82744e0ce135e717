// Stand-in for Brightcove's IAB parsing library (not served): a creative's ids and duration, as an ad
// break lists them.
package com.brightcove.iab.vast;

public class CreativeInfo {

    private final String id;
    private final String adId;
    private final long durationUs;

    public CreativeInfo(String id, String adId, long durationUs) {
        this.id = id;
        this.adId = adId;
        this.durationUs = durationUs;
    }

    public String getId() {
        return id;
    }

    public String getAdId() {
        return adId;
    }

    /** In milliseconds. */
    public int getDuration() {
        return (int) (durationUs / 1000);
    }

    public long getDurationUs() {
        return durationUs;
    }
}
