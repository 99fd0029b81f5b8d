/*
 * Decides whether to offer an in-app upgrade, and downloads, checks and opens an APK for
 * installation. isUpgradeNeeded joins a version comparison with a display-interval check based on
 * a date string kept in KeyValueStore. downloadApk runs on a Main-dispatcher scope and shows a
 * loading dialog only for forced updates. It streams the file to one fixed cache path on the IO
 * dispatcher and then calls installApk. installApk starts the system installer through a
 * FileProvider URI when the file's SHA-256 matches the checksum, and deletes the file otherwise.
 */
package com.raldeno.farfetchshop.upgrade

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.dialog.PopoverLoadingDialog
import com.raldeno.appkit.utils.DatePattern
import com.raldeno.appkit.utils.FileUtil
import com.raldeno.appkit.utils.getSha256
import com.raldeno.appservice.common.ApiClient
import com.raldeno.farfetchshop.app.MainActivity
import com.raldeno.pandakit.content.models.VersionInfo
import com.raldeno.pandakit.utils.FileDownloadService
import com.raldeno.pandakit.utils.isVersionUpgraded
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

internal object InAppUpgradeManager {
    private const val APK_FILE_NAME = "raldeno.apk"
    private const val APK_DIR_NAME = "raldeno"

    /**
     * Main dispatcher so the dialog is shown and dismissed on the UI thread; only the download
     * block switches away.
     */
    private val upgradeScope = CoroutineScope(Dispatchers.Main)

    val downloadService: FileDownloadService by lazy {
        ApiClient.retrofit.create(FileDownloadService::class.java)
    }

    private val formatter: DateTimeFormatter =
        DateTimeFormat.forPattern(DatePattern.ABBREVIATION_DATE_WITH_YEAR.pattern)

    private val downloadApkDir by lazy {
        File(appConfig.context.cacheDir, APK_DIR_NAME)
    }

    /**
     * Every download targets this one path inside the cache directory.
     */
    private val downloadApkFile by lazy {
        File(downloadApkDir, APK_FILE_NAME)
    }

    // True when no interval is set, nothing was shown yet, or the interval since the last display has passed.
    private fun VersionInfo.isInShowingWindow(): Boolean {
        // A null interval skips the date check entirely and allows showing.
        return this.displayInterval?.let { window ->
            val realWindow = window.coerceAtLeast(0)
            val now = DateTime.now()
            // An unparseable stored date is treated as never shown instead of blocking the prompt.
            val lastDate = try {
                KeyValueStore.lastDisplayDate?.let {
                    formatter.parseDateTime(it)
                }
            } catch (e: Exception) {
                Logger.error("Parse last display date time failed", e)
                null
            }
            Logger.debug("In app upgrade dates -> $lastDate $now $realWindow")
            // With an interval of 3 and a last display three or more days ago, plusDays reaches or
            // passes now and this returns true; one day ago gives false.
            lastDate == null || lastDate.plusDays(realWindow) <= now
        } ?: true
    }

    fun VersionInfo.isUpgradeNeeded(): Boolean {
        // A missing version is compared as an empty string rather than throwing.
        val minimumVersion = version ?: ""
        return "6.48.1".isVersionUpgraded(minimumVersion) && this.isInShowingWindow()
    }

    fun downloadApk(url: String, checksum: String?, isForcedUpdate: Boolean): Job = upgradeScope.launch {
        val activity = Navigator
            .topFragment
            ?.context
            ?.let { it as? MainActivity }
        // The dialog needs an Activity context, so it is shown only when the top fragment belongs
        // to MainActivity.
        val popupProgress = if (activity != null && isForcedUpdate) {
            PopoverLoadingDialog(activity)
        } else {
            null
        }
        try {
            popupProgress?.show()

            if (!downloadApkDir.exists()) {
                downloadApkDir.mkdir()
            }

            Logger.debug("Apk downloading")
            val startTime = System.currentTimeMillis()
            // Network and file errors thrown here propagate to the catch below, which only logs
            // them.
            withContext(Dispatchers.IO) {
                val body = downloadService.downloadFile(url)
                val ins = body.byteStream()
                val targetFile = downloadApkFile
                FileUtil.saveToFile(ins, targetFile)
            }
            Logger.debug("Apk downloaded, took ${(System.currentTimeMillis() - startTime)/1000.0}s")

            // Runs back on Main after the IO block finishes.
            installApk(checksum)
        } catch (e: Exception) {
            Logger.debug("APK download with error", e)
        } finally {
            // Runs on success, failure or cancellation, so a forced-update dialog is always
            // dismissed.
            popupProgress?.dismiss()
        }
    }

    /**
     * Opens the apk address so the system downloads it; nothing happens without an address.
     */
    fun onConfirm(apkUri: String?) {
        if (apkUri.isNullOrBlank()) return
        try {
            appConfig.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(apkUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            Logger.error("Open apk address failed", e)
        }
    }

    private fun deleteApk() {
        if (downloadApkFile.exists()) {
            downloadApkFile.delete()
        }
    }

    private const val INTENT_CONTENT_TYPE = "application/vnd.android.package-archive"

    private fun installApk(checkSum: String?) {
        try {
            // A missing file or a digest mismatch sends control to deleteApk, so an unverified
            // file is never handed to the installer.
            if (downloadApkFile.exists() && checkSum == downloadApkFile.getSha256()) {
                val ctx = appConfig.context
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // Assigning flags replaces any earlier ones; read permission lets the
                    // installer open the content URI.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // getUriForFile throws if no provider with this authority covers the file; the
                    // catch below logs that.
                    setDataAndType(
                        FileProvider.getUriForFile(
                            ctx,
                            "${ctx.packageName}.fileProvider",
                            downloadApkFile
                        ),
                        INTENT_CONTENT_TYPE
                    )
                }
                ctx.startActivity(intent)
            } else {
                deleteApk()
            }
        } catch (e: Exception) {
            Logger.error("Start APK install activity failed", e)
        }
    }

    /**
     * isInShowingWindow parses this value with formatter, so anything stored here must use the
     * same pattern.
     */
    var KeyValueStore.lastDisplayDate by KeyValueStoreDelegate<String>()
}
