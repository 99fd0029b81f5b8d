/*
 * Configures each price view with a country, a currency locale and a currency code, sets a price
 * pair, and checks the string from getPriceViewString. Two tests pass a null locale, one to each
 * view class. The third passes Locale.UK to check that cents survive.
 */
package com.raldeno.branding.widgets;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.raldeno.branding.ds.widgets.DSPriceView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The price views as the product page, bag and checkout configure them from LocalizationManager,
 * whose currency locale is null when the country has no currency culture: the price still shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceViewCurrencyTest {
    @Test
    public void priceViewShowsThePriceWithoutACurrencyLocale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FFbPriceView price = new FFbPriceView(activity);
        price.configureCountryAndCurrency("GB", null, "GBP");
        // Only 168, the first of the two prices, is checked as a substring, so currency symbols
        // and grouping do not affect the assertion.
        price.setPrice(168.0, 240.0);
        // The message argument is the rendered string itself, so a failure shows what was
        // produced.
        assertTrue(price.getPriceViewString(), price.getPriceViewString().contains("168"));
    }

    @Test
    public void dsPriceViewShowsThePriceWithoutACurrencyLocale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DSPriceView price = new DSPriceView(activity);
        price.configureCountryAndCurrency("GB", null, "GBP");
        price.setPrice(168.0, 240.0);
        assertTrue(price.getPriceViewString(), price.getPriceViewString().contains("168"));
    }

    @Test
    public void priceViewShowsAnExactCentPriceWithoutRoundingItUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FFbPriceView price = new FFbPriceView(activity);
        price.configureCountryAndCurrency("GB", Locale.UK, "GBP");
        // 1.1 has no exact binary form, yet the view must still render 1.10 rather than a
        // rounded-up value.
        price.setPrice(1.1, 1.1);
        assertTrue(price.getPriceViewString(), price.getPriceViewString().contains("1.10"));
    }
}
