package com.raldeno.orderslice.models

enum class Carrier {
    SF, DHL, OTHER;

    companion object {
        /**
         * Null or blank gives null. Matching ignores case, and an unknown name gives OTHER.
         */
        fun fromMethod(method: String?): Carrier? =
            method?.takeIf {
                !it.isBlank()
            }?.let {
                Carrier.entries.firstOrNull { carrier ->
                    carrier.name.equals(it, true)
                } ?: OTHER
            }
    }
}

/** Whether this is the SF carrier; a missing carrier is not. */
fun Carrier?.isSF(): Boolean = this == Carrier.SF
