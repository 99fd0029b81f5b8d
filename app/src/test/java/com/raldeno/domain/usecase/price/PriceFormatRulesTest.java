/*
 * Tests GetFormatPriceUseCase and GetFormattedPriceStringUseCase against a proxy
 * LocalizationRepository that reports USD or JPY, the US locale and a Japan flag. The use case's
 * rounded setting and the two booleans passed to invoke decide among rounding up, rounding down
 * and showing two decimals.
 */
package com.raldeno.domain.usecase.price;

import static org.junit.Assert.assertEquals;

import com.raldeno.common.Constants;
import com.raldeno.data.managers.LocalizationRepository;

import java.lang.reflect.Proxy;
import java.text.NumberFormat;
import java.util.Locale;

import org.junit.Test;

/** The prices the listing, product and bag screens show (GetFormatPriceUseCase): rounded up, or down, or with two decimals; Japan always rounded. */
public class PriceFormatRulesTest {
    private static LocalizationRepository l10n(boolean japan) {
        return (LocalizationRepository) Proxy.newProxyInstance(LocalizationRepository.class.getClassLoader(),
                new Class<?>[] {LocalizationRepository.class}, (p, m, a) -> switch (m.getName()) {
                    case "getCurrencyCode" -> japan ? "JPY" : "USD";
                    case "getCurrencyLocale" -> Locale.US;
                    case "isJapan" -> japan;
                    // Any other boolean method answers false, and everything else answers null.
                    default -> m.getReturnType() == boolean.class ? false : null;
                });
    }

    private static GetFormatPriceUseCase format(boolean japan, boolean rounded) {
        return new GetFormatPriceUseCase(l10n(japan), rounded);
    }

    @Test
    public void pricesRoundOrKeepTwoDecimals() {
        GetFormatPriceUseCase rounded = format(false, true);
        // With rounding on, 99.2 rounds up to $100 when the first flag is false, and 99.6 rounds
        // down to $99 when it is true.
        assertEquals("$100", rounded.invoke(99.2, false, true));
        assertEquals("$99", rounded.invoke(99.6, true, true));
        assertEquals("$1,250", rounded.invoke(1250.0, false, true));
        // With the last flag false, 120.5 keeps its cents as $120.50, while the whole 120.0 shows
        // as $120.
        assertEquals("$120.50", rounded.invoke(120.5, false, false));
        assertEquals("$120", rounded.invoke(120.0, false, false));

        GetFormatPriceUseCase decimals = format(false, false);
        // A use case built with rounding off shows $99.20 for the same arguments that gave $100
        // above.
        assertEquals("$99.20", decimals.invoke(99.2, false, true));

        // Japan rounds even with rounding off and both flags false: 1250.4 becomes ¥1,251, rounded
        // up.
        assertEquals("¥1,251", format(true, false).invoke(1250.4, false, false));
    }

    /** The order detail's amounts (GetFormattedPriceStringUseCase) round up to the cent from their decimal form: a -19.90 discount stays -19.90. */
    @Test
    public void orderAmountsKeepTheirCents() {
        GetFormattedPriceStringUseCase format = new GetFormattedPriceStringUseCase(l10n(false));
        // The ORDER_DETAILS page and -1 are passed with no extra formatter; -19.9 keeps its .90,
        // where rounding up to a whole amount would lose it.
        assertEquals("-$19.90", format.invoke(-19.9, NumberFormat.getCurrencyInstance(Locale.US), null, Constants.AppPage.ORDER_DETAILS, -1));
    }
}
