/*
 * Declares two after-login choices: NONE and ADDRESS.
 */
package com.raldeno.accountslice.models

enum class AfterLoginFunction {
    NONE,
    ADDRESS
}
