/*
 * Names two captcha channels, SMS and PASSWORD, as enum constants.
 */
package com.raldeno.pandakit.captcha

enum class CaptchaChannel {
    SMS,

    PASSWORD
}
