package com.raldeno.pandakit.exoplayer

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.raldeno.appkit.common.appConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

/** One media cache shared by playback and downloads, so a video is fetched only once. */
object ExoPlayerUtils {
    private const val CACHE_SIZE_BYTES = 100L * 1024 * 1024

    private val databaseProvider by lazy { ExoDatabaseProvider(appConfig.appContext) }

    private val cache: SimpleCache by lazy {
        SimpleCache(
            File(appConfig.appContext.cacheDir, "exoplayer"),
            LeastRecentlyUsedCacheEvictor(CACHE_SIZE_BYTES),
            databaseProvider
        )
    }

    private val upstreamFactory by lazy { DefaultDataSourceFactory(appConfig.appContext) }

    /** Reads through the cache and fills it from the network. */
    val cacheDataSourceFactory: CacheDataSource.Factory by lazy {
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    /** Media3 data sources for the players built on androidx.media3. */
    val dataSourceFactory: androidx.media3.datasource.DataSource.Factory by lazy {
        androidx.media3.datasource.DefaultDataSource.Factory(appConfig.appContext)
    }

    val downloadTracker: DownloadTracker by lazy { DownloadTracker() }

    /** Downloads media into the shared cache, one at a time. */
    val downloadManager: DownloadManager by lazy {
        DownloadManager(appConfig.appContext, databaseProvider, cache, upstreamFactory, Executors.newSingleThreadExecutor())
            .also { it.addListener(downloadTracker) }
    }

    /** Calls [onNotCached] when nothing of [uri] is in the cache yet. */
    fun isMediaInCache(uri: Uri, onNotCached: () -> Unit) {
        if (cache.getCachedBytes(uri.toString(), 0, C.LENGTH_UNSET.toLong()) <= 0) onNotCached()
    }

    /** Tells its listeners the address of each download that completes. */
    class DownloadTracker : DownloadManager.Listener {
        private val listeners = CopyOnWriteArraySet<(String) -> Unit>()

        fun addListener(listener: (String) -> Unit) {
            listeners.add(listener)
        }

        fun removeListener(listener: (String) -> Unit) {
            listeners.remove(listener)
        }

        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            if (download.state == Download.STATE_COMPLETED) {
                val url = download.request.uri.toString()
                listeners.forEach { it(url) }
            }
        }
    }
}
