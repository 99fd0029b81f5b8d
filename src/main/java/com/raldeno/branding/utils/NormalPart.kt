/*
 * Plain text stretch between styled parts, with markers excluded.
 */
package com.raldeno.branding.utils

import kotlin.ranges.IntRange

internal class NormalPart(range: IntRange, text: String) : TextPart(range, text)
