/*
 * Text matched between double-underscore markers, drawn with underline.
 */
package com.raldeno.branding.utils

import kotlin.ranges.IntRange

internal class UnderlinedPart(range: IntRange, text: String) : TextPart(range, text)
