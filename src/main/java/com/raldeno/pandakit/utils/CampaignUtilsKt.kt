/*
 * Stored preview flag, false by default; when true, CampaignUtils treats the campaign as active.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate

@delegate:Suppress("UNCHECKED_CAST")
var KeyValueStore.enableCampaignPreview: Boolean? by KeyValueStoreDelegate(false)
    private set
