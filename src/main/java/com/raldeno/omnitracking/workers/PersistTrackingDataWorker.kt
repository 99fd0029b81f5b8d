/*
 * Persists one tracking entry per run of this background worker. The entry arrives as JSON under
 * the "KEY_DATA" input key and is parsed into a TrackingEntry. It is then re-serialized into a
 * file named after its uuid inside the shared tracking store directory. Write errors are only
 * logged, so only exceptions raised outside the inner runCatching turn into a failed result.
 */
package com.raldeno.omnitracking.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.omnitracking.entry.TrackingEntry
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersistTrackingDataWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    
    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                // A missing input string or a null parse result skips the write and still returns
                // success.
                inputData.getString("KEY_DATA")?.let { json ->
                    moshi.adapter(TrackingEntry::class.java).fromJson(json)?.let {
                        val key = it.uuid
                        // Each entry is written to its own file, named after its uuid
                        runCatching {
                            // Files land in the root directory of the lazily created store, so an
                            // entry with an already used uuid reuses the same file path.
                            val file = File(store.rootFile, key)
                            file.createNewFile()
                            // FileOutputStream opened this way truncates any existing content, so
                            // a repeated uuid leaves only the latest entry.
                            FileOutputStream(file).use { fos ->
                                fos.write(
                                    moshi.adapter(TrackingEntry::class.java)
                                        .toJson(it).toByteArray()
                                )
                            }
                        }.onFailure {
                            Logger.debug("Persist entry with error", it)
                        }
                    }
                }
            }
            // Reached whenever no exception escapes, including when nothing was written.
            Result.success()
        } catch (e: Exception) {
            Logger.debug("Omni - Unable to persist tracking data", e)
            // Failure is returned for exceptions thrown outside runCatching, such as malformed
            // JSON rejected by the Moshi adapter.
            Result.failure()
        }
    }
}
