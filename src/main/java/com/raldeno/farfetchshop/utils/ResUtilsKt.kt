/*
 * Reads a raw resource line by line on the io scheduler and emits its whole text once before
 * completing.
 */
@file:JvmName("ResUtilsKt")

package com.raldeno.farfetchshop.utils

import android.content.res.Resources
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader

fun getStringFromRawRes(resId: Int, resources: Resources) :Observable<String> {
    return Observable.create<String> {emitter ->
        try {
            val stringBuilder = StringBuilder()
            BufferedReader(InputStreamReader(resources.openRawResource(resId))).use {
                it.forEachLine {
                    // appendln adds a line separator after every line, so the result ends with
                    // one; any failure while opening or reading goes to onError.
                    stringBuilder.appendln(it)
                }
                emitter.onNext(stringBuilder.toString())
                emitter.onComplete()
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }.subscribeOn(Schedulers.io())
}
