/*
 * Checks at most once per calendar day whether the content service publishes a newer app version,
 * and downloads that APK, keeping it only when it matches the installed app's package and
 * certificates. checkVersionUpdate compares today's date with a stored date and only then fetches
 * version info through the country's content zone. toCheckResult turns that info into a popup
 * decision and stores today's date when nothing newer exists. download streams the response to
 * apk/latest.apk under the external files dir, verifies it and reports through OnDownloadListener,
 * while cancelAPKDownloadRequest finds the call by its tag on the same client and deletes the
 * file.
 */
package com.raldeno.farfetchshop.managers

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.util.Log
import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.models.bwcontents.VersionInfo
import com.raldeno.domain.usecase.CountryZoneUseCase
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.database.converter.DateTimeConverter
import com.raldeno.farfetchshop.repository.PersistenceDataStore
import com.raldeno.farfetchshop.utils.DateUtils
import com.raldeno.toolkit.rx.RxUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import io.reactivex.Observable
import io.reactivex.rxjava3.core.BackpressureStrategy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Callers reach this through the lazily created shared instance, so downloads and cancellation go
 * through one client.
 */
@Instrumented
class VersionUpdateManager {
    /**
     * cancelCallWithTag searches this client's dispatcher, so calls started on any other client
     * cannot be cancelled through cancelAPKDownloadRequest.
     */
    private val client = OkHttpClient()

    /**
     * Cancels queued or running downloads carrying the tag, then removes latest.apk so a partly
     * written file is not left behind.
     */
    fun cancelAPKDownloadRequest() {
        cancelCallWithTag(client, APK_DOWNLOAD_REQUEST_TAG)
        deleteLatestApk()
    }

