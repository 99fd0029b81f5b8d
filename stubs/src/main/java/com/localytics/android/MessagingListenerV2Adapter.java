// Stand-in for the Localytics Android SDK, written from the app's call sites; not the vendor's code.
package com.localytics.android;

/** Messaging listener with pass-through defaults. */
public class MessagingListenerV2Adapter {
    public InAppConfiguration localyticsWillDisplayInAppMessage(InAppCampaign campaign, InAppConfiguration configuration) {
        return configuration;
    }
}
