package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.graphql.FFGraphQLSDK;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 3000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start.get()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the splash never handed over", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The GraphQL services name their own hosts: their requests go to the stand-in. */
    static void graphQlToStandIn() {
        HttpUrl backend = HttpUrl.get(server.baseUrl());
        FFGraphQLSDK.INSTANCE.init(FFAuthentication.getInstance(), new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme(backend.scheme())
                        .host(backend.host()).port(backend.port()).build()).build())));
    }
}
