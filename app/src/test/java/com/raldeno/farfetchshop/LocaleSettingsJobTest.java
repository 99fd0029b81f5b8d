package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MeNavFragment;

import org.junit.Test;


/**
 * After the start, the me tab shows the country, currency and language the start set up (the
 * stand-in's device country, the United States): its region and language rows, as MeNavFragment fills them;
 * and its switches show when off.
 */
public class LocaleSettingsJobTest extends StartedApp {
    @Test
    public void meTabShowsTheStartedCountryCurrencyAndLanguage() throws InterruptedException {
        View me = openMe(startToHome());
        assertEquals(View.VISIBLE, me.findViewById(R.id.language_and_region_section).getVisibility());
        DSListCell region = me.findViewById(R.id.settings_region_row);
        assertEquals("United States", region.cellText.getText().toString());
        String currency = region.auxiliaryText.getText().toString();
        assertTrue(currency, currency.contains("USD") && currency.contains("$"));
        String language = ((DSListCell) me.findViewById(R.id.settings_language_row)).cellText.getText().toString();
        assertTrue(language, language.startsWith("English"));
        String info = ((TextView) me.findViewById(R.id.settings_language_and_location_currency_info)).getText().toString();
        assertTrue(info, info.contains("United States") && info.contains("USD"));
    }

    /** The me tab's "Biometric authentication" switch, off for a new user, shows as off: a track and a thumb drawn apart, unlike the on track. */
    @Test
    public void offSwitchShowsAsOff() throws InterruptedException {
        MaterialSwitch biometrics = openMe(startToHome()).findViewById(R.id.use_fingerprint_toggle);
        assertTrue(biometrics.isShown() && !biometrics.isChecked());
        int track = biometrics.getTrackTintList().getColorForState(biometrics.getDrawableState(), 0);
        int thumb = biometrics.getThumbTintList().getColorForState(biometrics.getDrawableState(), 0);
        assertEquals(0xFF, Color.alpha(track));
        assertEquals(0xFF, Color.alpha(thumb));
        assertNotEquals(track, thumb);
        assertNotEquals(biometrics.getTrackTintList().getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0), track);
    }

    /** Opens the me tab from the started MainActivity: its view, once shown. */
    static View openMe(MainActivity main) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openMe());
        View me = null;
        for (int i = 0; i < 2000 && me == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (top instanceof MeNavFragment && top.getView() != null) me = top.getView();
            else Thread.sleep(25);
        }
        assertNotNull("the me tab never opened", me);
        return me;
    }
}
