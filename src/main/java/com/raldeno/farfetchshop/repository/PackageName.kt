/*
 * Names the subscription packages, each with its text value.
 */
package com.raldeno.farfetchshop.repository

enum class PackageName(val value: String) {
    NEWSLETTER("Newsletter"),
    MOBILEANNOUCEMENTS("Mobile Announcements")
}
