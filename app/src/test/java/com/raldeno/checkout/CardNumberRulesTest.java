/*
 * Checks CreditCardUtils.isCreditCardValid with the VISA mask and spaced input. The cases are a
 * correct checksum, a wrong last digit, too few digits and an empty string.
 */
package com.raldeno.checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.checkout.utils.CreditCardUtils;
import com.raldeno.checkout.utils.payments.creditcard.CardMask;
import com.raldeno.checkout.utils.payments.creditcard.CreditCardTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card entry's number check (CreditCardValidationHelper.validateCreditCard): the Luhn checksum over the masked input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardNumberRulesTest {
    /**
     * The mask comes from the card type enum and is shared by every case.
     */
    private final CardMask visa = CreditCardTypes.VISA.getMask();

    @Test
    public void maskedNumberPassesOnlyWithAValidChecksumAndFullLength() {
        assertTrue(CreditCardUtils.isCreditCardValid("4111 1111 1111 1111", visa));
        // Changing only the check digit from 1 to 2 breaks the checksum.
        assertFalse(CreditCardUtils.isCreditCardValid("4111 1111 1111 1112", visa));
        // Twelve digits fail even though the test is about length, not checksum, because the
        // number is short of full length.
        assertFalse(CreditCardUtils.isCreditCardValid("4111 1111 1111", visa));
        assertFalse(CreditCardUtils.isCreditCardValid("", visa));
    }
}