    private fun deleteLatestApk() {
        // Must stay the same folder and name that download writes to, or deleting would miss the
        // file.
        val folder = File(RaldenoShopApp.context.getExternalFilesDir(null), "apk")
        val file = File(folder, "latest.apk")
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * The request is enqueued, so the callbacks and the listener run on an OkHttp background
     * thread rather than the caller's thread.
     */
    fun download(url: String, listener: OnDownloadListener) {
        val request =
            Request.Builder()
                .tag(APK_DOWNLOAD_REQUEST_TAG)
                .url(url)
                .build()
        OkHttp3Instrumentation.newCall(client, request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val BUFFER_SIZE = 2048
                // Both streams are declared outside the try so the finally block can close
                // whichever one was opened, on success, early return or exception.
                var inputStream: InputStream? = null
                var fileOutputStream: FileOutputStream? = null

                val folder = File(RaldenoShopApp.context.getExternalFilesDir(null), "apk")
                if (!folder.mkdir()) {
                    folder.createNewFile()
                }

                try {
                    inputStream = response.body?.byteStream()
                    // A missing body is reported as a failure before any existing latest.apk is
                    // touched.
                    if (null == inputStream) {
                        listener.onDownloadFailed()
                        return
                    }

                    response.body!!.contentLength()
                    val data = ByteArray(BUFFER_SIZE)
                    var current = 0

                    val apkFile = File(folder, "latest.apk")
                    // An earlier download is removed first so the file holds only this response's
                    // bytes.
                    if (apkFile.exists()) {
                        apkFile.delete()
                    }
                    apkFile.createNewFile()
                    fileOutputStream = apkFile.outputStream()
                    // Copies in 2048-byte chunks; read returns -1 at end of stream, and only the
                    // count actually read is written, so a last chunk of 500 bytes writes just
                    // 500.
                    do {
                        current = inputStream.read(data)
                        if (current != -1) {
                            fileOutputStream!!.write(data, 0, current)
                        }
                    } while (current != -1)

                    // Flushed before the check so the package manager parses the complete file.
                    fileOutputStream!!.flush()
                    // A file failing the check is deleted, so onDownloadSuccess only ever receives
                    // an archive that passed it.
                    if (!isSignedLikeInstalledApp(apkFile)) {
                        deleteLatestApk()
                        listener.onDownloadFailed()
                        return
                    }
                    listener.onDownloadSuccess(apkFile)
                } catch (e: Exception) {
                    deleteLatestApk()
                    listener.onDownloadFailed()
                } finally {
                    // Each stream is closed in its own try so an error closing the input still
                    // lets the output be closed.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        fileOutputStream?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }

    // Accepts the archive only if it is this app's package, signed with the installed app's certificates
    @Suppress("DEPRECATION")
    private fun isSignedLikeInstalledApp(apkFile: File): Boolean {
        val context = RaldenoShopApp.context
        val packageManager = context.packageManager
        val archiveInfo = packageManager.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.GET_SIGNATURES)
            ?: return false
        if (archiveInfo.packageName != context.packageName) {
            return false
        }
        val installedInfo = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val archiveSignatures = archiveInfo.signatures ?: return false
        val installedSignatures = installedInfo.signatures ?: return false
        // Comparing sets ignores order and duplicates; the isNotEmpty test rejects an archive with
        // no signatures even if the installed list were empty too.
        return archiveSignatures.isNotEmpty() && archiveSignatures.toSet() == installedSignatures.toSet()
    }

    interface OnDownloadListener {
        fun onDownloadSuccess(apkFile: File)

        fun onDownloadFailed()
    }

    companion object {
        private const val APK_DOWNLOAD_REQUEST_TAG = "apkDownloadRequestTag"
        /**
         * Holds the yyyy-MM-dd day of the last check that found nothing newer, or the day
         * saveCheckDate recorded.
         */
        private const val VERSION_UPDATE_DATE_KEY = "persistence:version_update_check:date"

        @JvmStatic
        val shared: VersionUpdateManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VersionUpdateManager()
        }

        /**
         * Returns an empty string if the lookup fails; isNewerVersion then finds no numbers and
         * treats it as zeros, so any published version with a non-zero number counts as newer.
         */
        private fun getCurrentVersionName(): String {
            var versionName = ""
            try {
                versionName = RaldenoShopApp.context.getApplicationContext().getPackageManager()
                    .getPackageInfo(RaldenoShopApp.context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("", e.message)
            }
            return versionName
        }

        fun cancelCallWithTag(client: OkHttpClient, tag: String) {
            // Queued calls are checked as well as running ones because an enqueued download may
            // not have started yet; tags are matched by equality.
            for (call in client.dispatcher.queuedCalls()) {
                if (tag == call.request().tag()) call.cancel()
            }

            for (call in client.dispatcher.runningCalls()) {
                if (tag == call.request().tag()) call.cancel()
            }
        }

        @SuppressLint("WrongConstant")
        private fun getLatestVersionInfo(): Observable<VersionInfo> {
            val countryCode = LocalizationManager.getInstance().countryCode
            val defaultLocale = LocalizationManager.getInstance().appLanguage
            val czuc = CountryZoneUseCase.create()
            val contentsAPI = FFContentAPI.getInstance().searchContentsAPI

            // The preview CMS setting decides which content environment is queried.
            val env = if (SettingsManager.getInstance().isPreviewCmsEnabled) "preview" else "live"

            // A zone of -1 is filtered out, leaving the stream with no VersionInfo; otherwise the
            // first component of the first content entry is used, and an empty page yields a
            // default VersionInfo.
            return Observable.fromPublisher(czuc.getContentZone(countryCode)
                .filter { zone -> zone.toInt() != -1 }
                .flatMapSingle { zone ->
                    RxUtils.executeCallToSingle(
                        contentsAPI.searchContents(
                            "china_app",
                            "in-app-upgrade",
                            env,
                            zone,
                            countryCode,
                            defaultLocale,
                            null,
                            "widgets"
                        )
                    )
                }
                .map{page -> if (!page.cmsContentList.isEmpty() && !page.cmsContentList[0].component.isEmpty()) { page.cmsContentList[0].component[0] as VersionInfo } else { VersionInfo()}}
                .toFlowable(BackpressureStrategy.BUFFER))

        }

        /**
         * Gives the key for the once-a-day check: any two calls on the same calendar day produce
         * the same string.
         */
        private fun getTodayDate(): String {
            val date = Date()
            val dateValue = DateTimeConverter.dateToTimestamp(date)
            val dateString = DateUtils.formatDateToString(
                "yyyy-MM-dd",
                dateValue
            )
            return dateString
        }

        // Compares both versions number by number, treating missing trailing numbers as zero
        private fun isNewerVersion(
            currentVersion: String,
            latestVersion: String
        ): Boolean {
            // Each run of digits is one number, and the shorter list is zero-padded on the right.
            // For example, current "5.3" and latest "5.4.1" become 5,3,0 and 5,4,1, so this
            // returns true.
            val currentParts = Regex("[0-9]+").findAll(currentVersion).map { it.value.toInt() }.toList()
            val latestParts = Regex("[0-9]+").findAll(latestVersion).map { it.value.toInt() }.toList()
            for (i in 0 until maxOf(currentParts.size, latestParts.size)) {
                val currentPart = currentParts.getOrElse(i) { 0 }
                val latestPart = latestParts.getOrElse(i) { 0 }
                if (currentPart != latestPart) {
                    // The first differing number decides, compared numerically: current 5.10
                    // against latest 5.9 compares 10 with 9 and returns false.
                    return currentPart < latestPart
                }
            }
            // Equal versions such as 5.4 and 5.4.0 pass every position and end here as not newer.
            return false
        }

        internal fun toCheckResult(info: VersionInfo): VersionCheckResult {
            val result = VersionCheckResult(false, "", "")

            // Only the branch with no newer version stores today's date, so an offered update is
            // fetched and offered again on the next check that day unless saveCheckDate is called.
            if (isNewerVersion(getCurrentVersionName(), info.appVersion)) {
                result.shouldShowPopup = true
                result.content = info.description
                result.apkURL = info.downloadUrl
            } else {
                PersistenceDataStore.getSettingsStore().save(VERSION_UPDATE_DATE_KEY, getTodayDate())
            }

            return result
        }

        /**
         * A date already stored for today gives a result without a popup and makes no request;
         * otherwise the fetched info is mapped through toCheckResult when subscribed.
         */
        fun checkVersionUpdate(): Observable<VersionCheckResult> {
            val today = getTodayDate()
            val tempDateString = PersistenceDataStore.getSettingsStore().get(VERSION_UPDATE_DATE_KEY, "")
            if (tempDateString == today) {
                return Observable.just(VersionCheckResult(false, "", ""))
            } else {
                return getLatestVersionInfo().map { value -> toCheckResult(value) }
            }
        }

        /**
         * Stores today's date directly, which stops further checks today even when toCheckResult
         * offered an update and did not store it.
         */
        fun saveCheckDate() {
            val today = getTodayDate()
            PersistenceDataStore.getSettingsStore().save(VERSION_UPDATE_DATE_KEY, today)
        }
    }
}
