/*
 * Fallback mask with flag DEFAULT and a fixed length of 24, since its minimum equals its maximum.
 */
package com.raldeno.checkout.utils

class Default : CardMask("DEFAULT", setOf(4, 9, 14, 19, 24), 24, 24)
