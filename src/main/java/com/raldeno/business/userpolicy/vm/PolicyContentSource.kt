/*
 * Observable source that reads a raw HTML resource into one string, emits it once, then completes.
 * Any exception while opening or reading goes to onError instead.
 */
package com.raldeno.business.userpolicy.vm

import android.content.res.Resources

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.BufferedReader
import java.io.InputStreamReader

class PolicyContentSource(private val resources: Resources, private val htmlResId: Int) : ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        try {
            val inputStream = resources.openRawResource(htmlResId)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val stringBuilder = StringBuilder()
            // use closes the reader and its stream even if readLine throws.
            bufferedReader.use {
                var s: String? = bufferedReader.readLine()
                while (s != null) {
                    stringBuilder.append(s)
                    // Every line, including the last, gets a trailing newline.
                    stringBuilder.append("\n")
                    s = bufferedReader.readLine()
                }
            }
            it.onNext(stringBuilder.toString())
            it.onComplete()
        } catch (e: Exception) {
            it.onError(e)
        }
    }
}
