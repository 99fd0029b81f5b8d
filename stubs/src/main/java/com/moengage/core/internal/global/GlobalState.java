// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.global;

public final class GlobalState {
    public static volatile boolean isDebugBuild = false;
    public static volatile boolean isIntegrationValidatorEnabled = false;

    private GlobalState() {
    }
}
