/*
 * Holds a LoginRepository but exposes no state or methods.
 */
package com.raldeno.loginslice.viewmodels

import androidx.lifecycle.ViewModel
import com.raldeno.loginslice.repos.LoginRepository

class FacebookViewModel(
    private val loginRepo: LoginRepository
) : ViewModel() {
}
