package com.raldeno.campaign.newuserzone.managers

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

private const val URL_LIVE = "https://cdn.example/res/new_user_zone_videos_android.zip"
private const val URL_PREVIEW =
    "https://cdn.example/res/new_user_zone_videos_android_preview.zip"
private const val VIDEO_DIR = "new_user_zone_resources"

/**
 * Stored in the KeyValueStore through KeyValueStoreDelegate; nullable, so callers must handle no
 * saved value.
 */
internal var KeyValueStore.lastModifier: String? by KeyValueStoreDelegate()
