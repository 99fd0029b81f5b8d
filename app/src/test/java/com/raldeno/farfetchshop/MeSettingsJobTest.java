package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.model.subscriptions.SubscriptionsTopics;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.subscriptions.NotificationInformation;
import com.raldeno.domain.usecase.country.ChangeCountryData;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.me.MeLanguagesListPresenter;
import com.raldeno.farfetchshop.features.me.MeNotificationsPresenter;
import com.raldeno.farfetchshop.features.me.MeRegionsListPresenter;
import com.raldeno.farfetchshop.models.RecyclerItemUIModel;
import com.raldeno.sdk.models.geographic.CountryDTO;

import java.util.List;

import org.junit.Test;


/**
 * After the start, the me screen's settings: the region list (its presenter's countries, search and
 * change), the language list of the new country, and, signed in, the notification preferences.
 */
public class MeSettingsJobTest extends StartedApp {
    /** Region list: search a country, read its change data and switch the app to it; after the restart, pick its other language. */
    @Test
    public void countryAndLanguageAreChanged() throws InterruptedException {
        startToHome();
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        MeRegionsListPresenter regions = new MeRegionsListPresenter();
        List<RecyclerItemUIModel<CountryDTO>> all = regions.mapAllCountries().blockingFirst().second;
        for (int i = 1; i < all.size(); i++) assertTrue(all.get(i - 1).getName().compareTo(all.get(i).getName()) <= 0);
        List<RecyclerItemUIModel<CountryDTO>> found = regions.filterCountriesList("Portu").second;
        assertEquals(1, found.size());

        ChangeCountryData data = regions.getChangeCountryData(found.get(0).getOriginalElement()).blockingFirst();
        assertNotNull(data.getCountryProperty());
        assertEquals("EUR", data.getCountry().getCurrency().getIsoCode());
        assertTrue(regions.changeCountry(data.getCountry(), data.getCountryProperty()));
        assertEquals(165, localization.getCountryId());
        assertEquals("PT", localization.getCountryCode());
        // The region list restarts the app in the new country.
        startToHome();

        MeLanguagesListPresenter languages = new MeLanguagesListPresenter();
        List<kotlin.Pair<String, String>> offered = languages.getCountrySupportedLanguages();
        assertEquals(3, offered.size());
        languages.changeLanguage(language(offered, "GB"), () -> kotlin.Unit.INSTANCE);
        assertEquals("en-GB", localization.getAppLanguage());
        // pt-PT is offered by the country but is none of the app's languages: the app falls back to en-US.
        languages.changeLanguage(language(offered, "PT"), () -> kotlin.Unit.INSTANCE);
        assertEquals("en-US", localization.getAppLanguage());
    }

    /** Notifications: the signed-in user's newsletter preference is turned on and off again. */
    @Test
    public void newsletterPreferenceIsTurnedOnAndOff() throws InterruptedException {
        MainActivity main = startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        MeNotificationsPresenter notifications = new MeNotificationsPresenter();
        assertFalse(newsletter(notifications.loadSubscriptions(main).blockingFirst()));

        assertTrue(notifications.addSubscription(SubscriptionsTopics.NEWSLETTER).blockingFirst());
        assertTrue(newsletter(notifications.loadSubscriptions(main).blockingFirst()));

        assertTrue(notifications.removeSubscription(SubscriptionsTopics.NEWSLETTER).blockingFirst());
        assertFalse(newsletter(notifications.loadSubscriptions(main).blockingFirst()));
    }

    private static kotlin.Pair<String, String> language(List<kotlin.Pair<String, String>> offered, String region) {
        return offered.stream().filter(l -> region.equals(l.getSecond())).findFirst().orElseThrow();
    }

    private static boolean newsletter(List<NotificationInformation> rows) {
        return rows.stream().filter(r -> r.getTopic() == SubscriptionsTopics.NEWSLETTER).findFirst().orElseThrow().getEnabled();
    }
}
