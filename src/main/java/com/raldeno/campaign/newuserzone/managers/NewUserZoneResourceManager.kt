/*
 * Supplies the file paths of cached MP4 videos for the new user zone, first from a folder in the
 * external cache and then from a zip archive on a CDN. videoResult emits the local list straight
 * away, then attaches a download pipeline only while KeyValueStore.hasExperiencedJourney is not
 * true. Each value posted to reloadTrigger starts one conditional download, which unzips into a
 * temporary folder, swaps the MP4s into the video folder and stores the new last-modified value.
 * videoPaths passes on only successful lists, and preload must run once so that videoResult is
 * observed and a first download is triggered.
 */
package com.raldeno.campaign.newuserzone.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.utils.unZip
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.isNotModified
import com.raldeno.campaign.newuserzone.viewmodels.hasExperiencedJourney
import com.raldeno.pandakit.utils.CodeGuards
import com.raldeno.pandakit.utils.FileDownloadService
import com.raldeno.pandakit.utils.lastModified
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import java.util.UUID

private const val URL_LIVE = "https://cdn.example/res/new_user_zone_videos_android.zip"
private const val URL_PREVIEW =
    "https://cdn.example/res/new_user_zone_videos_android_preview.zip"
private const val VIDEO_DIR = "new_user_zone_resources"

/**
 * Holds the last-modified value of the last archive that was unpacked, and is sent back so that
 * the CDN can reply not-modified.
 */
internal var KeyValueStore.lastModifier: String? by KeyValueStoreDelegate()

object NewUserZoneResourceManager {

    private val service: FileDownloadService by lazy { ApiClient.retrofit.create(FileDownloadService::class.java) }

    // Chosen once when the object is initialised, so changing the guard later does not change the
    // URL.
    private val downloadPath =
        if (CodeGuards.NEW_USER_ZONE_VIDEO_PREVIEW.isEnabled())
            URL_PREVIEW
        else
            URL_LIVE

    // Makes sure preload registers its observer and posts its trigger only once.
    private var hasPreloaded = false

    private fun File.isMP4(): Boolean {
        // The extension check ignores case, so "intro.MP4" counts as a video.
        return exists() && extension.toLowerCase(Locale.ROOT) == "mp4"
    }

    private fun List<File>.sortedByName(): List<File> {
        // Sorting is lexicographic on the name, so "10.mp4" comes before "2.mp4".
        return sortedBy { it.nameWithoutExtension }
    }

    private val videoFolder by lazy { File(appConfig.appContext.externalCacheDir, VIDEO_DIR) }

    private val reloadTrigger = MutableLiveData<Event<Unit>>()

    val videoResult by lazy<LiveData<Result<List<String>>>> {
        liveData(Dispatchers.IO) {
            // Keeps the latest successful list so that a not-modified reply can re-emit it without
            // a download.
            var localResult: Result<List<String>>? = null
            // load local if available
            if (videoFolder.isDirectory && videoFolder.exists()) {
                val files = videoFolder.listFiles()
                // A null listing or an empty folder emits nothing, while a folder with no MP4s
                // emits an empty Success.
                if (files?.isNotEmpty() == true) {
                    files.filter { it.isMP4() }.sortedByName().map { it.path }.let {
                        emit(Result.Success(it).also { localResult = it })
                    }
                }
            }
            // if the preliminary local result not enough, try to request and download the latest from CDN
            if (KeyValueStore.hasExperiencedJourney != true) {
                // Nothing is downloaded until triggerReload posts an Event, and each post re-runs
                // the inner block.
                emitSource(
                    reloadTrigger.switchMap { _ ->
                        liveData(Dispatchers.IO) {
                            // A random folder name keeps a partial unzip apart from the live video
                            // folder until MP4s are confirmed.
                            val tmpFolder = File(
                                appConfig.appContext.externalCacheDir,
                                UUID.randomUUID().toString()
                            )
                            try {
                                emit(Result.Loading())
                                // request resource archive
                                var response =
                                    service.downloadFileWithCache(
                                        downloadPath,
                                        KeyValueStore.lastModifier
                                    )
                                // With a local list the pass ends here. Without one, the stored
                                // value is cleared and an unconditional request is made, so that a
                                // full body comes back.
                                if (response.isNotModified()) {
                                    // has local, skip
                                    localResult?.let {
                                        emit(it)
                                        return@liveData
                                    }
                                    // no local, initialize
                                    KeyValueStore.lastModifier = null
                                    response = service.downloadFileWithCache(downloadPath)
                                }
                                // download and unzip
                                val newLastModified = response.lastModified
                                val body = response.body()
                                    ?: throw Exception("Body was missing for url $downloadPath")
                                body.byteStream().unZip(tmpFolder)
                                // This is true when the listing is null or holds no MP4, so the
                                // old videos stay in place.
                                if (tmpFolder.listFiles()?.none { it.isMP4() } != false) {
                                    Logger.error("[NUZ]no mp4 file downloaded from $downloadPath")
                                    return@liveData
                                }
                                // update resource
                                if (videoFolder.exists()) {
                                    // The old videos are deleted only after the new archive is
                                    // known to contain MP4s.
                                    videoFolder.deleteRecursively()
                                }
                                videoFolder.mkdir()

                                tmpFolder.listFiles()?.filter { file -> file.isMP4() }
                                    ?.forEach { file ->
                                        file.renameTo(File(videoFolder, file.name))
                                    }
                                if (tmpFolder.exists()) {
                                    tmpFolder.deleteRecursively()
                                }
                                // Saved only after the files have moved, so a pass that fails
                                // earlier keeps the previous value.
                                KeyValueStore.lastModifier = newLastModified
                                videoFolder.listFiles()?.let { files ->
                                    if (files.isNotEmpty()) {
                                        files.filter { it.isMP4() }.sortedByName().map { it.path }.let {
                                            emit(Result.Success(it).also { result -> localResult = result })
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.error(
                                    "[NUZ]failure to download resource from $downloadPath",
                                    e
                                )
                                // Falls back to an empty message when the exception has no
                                // localized message.
                                emit(Result.Failure(e.localizedMessage ?: "", e))
                            } finally {
                                // Runs on every exit, including the early returns, so no temporary
                                // folder is left behind.
                                if (tmpFolder.exists()) {
                                    tmpFolder.deleteRecursively()
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    fun reloadIfNeeded() {
        // Triggers again only when nothing has been emitted yet or the last value was a Failure.
        // Loading and Success leave things as they are.
        if (videoResult.value == null || videoResult.value is Result.Failure) {
            triggerReload()
        }
    }

    val videoPaths by lazy {
        // Loading and Failure values produce no emission, so observers only ever see lists of
        // paths.
        videoResult.switchMap { result ->
            liveData {
                if (result is Result.Success) {
                    emit(result.data)
                }
            }
        }
    }

    // observeForever must be called on the main thread, and the empty observer keeps the liveData
    // block active.
    suspend fun preload() = withContext(Dispatchers.Main) {
        if (!hasPreloaded) {
            // keep the result active so the download can start
            videoResult.observeForever { }
            triggerReload()
            hasPreloaded = true
        }
    }

    fun triggerReload() {
        // postValue works from any thread, but several posts made before dispatch collapse into
        // the last one.
        reloadTrigger.postValue(Event(Unit))
    }
}
