package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.domain.domainmodels.address.Address;
import com.raldeno.checkout.domain.domainmodels.address.AddressFieldSchema;
import com.raldeno.checkout.domain.domainmodels.address.Country;
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter;
import com.raldeno.checkout.ui.addresses.AddressFormPresenter;
import com.raldeno.checkout.ui.addresses.FFAddressSchema;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * After the start and the checkout's splash (CheckoutJobTest's first steps), the checkout's address
 * form (AddressFormPresenter, as AddressFormFragment uses it) loads the country's address schema and
 * shows its fields in order; the schema refuses what the user typed while a required field is missing
 * or a zip code or phone is malformed (and Portugal's schema has its own zip rule), takes the corrected
 * address, and the add/edit screen's presenter saves it as the checkout order's shipping address.
 */
public class CheckoutAddressFormJobTest extends StartedApp {
    @Test
    public void typedAddressIsCheckedByTheCountrySchemaAndBecomesTheShippingAddress() throws InterruptedException {
        CheckoutOrderDTO order = CheckoutJobTest.openCheckout(startToHome());
        AddressFormPresenter form = new AddressFormPresenter();
        FFAddressSchema us = form.loadAddressSchema(null).blockingGet();
        assertEquals("US", form.getSelectedCountryCode());
        List<String> shown = us.addressSchema.getAddressSchemaFields().stream()
                .sorted(Comparator.comparingInt(AddressFieldSchema::getPosition)).map(AddressFieldSchema::getApiMapping).collect(Collectors.toList());
        assertEquals(List.of("FirstName", "LastName", "AddressLine1", "AddressLine2", "City", "ZipCode", "Phone"), shown);

        Map<String, String> input = usInput();
        input.put("LastName", "");
        assertFalse("a missing last name passed", us.validateAddress(typed(form, us, input)));
        input = usInput();
        input.put("ZipCode", "1000");
        assertFalse("a 4-digit US zip code passed", us.validateAddress(typed(form, us, input)));
        input = usInput();
        input.put("Phone", "call me");
        assertFalse("a phone without digits passed", us.validateAddress(typed(form, us, input)));
        Country pt = us.countries.stream().filter(c -> "PT".equals(c.getAlpha2Code())).findFirst().orElseThrow();
        FFAddressSchema portugal = new AddressFormPresenter().loadAddressSchema(pt).blockingGet();
        assertFalse("a US zip code passed in Portugal", portugal.validateAddress(typed(form, portugal, usInput())));

        // The corrected address (the optional second line left empty) passes and is saved.
        input = usInput();
        input.put("AddressLine2", "");
        Address address = typed(form, us, input);
        assertTrue(us.validateAddress(address));
        assertTrue(new AddEditAddressPresenter().addAddress(address, true, true, false).blockingFirst());
        FlatAddressViewModelDTO shipping = CheckoutRepository.getInstance().getDetailsFromCheckoutOrder(order.getId()).blockingGet().getShippingAddress();
        assertEquals("Shopper", shipping.getLastName());
        assertEquals("10001", shipping.getZipCode());
        assertEquals("New York", shipping.getCity().getName());
    }

    private static Map<String, String> usInput() {
        Map<String, String> input = new HashMap<>();
        input.put("FirstName", "Sam");
        input.put("LastName", "Shopper");
        input.put("AddressLine1", "5 Main Street");
        input.put("AddressLine2", "Apt 3");
        input.put("City", "New York");
        input.put("ZipCode", "10001");
        input.put("Phone", "+1 212 555 0100");
        return input;
    }

    /** The form's address (AddressFormFragment.newAddress): the typed values under the schema's mappings. */
    private static Address typed(AddressFormPresenter form, FFAddressSchema schema, Map<String, String> input) {
        return form.currentAddress(schema.addressSchema, input, form.getCountryById(schema.countryId, schema.countries), null, null);
    }
}
