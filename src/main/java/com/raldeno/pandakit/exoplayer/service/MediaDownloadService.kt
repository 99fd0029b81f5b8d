package com.raldeno.pandakit.exoplayer.service

import android.app.Notification
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.raldeno.appkit.common.appConfig
import com.raldeno.pandakit.exoplayer.ExoPlayerUtils

/** Downloads media into the player cache in the background, without a notification. */
class MediaDownloadService : DownloadService(FOREGROUND_NOTIFICATION_ID_NONE) {

    override fun getDownloadManager(): DownloadManager = ExoPlayerUtils.downloadManager

    override fun getScheduler(): Scheduler? = null

    /** Not shown, as the service never runs in the foreground. */
    override fun getForegroundNotification(downloads: MutableList<Download>): Notification =
        NotificationCompat.Builder(this, "media_download").setSmallIcon(android.R.drawable.stat_sys_download).build()

    companion object {
        /** Downloads [uri] unless some of it is cached already. */
        fun download(uri: Uri) = ExoPlayerUtils.isMediaInCache(uri) { startDownload(uri) }

        fun startDownload(uri: Uri) = sendAddDownload(
            appConfig.appContext,
            MediaDownloadService::class.java,
            DownloadRequest.Builder(uri.toString(), uri).build(),
            false
        )
    }
}
