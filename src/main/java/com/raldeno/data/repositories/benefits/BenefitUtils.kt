/*
 * Turns a benefit list into one compact header string: only active entries are kept, each reduced
 * to its code and type, then sorted by code, written as JSON with Gson, zlib-deflated and
 * Base64-encoded.
 */
package com.raldeno.data.repositories.benefits

import android.util.Base64
import com.raldeno.data.model.benefits.Benefits
import com.google.gson.Gson
import java.nio.charset.Charset
import java.util.zip.Deflater

fun encodeBenefits(benefitsList: List<Benefits>?): String {
    return benefitsList
        ?.filter { benefit -> benefit?.isActive == true }
        ?.map { activeBenefit ->
            SimplifiedBenefit(activeBenefit.code, activeBenefit.benefitType.orEmpty())
        }
        ?.toMutableList()
        ?.let {
            // A null list, or one with no active entries, yields the empty string rather than an
            // encoded empty array.
            if(it.isNotEmpty()) {
                // Sorting by code makes the output independent of input order, so the same set of
                // benefits always encodes to the same string.
                it.sortWith { o1, o2 -> o1.code.compareTo(o2.code) }
                val deflatedBytes = Gson().toJson(it).zLibCompress()
                // Base64.DEFAULT wraps its output into lines, so the regex strips tabs and line
                // breaks to keep the value on one line.
                Base64.encodeToString(deflatedBytes, Base64.DEFAULT).replace("[\\t\\n\\r]".toRegex(), "")
            } else
                ""
        }.orEmpty()
}

fun String.zLibCompress(): ByteArray {
    val data = this.toByteArray(Charset.forName("UTF-8"))
    val deflater = Deflater().apply {
        setInput(data)
        finish()
    }
    // The buffer is four times the UTF-8 length; deflate writes at most that many bytes, and the
    // result is trimmed to the count actually written.
    val output = ByteArray(data.size * 4)
    val compressedSize = deflater.deflate(output)
    deflater.end()
    return output.copyOfRange(0, compressedSize)
}
