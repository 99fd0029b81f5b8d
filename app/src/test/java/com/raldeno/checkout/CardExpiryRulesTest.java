package com.raldeno.checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.checkout.usecases.IsCardExpiredUseCase;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The card form's expiry date (CreditCardFormFragment.updateExpiryDate, zero-based month): a date before this month is refused, this month still takes the card. */
public class CardExpiryRulesTest {
    @Test
    public void cardIsExpiredOnlyBeforeTheCurrentMonth() {
        IsCardExpiredUseCase expired = new IsCardExpiredUseCase(new GregorianCalendar(2026, Calendar.JUNE, 15));
        assertTrue(expired.invoke(Calendar.MAY, 2026));
        assertTrue(expired.invoke(Calendar.DECEMBER, 2025));
        assertFalse(expired.invoke(Calendar.JUNE, 2026));
        assertFalse(expired.invoke(Calendar.JANUARY, 2027));
    }
}
