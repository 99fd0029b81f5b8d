/*
 * Declares no navigation actions, and the class cannot be instantiated.
 */
package com.raldeno.loginslice.fragments

class LoginFragmentDirections private constructor() {
    companion object {
    }
}
