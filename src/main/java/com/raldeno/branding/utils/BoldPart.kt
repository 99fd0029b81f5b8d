/*
 * A TextPart subtype with no members beyond those TextPart takes.
 */
package com.raldeno.branding.utils

import kotlin.ranges.IntRange

class BoldPart(
    range: IntRange,
    text: String
) : TextPart(range, text)
