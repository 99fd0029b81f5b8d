/*
 * Shared animation timing constants; the two size guide delays are Long, the medium duration Int.
 */
package com.raldeno.branding.utils

class AnimationUtils {
    companion object {
        const val ANIM_DURATION_MEDIUM = 500

        const val ANIM_SIZEGUIDE_EXPAND_DELAY: Long = 750
        const val ANIM_SIZEGUIDE_COLLAPSE_DELAY: Long = 2150
    }
}
