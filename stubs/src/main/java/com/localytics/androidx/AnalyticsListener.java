// Stand-in for the Localytics Android SDK, written from the app's call sites; not the vendor's code.
package com.localytics.androidx;

import java.util.Map;

public interface AnalyticsListener {
    void localyticsSessionWillOpen(boolean isFirst, boolean isUpgrade, boolean isResume);
    void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume);
    void localyticsSessionWillClose();
    void localyticsDidTagEvent(String eventName, Map<String, String> attributes, long customerValueIncrease);
}
