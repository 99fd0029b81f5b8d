/*
 * Drives StartActivity from a launcher intent under Robolectric and checks what the onboarding
 * leaves behind: the welcome line and languages, the highlights, the stored department, and the
 * buttons of a highlight restored after a recreate. The screens appear asynchronously, so each
 * step polls with a bounded loop that idles the main looper and sleeps between rounds. The helpers
 * at the end return null or false for views and fragments that do not exist yet, so those loops
 * can ask again instead of failing.
 */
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
        // setup() takes the activity through create, start and resume before the polling begins.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        TextView line = null;
        // At most 1200 rounds of 50 ms, about a minute, until the country line exists and is
        // shown.
        for (int i = 0; i < 1200 && (line == null || !line.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round also checks that the start has not launched another activity, so a launch
            // that skips the welcome fails here and not with a vague timeout.
            assertEquals(null, shadowOf(start.get()).peekNextStartedActivity());
            line = start.get().findViewById(R.id.welcome_country_with_currency);
            Thread.sleep(50);
        }
        assertNotNull("a first launch shows no welcome", line);
        String text = line.getText().toString();
        // The line must carry the country name, the ISO code and the symbol; the message shows the
        // actual text on failure.
        assertTrue(text, text.contains("United States") && text.contains("USD") && text.contains("$"));
        assertEquals(List.of(new kotlin.Pair<>("en", "US")), new WelcomePresenter().getCountrySupportedLanguages());

        // performClick returns true only when a click listener ran, so a button without a handler
        // fails this assert.
        assertTrue(start.get().findViewById(R.id.welcome_get_started).performClick());
        View highlights = null;
        for (int i = 0; i < 1200 && (highlights == null || !highlights.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            highlights = start.get().findViewById(R.id.viewPager);
            Thread.sleep(50);
        }
        assertTrue("get started shows no highlights", highlights != null && highlights.isShown());

        // Setting the department happens after the start is handed over, so the next loop polls
        // for up to 1000 × 20 ms, about 20 s, before the final check.
        finishStart(start);
        SettingsRepository settings = DIFactory.getInstance(SettingsRepository.class);
        for (int i = 0; i < 1000 && settings.getApplicationDepartment() != 141258; i++) Thread.sleep(20);
        assertEquals(141258, settings.getApplicationDepartment());
    }

    /** Once the activity is recreated (rotation, process death), the restored last highlight's "Not now" still ends the start. */
    @Test
    public void restoredHighlightsKeepTheirButtons() throws InterruptedException {
        // Clears the launched flag before the activity is built, so this launch is treated as a
        // first one and shows the welcome again.
        DIFactory.getInstance(SettingsRepository.class).setHasLaunched(false);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ListingJobTest.idleUntil(() -> isShown(start.get().findViewById(R.id.welcome_get_started)));
        View getStarted = start.get().findViewById(R.id.welcome_get_started);
        assertTrue("a first launch shows no welcome", getStarted != null && getStarted.performClick());
        ListingJobTest.idleUntil(() -> isShown(start.get().findViewById(R.id.viewPager)));
        ViewPager2 pager = start.get().findViewById(R.id.viewPager);
        // Jumps to position 1 without smooth scrolling; ViewPager2's fragment adapter tags each
        // page "f" plus its item id, which is why the next line looks for "f1".
        pager.setCurrentItem(1, false);
        // The page's fragment must exist before recreate, otherwise there is nothing in the saved
        // state to restore.
        ListingJobTest.idleUntil(() -> start.get().getSupportFragmentManager().findFragmentByTag("f1") != null);
        start.recreate();
        // After recreate, start.get() returns the new activity, so the helpers look the restored
        // fragment and its button up again.
        ListingJobTest.idleUntil(() -> isShown(notNowOf(start.get())));
        View notNow = notNowOf(start.get());
        assertTrue("the restored last highlight shows no Not now", notNow != null && notNow.isShown());
        notNow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue; it must name MainActivity.
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertNotNull("Not now on the restored highlight does nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean isShown(View view) {
        return view != null && view.isShown();
    }

    private static View notNowOf(StartActivity start) {
        Fragment last = start.getSupportFragmentManager().findFragmentByTag("f1");
        // Null while the fragment is not attached or its view is not yet created.
        return last == null || last.getView() == null ? null : last.getView().findViewById(R.id.highlight_not_now_button);
    }
}
