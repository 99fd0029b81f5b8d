package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightsHostPresenter;
import com.raldeno.farfetchshop.features.onboarding.revamp.welcome.WelcomePresenter;
import com.raldeno.farfetchshop.utils.CurrencyUtils;

import java.util.List;

import org.junit.Test;


/**
 * After the start, the onboarding: the welcome screen's country-and-currency line and its language
 * choices (its presenter and CurrencyUtils, as WelcomeFragment joins them), then the highlights,
 * whose host makes women the app's department (the Women top category of the stand-in).
 */
public class OnboardingJobTest extends StartedApp {
    @Test
    public void welcomeShowsTheCountryAndHighlightsSetTheDepartment() throws InterruptedException {
        MainActivity main = startToHome();
        WelcomePresenter welcome = new WelcomePresenter();
        assertEquals(216, welcome.getCountryId());
        String line = CurrencyUtils.getCountryFormatWithCurrency(main, welcome.getCountryName(), welcome.getCurrencyCode(), welcome.getCurrencyCulture());
        assertTrue(line, line.contains("United States") && line.contains("USD") && line.contains("$"));
        List<kotlin.Pair<String, String>> languages = welcome.getCountrySupportedLanguages();
        assertEquals(List.of(new kotlin.Pair<>("en", "US")), languages);

        SettingsRepository settings = DIFactory.getInstance(SettingsRepository.class);
        new HighlightsHostPresenter();
        for (int i = 0; i < 1000 && settings.getApplicationDepartment() != 1; i++) Thread.sleep(20);
        assertEquals(1, settings.getApplicationDepartment());
    }
}
