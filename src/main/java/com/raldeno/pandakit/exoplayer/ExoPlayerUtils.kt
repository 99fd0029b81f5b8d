package com.raldeno.pandakit.exoplayer

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.raldeno.appkit.common.appConfig
import java.io.File

object ExoPlayerUtils {
    private const val CACHE_SIZE_BYTES = 100L * 1024 * 1024

    private val cache: SimpleCache by lazy {
        SimpleCache(
            File(appConfig.appContext.cacheDir, "exoplayer"),
            LeastRecentlyUsedCacheEvictor(CACHE_SIZE_BYTES),
            ExoDatabaseProvider(appConfig.appContext)
        )
    }

    /** Reads media through a shared disk cache, so a video is downloaded only once. */
    val cacheDataSourceFactory: CacheDataSource.Factory by lazy {
        CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(appConfig.appContext))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
