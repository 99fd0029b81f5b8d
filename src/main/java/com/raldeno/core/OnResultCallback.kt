/*
 * Receives the outcome of an activity launched for a result, whose Intent may be null.
 */
package com.raldeno.core

import android.content.Intent

interface OnResultCallback {
    fun onSuccess(data: Intent?)
    fun onError(data: Intent?)
}
