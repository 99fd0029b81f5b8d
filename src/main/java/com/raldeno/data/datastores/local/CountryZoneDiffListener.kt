package com.raldeno.data.datastores.local

import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity
import com.raldeno.data.utils.CacheDiff

/**
 * Diff listener used when updating the country zone data source.
 * <p>New items are inserted and changed items are updated through the store's
 * <code>countryZoneDao</code>.</p>
 * <p>Deletions are ignored, so <b>onDelete</b> does nothing.</p>
 */
internal class CountryZoneDiffListener
constructor(private val store: CountryZoneLocalDataStore) :
    CacheDiff.OnDiffListener<CountryZoneEntity> {

    override fun onInsert(newItem: CountryZoneEntity) {
        store.countryZoneDao.insert(newItem)
    }

    override fun onUpdate(oldItem: CountryZoneEntity, newItem: CountryZoneEntity) {
        // oldItem is not used; the row written is identified by newItem alone.
        store.countryZoneDao.update(newItem)
    }

    // Rows missing from the new list therefore stay in the table until deleteAllCountryZone runs.
    override fun onDelete(oldItem: CountryZoneEntity) {
        // Deletions are ignored
    }
}
