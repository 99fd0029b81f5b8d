/*
 * Pairs each captcha value key with a JavaScript function call string.
 */
package com.raldeno.pandakit.captcha

enum class CaptchaType(val key: String, val jsFunctionName: String) {
    TICKET("ticket", "createTicket()"), RAND_STR("randStr", "createRandStr()")
}
