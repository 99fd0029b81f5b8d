package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;

import com.raldeno.domain.usecase.CountryZoneUseCase;

import java.util.List;

import org.junit.Test;


/**
 * After the start, the content zone of the app's country as the product page and size guide ask it
 * (CountryZoneUseCase): the first ask finds no cached zone and stores the fetched one in Room; the next
 * ask is served the stored zone first.
 */
public class CountryZoneCacheJobTest extends StartedApp {
    @Test
    public void zoneIsFetchedStoredAndReadBack() throws InterruptedException {
        startToHome();
        // shop.json: United States, first zone NY (id 4); the DAO reads a missing row as 0.
        List<Integer> first = CountryZoneUseCase.create().getContentZone("US").toList().blockingGet();
        assertEquals(List.of(0, 4), first);
        List<Integer> again = CountryZoneUseCase.create().getContentZone("US").toList().blockingGet();
        assertEquals(List.of(4), again);
    }
}
