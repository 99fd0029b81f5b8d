package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.onboarding.revamp.welcome.WelcomePresenter;
import com.raldeno.farfetchshop.features.start.StartActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * A first launch from the launcher shows the onboarding: the welcome screen's country-and-currency line
 * and its language choices, then (its "Get started") the highlights, whose host makes women the app's
 * department (the Women top category of the stand-in), and the start goes on to home.
 */
public class OnboardingJobTest extends StartedApp {
    @Test
    public void welcomeShowsTheCountryAndHighlightsSetTheDepartment() throws InterruptedException {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        TextView line = null;
        for (int i = 0; i < 1200 && (line == null || !line.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, shadowOf(start.get()).peekNextStartedActivity());
            line = start.get().findViewById(R.id.welcome_country_with_currency);
            Thread.sleep(50);
        }
        assertNotNull("a first launch shows no welcome", line);
        String text = line.getText().toString();
        assertTrue(text, text.contains("United States") && text.contains("USD") && text.contains("$"));
        assertEquals(List.of(new kotlin.Pair<>("en", "US")), new WelcomePresenter().getCountrySupportedLanguages());

        assertTrue(start.get().findViewById(R.id.welcome_get_started).performClick());
        View highlights = null;
        for (int i = 0; i < 1200 && (highlights == null || !highlights.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            highlights = start.get().findViewById(R.id.viewPager);
            Thread.sleep(50);
        }
        assertTrue("get started shows no highlights", highlights != null && highlights.isShown());

        finishStart(start);
        SettingsRepository settings = DIFactory.getInstance(SettingsRepository.class);
        for (int i = 0; i < 1000 && settings.getApplicationDepartment() != 141258; i++) Thread.sleep(20);
        assertEquals(141258, settings.getApplicationDepartment());
    }

    /** Once the activity is recreated (rotation, process death), the restored last highlight's "Not now" still ends the start. */
    @Test
    public void restoredHighlightsKeepTheirButtons() throws InterruptedException {
        DIFactory.getInstance(SettingsRepository.class).setHasLaunched(false);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        View getStarted = null;
        for (int i = 0; i < 1200 && (getStarted == null || !getStarted.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            getStarted = start.get().findViewById(R.id.welcome_get_started);
            Thread.sleep(50);
        }
        assertTrue("a first launch shows no welcome", getStarted != null && getStarted.performClick());
        ViewPager2 pager = null;
        for (int i = 0; i < 1200 && (pager == null || !pager.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pager = start.get().findViewById(R.id.viewPager);
            Thread.sleep(50);
        }
        pager.setCurrentItem(1, false);
        for (int i = 0; i < 1200 && start.get().getSupportFragmentManager().findFragmentByTag("f1") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        start.recreate();
        View notNow = null;
        for (int i = 0; i < 1200 && (notNow == null || !notNow.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment last = start.get().getSupportFragmentManager().findFragmentByTag("f1");
            notNow = last == null || last.getView() == null ? null : last.getView().findViewById(R.id.highlight_not_now_button);
            Thread.sleep(50);
        }
        assertTrue("the restored last highlight shows no Not now", notNow != null && notNow.isShown());
        notNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertNotNull("Not now on the restored highlight does nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
