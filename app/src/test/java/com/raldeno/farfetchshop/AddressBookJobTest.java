package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.features.me.MeAddEditAddressPresenter;
import com.raldeno.farfetchshop.features.me.MeAddressesPresenter;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;

import java.util.List;

import org.junit.Test;


/**
 * After the start and sign-in, the me screen's address book adds an address (the add/edit form's
 * presenter), lists it, edits it and deletes it (the address list's presenter), against the
 * stand-in's copy of the user's addresses.
 */
public class AddressBookJobTest extends StartedApp {
    @Test
    public void addressIsAddedEditedAndDeleted() throws InterruptedException {
        startToHome();
        DIFactory.getInstance(AuthRepository.class)
                .signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        LocalizationRepository localization = DIFactory.getInstance(LocalizationRepository.class);
        CountryDTO country = localization.getSupportedCountries().stream()
                .filter(c -> c.getId() == localization.getCountryId()).findFirst().orElseThrow();

        FlatAddressDTO form = new FlatAddressDTO();
        form.setFirstName("Sam");
        form.setLastName("Shopper");
        form.setAddressLine1("5 Main Street");
        form.setZipCode("10001");
        form.setPhone("+12125550100");
        form.setCountry(country);
        form.setCity(new CityDTO(5, "New York", 4, country.getId()));
        MeAddEditAddressPresenter editor = new MeAddEditAddressPresenter();
        FlatAddressDTO added = editor.addAddress(new FlatAddressViewModelDTO(form), true, true).blockingFirst();

        MeAddressesPresenter book = new MeAddressesPresenter();
        List<FlatAddressDTO> listed = book.loadAddresses().blockingFirst();
        assertEquals(1, listed.size());
        assertEquals("5 Main Street", listed.get(0).getAddressLine1());

        added.setAddressLine1("7 Main Street");
        assertTrue(editor.editAddress(added, true, true, true, true).blockingFirst());
        assertEquals("7 Main Street", book.loadAddresses().blockingFirst().get(0).getAddressLine1());

        assertEquals(added.getId(), book.deleteAddress(added.getId()).blockingFirst());
        assertTrue(book.loadAddresses().blockingFirst().isEmpty());
    }
}
