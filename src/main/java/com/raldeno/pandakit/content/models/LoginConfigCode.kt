package com.raldeno.pandakit.content.models

/**
 * Content service pre-defined config-code.
 */
public enum class LoginConfigCode(public val code: String) {
    /**
     * [ONE_LOGIN_AD] is a config item used to configure the login component.
     */
    ONE_LOGIN_AD("one-login-ad"),

    /**
     * [LOGIN_NOTICE_BAR_TITLE] is a config item used to configure the login title display area.
     */
    LOGIN_NOTICE_BAR_TITLE("login-notice-bar-title"),
}
