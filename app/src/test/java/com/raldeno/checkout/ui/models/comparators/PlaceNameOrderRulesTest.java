package com.raldeno.checkout.ui.models.comparators;

import static org.junit.Assert.assertEquals;

import com.raldeno.sdk.models.geographic.CityDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The address form's city list (LoadAddressSchemaUseCase) is ordered by name with the accents stripped. */
public class PlaceNameOrderRulesTest {
    @Test
    public void accentedCitySortsAsItsPlainLetters() {
        List<CityDTO> cities = new ArrayList<>(List.of(new CityDTO(1, "Albufeira", 1, 1), new CityDTO(2, "\u00c1gueda", 1, 1)));
        cities.sort(new CityComparator());
        assertEquals("\u00c1gueda", cities.get(0).getName());
    }
}
