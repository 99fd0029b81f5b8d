package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.castle.android.Castle;
import io.castle.android.CastleConfiguration;

import org.junit.Test;

/** Bot protection at start: RaldenoShopApp hands Castle (through CastleTrackingProvider) its publishable key with screen tracking on. */
public class FraudProtectionJobTest extends StartedApp {
    @Test
    public void startConfiguresCastleWithTheAppsKey() throws InterruptedException {
        startToHome();
        CastleConfiguration castle = Castle.configuration();
        assertEquals("CASTLE_PUBLISHABLE_KEY_PLACEHOLDER", castle.publishableKey());
        assertTrue(castle.screenTrackingEnabled());
    }
}
