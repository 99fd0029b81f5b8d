// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

/** Request kinds; {@link #path} is the endpoint segment appended to the configured API base. */
public enum EvdeNorHttpRequestType {
    TYPE_CONFIG("config"),
    TYPE_REGISTER("r"),
    TYPE_UNREGISTER("d"),
    TYPE_ENGAGEMENT("e"),
    TYPE_EMAIL_CONVERSION("ec"),
    TYPE_PUSH_CONVERSION("pc"),
    TYPE_CRASH_REPORT("crash"),
    TYPE_GEOFENCE_BEACON("region"),
    TYPE_INAPP_MSG("iam"),
    TYPE_MESSAGE_CENTER("i"),
    TYPE_MSG_CENTER_BADGE("badge"),
    TYPE_MC_OPEN_EVENT("mc/open"),
    TYPE_MC_DISPLAY_EVENT("mc/display");

    public final String path;

    EvdeNorHttpRequestType(String path) { this.path = path; }
}
