package com.raldeno.checkout.data;

/**
 * Central place for debug purposes.
 * This class is used when some behaviour is only expected in debug builds (or vice-versa)
 */
public class DebugData {

    public static final String BUILD_TYPE_DEBUG = "debug";
    public static final String BUILD_TYPE_RELEASE_CANDIDATE = "releaseCandidate";
    public static final String BUILD_TYPE_RELEASE = "release";

    /**
     * Shared static state, so a later init call is seen through an instance that already exists.
     */
    private static boolean debugBehaviourEnabled;
    private static String buildType;
    private static volatile DebugData instance = null;

    private DebugData(boolean debugBehaviourEnabled, String buildType) {
        DebugData.debugBehaviourEnabled = debugBehaviourEnabled;
        DebugData.buildType = buildType;
    }

    /**
     * Initialize debug behaviour data to allow using the 'isDebugBehaviourEnabled' method.
     * Set to true when a specific behaviour is needed in debug builds (or to false if needed in release builds)
     * Eg.:
     * if(DebugData.getInstance().isDebugBehaviourEnabled()) {...}
     * @param isDebugBehaviourEnabled    boolean
     * @param buildType                  String
     */
    public static void init(boolean isDebugBehaviourEnabled, String buildType) {
        // Set only here and in the constructor, so before init the flag is false and the build
        // type is null.
        debugBehaviourEnabled = isDebugBehaviourEnabled;
        DebugData.buildType = buildType;
    }

    /**
     * Get singleton instance with build type and debugBehaviour values
     * @return singleton instance
     */
    public static DebugData getInstance() {
        if(instance == null) {
            synchronized (DebugData.class) {
                if(instance == null) {
                    instance = new DebugData(debugBehaviourEnabled, buildType);
                }
            }
        }

        return instance;
    }

    /**
     * Returns if debug behaviour for this is enabled or disabled
     * @return  boolean
     */
    public boolean isDebugBehaviourEnabled() {
        // Independent of the build type; init may set it to true for a release build as well.
        return debugBehaviourEnabled;
    }

    /**
     * Get the build type information
     * @return String value equals to possible type of build (BUILD_TYPE_DEBUG, BUILD_TYPE_RELEASE_CANDIDATE, BUILD_TYPE_RELEASE)
     */
    public String getBuildType() {
        return buildType;
    }

    /**
     * Check if application build is a debug build type
     * @return true if the build type is set and is neither 'BUILD_TYPE_RELEASE_CANDIDATE' nor 'BUILD_TYPE_RELEASE', false otherwise
     */
    public boolean isDebugBuild() {
        // Any non-null type other than the two release values counts as debug, ignoring case, so
        // an unrecognised name such as "staging" returns true; null returns false.
        return buildType!= null
                && !buildType.equalsIgnoreCase(BUILD_TYPE_RELEASE_CANDIDATE)
                && !buildType.equalsIgnoreCase(BUILD_TYPE_RELEASE);
    }
}
