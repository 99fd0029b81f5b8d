/*
 * Names the side of an identity document an image shows.
 */
package com.raldeno.accountslice.models

enum class PidImageType {
    FRONT,
    BACK
}
