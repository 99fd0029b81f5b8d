package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.rx.UserRx;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.ShopServer;

/** The app starts as the launcher starts it, against the stand-in backend, and reaches home. */
@RunWith(DeviceStartRunner.class)
public class AppStartTest {
    private static ShopServer server;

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

    @Test
    public void launcherStartReachesHome() throws InterruptedException {
        RaldenoShopApp app = (RaldenoShopApp) RuntimeEnvironment.getApplication();
        assertEquals(server.baseUrl() + "/content/", app.getContentApiConfigs().getEndpoint());

        MainActivity main = startToHome();
        assertEquals(View.VISIBLE, main.bottomNavigation.getVisibility());
        assertEquals(R.id.homeNavFragment, main.bottomNavigation.getSelectedItemId());
        // The started guest's own calls are allowed by the stand-in (its token belongs to that guest).
        assertNotNull(UserRx.getBenefits(DIFactory.getInstance(UserRepository.class).requireUser().getId()).blockingGet());

        // The stand-in's home page holds a product list of category 10 (Dresses); its first product is shop.json's "Wrap dress".
        RecyclerView home = main.findViewById(R.id.home_rv);
        for (int i = 0; i < 100 && !shows(home, "Wrap dress"); i++) {
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("home lists the stand-in's Wrap dress", shows(home, "Wrap dress"));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Launches the app as the launcher does and follows the splash's hand-over to MainActivity. */
    static MainActivity startToHome() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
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
}
