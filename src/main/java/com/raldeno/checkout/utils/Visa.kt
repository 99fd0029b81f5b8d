/*
 * Visa mask with flag VISA and a fixed length of 19, since its minimum equals its maximum.
 */
package com.raldeno.checkout.utils

class Visa : CardMask("VISA", setOf(4, 9, 14), 19, 19)
