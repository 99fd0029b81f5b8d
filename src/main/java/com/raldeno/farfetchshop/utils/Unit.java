package com.raldeno.farfetchshop.utils;

/**
 * Kotlin Unit.
 *
 * Java class that represents a Kotlin {@link kotlin.Unit}
 */

public enum Unit {
    /**
     * This is the only constant, so every use refers to the same single value.
     */
    INSTANCE
}
