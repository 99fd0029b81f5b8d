// Stand-in for the Localytics Android SDK, written from the app's call sites; not the vendor's code.
package com.localytics.android;

/** An in-app campaign about to be shown. */
public class InAppCampaign {
    private final long campaignId;
    private final String name;

    public InAppCampaign(long campaignId, String name) {
        this.campaignId = campaignId;
        this.name = name;
    }

    public long getCampaignId() { return campaignId; }
    public String getName() { return name; }
}
