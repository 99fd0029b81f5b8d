/*
 * Holds app-wide debug settings (build type, preview value and a debug-behaviour switch) in static
 * fields that init overwrites. getInstance lazily creates one shared object with double-checked
 * locking. Its getters read the statics, so values from a later init call show through an instance
 * already created.
 */
package com.raldeno.checkout.data.models.config;

public class DebugData {

    public static final String BUILD_TYPE_RELEASE_CANDIDATE = "releaseCandidate";
    public static final String BUILD_TYPE_DEBUG = "debug";
    public static final String BUILD_TYPE_RELEASE = "release";

    /**
     * Volatile so the unsynchronized first null check in getInstance sees a fully constructed
     * object.
     */
    private static volatile DebugData instance;

    private static String previewValue = "";

    private static boolean debugBehaviourEnabled;
    private static String buildType;

    /**
     * Writes the passed values back into the statics, so constructing from the current statics
     * leaves them unchanged.
     */
    private DebugData(boolean debugBehaviourEnabled, String buildType, String previewValue) {
        DebugData.debugBehaviourEnabled = debugBehaviourEnabled;
        DebugData.buildType = buildType;
        DebugData.previewValue = previewValue;
    }

    public static DebugData getInstance() {
        // locks are expensive so only use it if required
        if (instance == null) {
            synchronized (DebugData.class) {
                if (instance == null) {
                    instance = new DebugData(debugBehaviourEnabled, buildType, previewValue);
                }
            }
        }
        return instance;
    }

    public static void init(boolean debugBehaviourEnabled, String buildType, String previewValue) {
        DebugData.debugBehaviourEnabled = debugBehaviourEnabled;
        DebugData.buildType = buildType;
        DebugData.previewValue = previewValue;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getPreviewValue() {
        return previewValue;
    }

    public boolean isDebugBehaviourEnabled() {
        return debugBehaviourEnabled;
    }

    /**
     * Any non-null build type other than the two release kinds counts as debug, ignoring case; for
     * example "Debug" or "staging" gives true, while "RELEASE" or null gives false.
     */
    public boolean isDebugBuild() {
        return buildType != null &&
                !buildType.equalsIgnoreCase(BUILD_TYPE_RELEASE_CANDIDATE) &&
                !buildType.equalsIgnoreCase(BUILD_TYPE_RELEASE);
    }
}
