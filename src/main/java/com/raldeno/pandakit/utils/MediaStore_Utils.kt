/*
 * Writes files into the shared Pictures collection through MediaStore. Both public functions hand
 * a writer lambda to a private helper that inserts a row, opens it on the IO dispatcher and passes
 * it a FileOutputStream. One copies a raw stream under a given MIME type; the other re-encodes an
 * image file as JPEG.
 */
package com.raldeno.pandakit.utils

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.raldeno.appkit.common.appConfig
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves an input stream to shared storage.
 *
 * @param stream The input stream to be saved.
 * @param fileName The name to be displayed for the saved file.
 * @param mimeType The MIME type of the file.
 * @throws IOException If there is an error saving the file.
 */
suspend fun saveByteStreamToSharedStorage(
    stream: InputStream,
    fileName: String,
    mimeType: String,
) {
    saveImageToSharedStorage(fileName, mimeType) { fos ->
        stream.use { input ->
            fos.use { output ->
                val buffer = ByteArray(4 * 1024) // Buffer size
                var byteCount: Int
                // read returns -1 at end of stream; each pass writes only the bytes just read, so
                // a final read of 100 bytes writes 100, not 4096.
                while (input.read(buffer).also { byteCount = it } >= 0) {
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }
}

suspend fun saveImageToSharedStorage(
    path: String,
    fileName: String,
) {
    // A path that cannot be decoded throws IOException, so the helper deletes the inserted row;
    // quality 100 is the highest JPEG setting.
    saveImageToSharedStorage(fileName) { fos ->
        val bitmap = BitmapFactory.decodeFile(path) ?: throw IOException("Unable to decode image")
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
    }
}

@Suppress("BlockingMethodInNonBlockingContext")
private suspend fun saveImageToSharedStorage(
    fileName: String,
    mimeType: String = "image/jpeg",
    writer: (FileOutputStream) -> Unit,
) {
    val context = appConfig.context

    val resolver = context.contentResolver
    val contentUri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY,
            )
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

    val contentValues =
        ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING 1 keeps the item hidden from other apps until it is cleared after
                // writing.
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
        }

    withContext(Dispatchers.IO) {
        // When insert returns null nothing is written and no error is raised.
        resolver.insert(contentUri, contentValues)?.also { uri ->
            try {
                resolver.openFileDescriptor(uri, "w", null).use { pfd ->
                    if (pfd == null) {
                        throw IOException("Unable to access file")
                    } else {
                        val fos = FileOutputStream(pfd.fileDescriptor)
                        writer(fos)
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear()
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                }
            } catch (e: Throwable) {
                // Removes the partly written row so a failed save leaves no pending entry, then
                // rethrows.
                resolver.delete(uri, null, null)
                throw e
            }
        }
    }
}
