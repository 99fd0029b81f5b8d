/*
 * Lists the contact platforms with their raw names. Each constant overrides packageNames to say
 * which subscription packages it offers: email and SMS offer both packages, and push offers only
 * announcements.
 */
package com.raldeno.farfetchshop.repository

enum class PlatformName(val raw: String) {
    EMAIL("email") {
        // The getter builds a new list on every read.
        override val packageNames get() = listOf(PackageName.NEWSLETTER, PackageName.MOBILEANNOUCEMENTS)
    },
    SMS("sms") {
        override val packageNames get() = listOf(PackageName.NEWSLETTER, PackageName.MOBILEANNOUCEMENTS)
    },
    PUSH("push") {
        override val packageNames get() = listOf(PackageName.MOBILEANNOUCEMENTS)
    };

    abstract val packageNames: List<PackageName>
}
