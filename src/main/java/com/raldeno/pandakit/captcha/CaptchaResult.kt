/*
 * Captcha outcomes; fromName matches case-insensitively and returns null, not UNKNOWN, for unknown
 * text.
 */
package com.raldeno.pandakit.captcha

enum class CaptchaResult {
    SUCCESS,
    FAIL,
    CANCEL,
    UNKNOWN;

    companion object {
        fun fromName(result: String) = values().firstOrNull { it.name.equals(result, true) }
    }
}
