/*
 * Declares an empty Constants object with no values or members.
 */
package com.raldeno.optimizely.utils

object Constants
