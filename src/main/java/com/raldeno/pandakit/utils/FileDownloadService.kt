/*
 * Reads the Last-Modified header of a response, or null when the header is absent.
 */
package com.raldeno.pandakit.utils

import okhttp3.ResponseBody
import retrofit2.Response

val Response<ResponseBody>.lastModified: String?
    get() = headers()["Last-Modified"]
