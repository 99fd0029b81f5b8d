// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.config;

public class NotificationConfig {
    private final int smallIcon;
    private final int largeIcon;

    public NotificationConfig(int smallIcon, int largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }
}
