/*
 * Declares the repository contract for per-country configuration, covering feature flags,
 * top-level category IDs, season and label lists, department and gender conversions, supported
 * languages and tax and duties settings. The synchronous getters return values directly. The init,
 * refresh and request methods return RxJava Single or Completable, so their work starts only when
 * a caller subscribes.
 */
package com.raldeno.data.repositories.configuration

import com.raldeno.contentapi.models.countryProperties.AttributeDTO
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.events.ManagerRefreshedEvent
import com.raldeno.data.model.sale.FFSaleDateRange
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.utils.Constants
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface ConfigurationRepository {
    /**
     * Compile-time key strings for the women, men, kids and beauty top-level categories, usable
     * without an instance of the repository.
     */
    companion object {
        const val TOP_CATEGORY_ID_WOMEN = "TopCategoryIdWomen"
        const val TOP_CATEGORY_ID_MEN = "TopCategoryIdMen"
        const val TOP_CATEGORY_ID_KIDS = "TopCategoryIdKids"
        const val TOP_CATEGORY_ID_BEAUTY = "TopCategoryIdBeauty"
    }

    fun isNRCEnabled(): Boolean
    fun isFacebookEnabled(): Boolean
    fun isGDPRCompliant(): Boolean
    fun getTopLevelCategories(): HashMap<String, String>
    fun getTopLevelCategoriesAsList(): List<String>
    fun getTopLevelCategory(categoryKey: String): String
    fun getWomenCategoryId(): Int
    fun getMenCategoryId(): Int
    fun getCategoryId(id: String): Int
    fun getKidsCategoryId(): Int
    fun getBeautyCategoryId(): Int
    fun getAttributesVisibilityValues(): Set<String>
    /**
     * Accepts a null string but still promises a non-null list of Ints.
     */
    fun getSeasonsFromString(seasonsString: String?): List<Int>
    fun getLabelBlockList(): List<Int>
    fun requestSupportedLanguages(apiCountryId: Int): Single<LanguagePageDTO>
    fun getSupportedLanguages(countryId: Int): Single<List<String>>
    fun getSupportedLanguagesForCurrentCountry(): Single<List<String>>
    fun departmentEnumToDepartmentId(department: Constants.Department): Int
    fun convertDepartmentsToGenders(departments: List<FFFilterValue>): List<FFFilterValue>
    fun convertGenderToDepartments(genders: List<FFFilterValue>): List<FFFilterValue>
    fun convertGenderToDepartment(gender: FFFilterValue): FFFilterValue
    fun departmentToGenderConversion(department: Int): Int
    /**
     * init takes an API country id and emits the country properties, while refresh takes a country
     * id plus an optional currency code and emits a refresh event.
     */
    fun init(apiCountryId: Int): Single<CountryPropertyDTO>
    fun refresh(countryId: Int, currencyCode: String?): Single<ManagerRefreshedEvent>
    /**
     * Sale dates, the tax and duties setting and the duties mode are nullable, so callers must
     * handle their absence.
     */
    fun getSaleDates(): List<FFSaleDateRange>?
    fun getTaxDutiesSetting(): TaxDutiesSettingDTO?
    fun getDutiesMode(): TaxDutiesSettingDTO.DutiesMode?
    fun getSeasons(): List<Int>
    /**
     * Takes a list whose elements may themselves be null.
     */
    fun shouldEnableNRC(attributes: List<AttributeDTO?>): Boolean
    /**
     * Sends the gender of [department] to EvdeNor as the user's push gender preference.
     */
    fun setEvdeNorDepartmentPreference(department: Constants.Department)
    /**
     * Each Single emits one value or an error, while requestPaypalConfiguration only signals
     * completion or an error.
     */
    fun requestConfigurationsSingle(): Single<CountryPropertyDTO>
    fun requestPaypalConfiguration(): Completable
    fun requestLegalConfigurationsSingle(): Single<List<AttributeDTO>>
    fun requestProductBadgesConfigurationSingle(): Single<List<AttributeDTO>>
    /**
     * Entries keyed for logged-in users are left out when [isLoggedIn] is false.
     */
    fun requestFooterContentSingle(isLoggedIn: Boolean): Single<List<AttributeDTO>>
}
