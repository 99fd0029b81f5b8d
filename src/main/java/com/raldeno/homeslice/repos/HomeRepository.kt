/*
 * Backs the home screen by fetching gender-specific view content from the content service and by
 * remembering which tooltips and dated events were already shown, persisted in key-value stores.
 * Construction seeds the displayed-tip list from legacy flags, so every later tooltip query starts
 * from a stored list. Tooltips are recorded as soon as they are returned, so later calls skip
 * them.
 */
package com.raldeno.homeslice.repos

import com.raldeno.appkit.store.EncryptedKeyValueStore
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.utils.isSameDay
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Page
import com.raldeno.homeslice.models.LocalDateTimeType
import com.raldeno.homeslice.viewmodels.ContentCode
import com.raldeno.homeslice.viewmodels.HomeTooltip
import org.joda.time.DateTime
import org.joda.time.LocalTime

class HomeRepository(private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java)) {

    private var KeyValueStore.displayedTips by KeyValueStoreDelegate<List<String>?>(null)

    init {
        initDisplayedTips()
    }

    suspend fun searchGenderContents(genderType: GenderType): Page<BWEntry> {

        // MAN maps to the two men codes and every other gender type to the women codes; the raw
        // values are sent comma-joined in one request.
        val contentCodes = if (genderType == GenderType.MAN) listOf(ContentCode.MEN, ContentCode.EXCLUSIVE_MEN) else listOf(
            ContentCode.WOMEN, ContentCode.EXCLUSIVE_WOMEN)
        return searchContents(contentCodes.joinToString(",") { it.rawValue })

    }

    fun takeNextTooltip(enableSkinEntrance: Boolean): HomeTooltip? {
        val currentDisplayTips = KeyValueStore.displayedTips ?: listOf()

        // Picks the first unrecorded tooltip in enum declaration order; skin-entrance-only tips
        // need enableSkinEntrance, and a null isSkinEntranceOnly counts as allowed.
        HomeTooltip.values().find { it.name !in currentDisplayTips && (enableSkinEntrance || it.isSkinEntranceOnly() != true) }?.let { nextTip ->
            val nextList = mutableListOf(nextTip.name)
            // a SKIN tooltip also marks the daily greeting as displayed
            if(nextTip == HomeTooltip.SKIN) nextList.add("DAILY_GREETING")
            // Re-reads the stored list and appends, so a SKIN pick records both SKIN and
            // DAILY_GREETING.
            KeyValueStore.displayedTips = (KeyValueStore.displayedTips ?: listOf()) + nextList
            return nextTip
        }
        return null
    }

    fun isNotShownToday(type: LocalDateTimeType): Boolean {
        // A missing store or missing entry counts as not shown today, returning true.
        return !(EncryptedKeyValueStore.localDateTimes?.get(type.name)?.isSameDay(DateTime.now()) ?: false)
    }

    fun isTooltipDisplayed(tooltip: HomeTooltip): Boolean {
        val currentDisplayTips = KeyValueStore.displayedTips ?: listOf()
        return tooltip.name in currentDisplayTips
    }

    fun initDisplayedTips() {
        // Only seeds when nothing is stored, so existing records are never overwritten; a flag
        // still true adds nothing.
        if (KeyValueStore.displayedTips == null) {
            // tips whose legacy flag is false count as already displayed
            KeyValueStore.displayedTips = mutableListOf<String>().apply {
                if (KeyValueStore.shouldShowStarSkinTip == false) add("SKIN")
                if (KeyValueStore.shouldShowVisualSearchTip == false) add("VISUAL_SEARCH")
            }
        }
    }

    fun saveLocalDateTime(type: LocalDateTimeType, resetToStart: Boolean = false) {
        // Writing the whole map back is what persists the single updated entry.
        val updatedDates = EncryptedKeyValueStore.localDateTimes ?: mutableMapOf()
        // Midnight still falls on today, so isNotShownToday returns false for the rest of the day
        // either way.
        updatedDates[type.name] = if (resetToStart) DateTime.now().withTime(LocalTime.MIDNIGHT) else DateTime.now()
        EncryptedKeyValueStore.localDateTimes = updatedDates
    }

    private suspend fun searchContents(contentsCodes: String): Page<BWEntry> {
        return contentService.searchContents(contentsCodes, ContentType.VIEWS)
    }

}
