package com.raldeno.accountslice.models

/** The script an address field must be written in. */
enum class AcceptLanguage {
    CHINESE
}
