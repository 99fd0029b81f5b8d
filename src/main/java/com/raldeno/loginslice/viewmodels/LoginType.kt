/*
 * The sign-in methods a login can use: NORMAL, TOUCHID, WECHAT and FACEBOOK.
 */
package com.raldeno.loginslice.viewmodels

enum class LoginType {
    NORMAL,
    TOUCHID,
    WECHAT,
    FACEBOOK
}
