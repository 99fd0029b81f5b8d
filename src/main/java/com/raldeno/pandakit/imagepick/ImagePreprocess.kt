package com.raldeno.pandakit.imagepick

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/** The cache folder a camera page writes its photo into. */
enum class ImageCacheSource {
    PID_IMAGE,
    RETURN_ATTACHMENT
}

/** Outcome of preparing a picked image for upload. */
sealed class ImagePreprocessResult {
    class ValidFile(val file: File, val uri: Uri) : ImagePreprocessResult()
    class CompressError(val error: Throwable) : ImagePreprocessResult()
}

/** A cache folder of images prepared for upload; [clear] removes it with its files. */
class CacheFile(context: Context, folderName: String = "image_pick") {
    private val folder = File(context.cacheDir, folderName)

    fun createFile(): File {
        folder.mkdirs()
        return File(folder, "img-${System.nanoTime()}.jpg")
    }

    fun clear() {
        folder.deleteRecursively()
    }
}

/** Scales [bitmap] down so its longer side is at most [maxSize] and writes it as a JPEG into [cacheFile]. */
fun compress(bitmap: Bitmap, cacheFile: CacheFile, maxSize: Int, quality: Int = 85): ImagePreprocessResult =
    try {
        val scale = maxSize.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else {
            bitmap
        }
        val file = cacheFile.createFile()
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        ImagePreprocessResult.ValidFile(file, Uri.fromFile(file))
    } catch (e: Exception) {
        ImagePreprocessResult.CompressError(e)
    }
