package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.backend.ShopServer;

/** The app started as the launcher starts it, against the stand-in backend on a free loopback port. */
@RunWith(DeviceStartRunner.class)
public abstract class StartedApp {
    protected static ShopServer server;

    @BeforeClass
    public static void startBackend() {
        server = ShopServer.start();
        System.setProperty(ENV.BASE_URL_PROPERTY, server.baseUrl());
    }

    /** Robolectric's MediaPlayer answers a call in a wrong state as a device's does (the welcome starts its video before the video's surface gives it a source). */
    @Before
    public void mediaPlayersAsOnADevice() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @AfterClass
    public static void stopBackend() {
        server.close();
        System.clearProperty(ENV.BASE_URL_PROPERTY);
    }

    /** Launches the app as the launcher does and follows the splash's hand-over to MainActivity. */
    static MainActivity startToHome() throws InterruptedException {
        return startWith(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts StartActivity with the intent as Android delivers it and follows the splash's hand-over to MainActivity. */
    static MainActivity startWith(Intent launch) throws InterruptedException {
        return finishStart(Robolectric.buildActivity(StartActivity.class, launch).setup());
    }

    /**
     * Follows the started splash to its hand-over to MainActivity; a first launch shows the welcome onboarding first,
     * left as a user leaves it: its "Get started", then the highlights' close button.
     */
    static MainActivity finishStart(ActivityController<StartActivity> start) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 3000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start.get()).getNextStartedActivity();
            if (next == null && !tap(start.get().findViewById(R.id.welcome_get_started))) tap(start.get().findViewById(R.id.close_image_view));
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the splash never handed over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static boolean tap(View control) {
        return control != null && control.isShown() && control.performClick();
    }
}
