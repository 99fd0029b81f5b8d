/*
 * Maps integer department codes to gender labels; unknown values give "None".
 */
package com.raldeno.common.utils

fun Int.toDepartmentGender(): String {

    return when (this) {
        2 -> "Unisex"
        1 -> "Men"
        0 -> "Women"
        3 -> "Kids"
        else -> {
            "None"
        }
    }
}
