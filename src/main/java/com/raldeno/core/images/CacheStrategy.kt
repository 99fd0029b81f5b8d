/*
 * Disk caching choice; ImageRequest.into maps NONE and SOURCE to Glide's NONE and DATA.
 */
package com.raldeno.core.images

enum class CacheStrategy {
    NONE,
    SOURCE
}
