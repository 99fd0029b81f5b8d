package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.rx.UserRx;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app starts as the launcher starts it, against the stand-in backend, and reaches home. */
public class AppStartTest extends StartedApp {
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
        for (int i = 0; i < 1000 && !shows(home, "Wrap dress"); i++) {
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
}
