/*
 * Declares an empty DesignersPromises class with no fields or methods.
 */
package com.raldeno.farfetchshop.promises;

public class DesignersPromises {
}
