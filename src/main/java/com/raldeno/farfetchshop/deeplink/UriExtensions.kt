/*
 * Path-segment helpers for deep-link URIs: the last segment, and whether any segment matches.
 */
package com.raldeno.farfetchshop.deeplink

import android.net.Uri

/**
 * For /shopping/women this returns "women". A URI with no path segments throws
 * IndexOutOfBoundsException.
 */
fun Uri.extractGenderSegment(): String = this.pathSegments[this.pathSegments.size - 1]

fun Uri.hasSegment(segment: String) = pathSegments.any { pathSegment -> pathSegment == segment }
