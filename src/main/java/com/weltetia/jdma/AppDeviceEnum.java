/*
 * Pairs each device kind with the text that getValue returns, which JDMAConfig stores as its
 * appDevice.
 */
package com.weltetia.jdma;

public enum AppDeviceEnum {

    IOS("IOS"),
    IOS_HD("IOS-HD"),
    ANDROID("ANDROID"),
    ANDROID_HD("ANDROID-HD"),
    UNKNOWN("");

    private String value;

    AppDeviceEnum(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
