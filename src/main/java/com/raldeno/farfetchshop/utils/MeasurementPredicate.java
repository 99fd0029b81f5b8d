/*
 * Keeps measurements strictly above minValue; a null one is rejected, and with minimum 0 a value
 * of exactly 0 is dropped.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.domainmodels.image.Measurement;

import java.util.function.Predicate;

/** Accepts measurements whose value is above the given minimum. */
public class MeasurementPredicate implements Predicate<Measurement> {

    private final double minValue;

    public MeasurementPredicate(double minValue) {
        this.minValue = minValue;
    }

    @Override
    public boolean test(Measurement measurement) {
        return measurement != null && measurement.getValue() > minValue;
    }
}
