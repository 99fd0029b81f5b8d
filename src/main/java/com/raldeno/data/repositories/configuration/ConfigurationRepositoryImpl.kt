/*
 * Keeps per-country configuration in one singleton. It fetches country properties and tax/duties
 * settings as Rx Singles, copies selected attributes into in-memory fields and a persistent
 * key-value store, and answers synchronous queries from them. init and refresh zip the two
 * fetches, and readCountriesPropertyData sends each known attribute key of the first country
 * property to a field, the store, or both. Top-level category ids are read from the store into a
 * map the first time they are needed, and the department/gender conversions consult that map.
 */
package com.raldeno.data.repositories.configuration

import android.text.TextUtils
import com.raldeno.business.helpers.ProductHelper
import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.common.rx.ConfiguratorRx
import com.raldeno.common.rx.CountryPropertiesRx
import com.raldeno.contentapi.models.countryProperties.AttributeDTO
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO
import com.raldeno.contentapi.models.countryProperties.LanguagePageDTO
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.events.ManagerRefreshedEvent
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.sale.FFSaleDateRange
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.usecases.AreIdenticalTaxDutiesUseCase
import com.raldeno.data.utils.Constants
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.push.models.PushPreference
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO.DutiesMode
import com.raldeno.sdk.provider.GsonProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import com.raldeno.farfetchshop.usecases.GetCountrySupportedLanguagesUseCase

object ConfigurationRepositoryImpl : ConfigurationRepository {

	private const val TAG = "ConfigurationRepositoryImpl"

	/**
	 * Persisted values are read first, so the getters return the last saved state before any
	 * network reply. If no tax setting is cached, or it belongs to another country (cached 10,
	 * requested 12), both fetches are zipped. clear() wipes the fields and the whole store before
	 * the new tax setting is saved, so that setting outlives the wipe.
	 */
	override fun init(apiCountryId: Int): Single<CountryPropertyDTO> {
		nrcEnabled = dataStore.get("NRC_ENABLE", false)
		facebookEnabled = dataStore.get("FACEBOOK_ENABLE", facebookEnabled)
		taxDutiesSetting = dataStore.getObjectByClass("TAX_DUTIES_SETTINGS", TaxDutiesSettingDTO::class.java, null)
		dutiesMode = dataStore.getObjectByClass("DUTIES_MODE", DutiesMode::class.java, null)
		seasons = getSeasonsFromString(dataStore.get("MixModeSeasons", ""))

		// Local copy so the mutable property can be smart-cast after the null check.
		val updateTaxDutiesSettings = taxDutiesSetting
		if (updateTaxDutiesSettings == null || updateTaxDutiesSettings.countryId != apiCountryId) {

			// Only the country-properties source falls back to an empty list on error; a
			// tax-settings failure still fails the zipped Single.
			return Single.zip(
					CountryPropertiesRx.countryProperty(apiCountryId, true).onErrorReturnItem(emptyList()),
					ConfiguratorRx.getTaxDutiesSetting(apiCountryId),
			) { countryProperties, taxDutiesSetting: TaxDutiesSettingDTO ->
				clear()
				updateTaxDutiesSettings(taxDutiesSetting)
				readCountriesPropertyData(countryProperties)
			}
		} else {
			// The cached setting matches this country, so the tax settings are refreshed in the
			// background and not awaited. doOnSuccess comes before onErrorReturnItem, so the empty
			// fallback DTO is never stored.
			if (apiCountryId != -1) {
				ConfiguratorRx.getTaxDutiesSetting(apiCountryId)
						.doOnSuccess { updateTaxDutiesSettings(it) }
						.onErrorReturnItem(TaxDutiesSettingDTO())
						.subscribe()
			}

			// Unlike the zip branch, this fetch has no error fallback, so its failures reach the
			// caller.
			return CountryPropertiesRx.countryProperty(apiCountryId, true).map { countryProperties -> readCountriesPropertyData(countryProperties) }
		}
	}

	override fun getSupportedLanguagesForCurrentCountry(): Single<List<String>> {

		val localizationRepository = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
		DIFactory.checkInstance(localizationRepository, LocalizationRepository::class.java)

		return getSupportedLanguages(localizationRepository!!.countryId)
	}

	override fun getSupportedLanguages(countryId: Int): Single<List<String>> {

		// Null properties and null cultures are skipped; order and duplicates are kept.
		return CountryPropertiesRx.countryProperty(countryId, false).map { countryProperties ->
			val cultures: MutableList<String> = ArrayList()
			for (countryProperty in countryProperties) {
				countryProperty?.languageCulture?.let { cultures.add(it) }
			}
			cultures
		}
	}

	override fun requestSupportedLanguages(apiCountryId: Int): Single<LanguagePageDTO> {
		return CountryPropertiesRx.countryPropertiesLanguages(apiCountryId)
	}

	/**
	 * Attributes are read before any branch is chosen, so they are stored whichever event is
	 * returned. A changed tax setting wins (OTHER, true); otherwise non-empty properties decide;
	 * otherwise CURRENCY_CHANGE with false.
	 */
	override fun refresh(countryId: Int, currencyCode: String?): Single<ManagerRefreshedEvent> {
		return Single.zip(CountryPropertiesRx.countryProperty(countryId, true).onErrorReturnItem(emptyList()),
				ConfiguratorRx.getTaxDutiesSetting(countryId),
		) { countryProperties, taxDutiesSetting: TaxDutiesSettingDTO ->
			readCountriesPropertyData(countryProperties)

			// If taxDutiesSetting is not identical to local data
			if (!identicalTaxDutiesUseCase.execute(taxDutiesSetting, getTaxDutiesSetting())) {
				onNonidenticalTaxDutiesFound(taxDutiesSetting)
			} else if (countryProperties.isNotEmpty()) {
				onHasCountryProperties(countryProperties, currencyCode, countryId)
			} else {
				ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, false)
			}
		}
	}

	/**
	 * loadTopLevelCategories always puts four entries, so after the first load the map is never
	 * empty. Later reloads happen only through saveCountryAttribute.
	 */
	override fun getTopLevelCategories(): HashMap<String, String> {
		if (topLevelCategories.isEmpty()) {
			loadTopLevelCategories()
		}
		return topLevelCategories
	}

	override fun getTopLevelCategoriesAsList(): List<String> = getTopLevelCategories().values.toList()

	/**
	 * A missing key gives an empty string.
	 */
	override fun getTopLevelCategory(categoryKey: String): String = getTopLevelCategories()[categoryKey] ?: ""

	/**
	 * An empty string or a non-numeric stored value gives -1, and so does the stored default "-1".
	 */
	override fun getCategoryId(id: String): Int = try {
		getTopLevelCategory(id).toInt()
	} catch (ex: NumberFormatException) {
		-1
	}

	override fun getMenCategoryId(): Int = getCategoryId("TopCategoryIdMen")

	override fun getKidsCategoryId(): Int = getCategoryId("TopCategoryIdKids")

	override fun getWomenCategoryId(): Int = getCategoryId("TopCategoryIdWomen")

	override fun getBeautyCategoryId(): Int = getCategoryId("TopCategoryIdBeauty")

	/**
	 * A missing key gives -1; every department other than these three gives -1.
	 */
	override fun departmentEnumToDepartmentId(department: Constants.Department): Int = when (department) {
		Constants.Department.MEN -> getTopLevelCategories()["TopCategoryIdMen"]?.toInt() ?: -1
		Constants.Department.WOMEN -> getTopLevelCategories()["TopCategoryIdWomen"]?.toInt() ?: -1
		Constants.Department.KIDS -> getTopLevelCategories()["TopCategoryIdKids"]?.toInt() ?: -1
		else -> -1
	}

	/**
	 * The linked set drops duplicates and keeps first-seen order. Example: [women id, men id]
	 * gives 0, then 2, then 1 (2 is not added again), so [0, 2, 1]. A kids id adds only 3, and an
	 * unknown id adds nothing.
	 */
	override fun convertDepartmentsToGenders(departments: List<FFFilterValue>): List<FFFilterValue> {

		val genders = linkedSetOf<FFFilterValue>()

		for (department in departments) {

			val gender = departmentToGenderConversion(department.value)

			if (gender != -1) {
				genders.add(FFFilterValue(gender))
			}

			if (gender == 1 || gender == 0) {
				genders.add(FFFilterValue(2))
			}
		}

		return genders.toList()
	}

	override fun convertGenderToDepartment(gender: FFFilterValue): FFFilterValue {
		// The helper returns the stored id string, not the map key. A gender with no entry falls
		// back to the women category id.
		return getTopLevelCategoryKeyForGender(gender.value)?.let { FFFilterValue(it) } ?: FFFilterValue(getWomenCategoryId())
	}

	override fun convertGenderToDepartments(genders: List<FFFilterValue>): List<FFFilterValue> {
		// Genders without an entry are dropped.
		return genders.mapNotNull { gender: FFFilterValue ->

			getTopLevelCategoryKeyForGender(gender.value)?.let { topLevelCategoryKey ->
				FFFilterValue(topLevelCategoryKey)
			}
		}
	}

	/**
	 * Checks run in the order women, men, kids, so if two entries hold the same id the first one
	 * wins. Example: with all entries still at the default "-1", department -1 returns 0.
	 */
	override fun departmentToGenderConversion(department: Int): Int {

		if (getTopLevelCategories()["TopCategoryIdWomen"]?.toInt() == department) {
			return 0
		}

		if (getTopLevelCategories()["TopCategoryIdMen"]?.toInt() == department) {
			return 1
		}

		if (getTopLevelCategories()["TopCategoryIdKids"]?.toInt() == department) {
			return 3
		}

		return -1
	}

	override fun getSaleDates(): List<FFSaleDateRange>? = saleDates

	override fun getSeasons(): List<Int> {
		// A null or empty list is read again from the store, so an empty value there means the
		// store is parsed on every call.
		if (seasons.isNullOrEmpty()) {
			seasons = getSeasonsFromString(dataStore.get("MixModeSeasons", ""))
		}
		return seasons ?: listOf()
	}

	override fun getTaxDutiesSetting(): TaxDutiesSettingDTO? = taxDutiesSetting
	override fun getDutiesMode(): DutiesMode? = dutiesMode

	override fun isNRCEnabled(): Boolean = nrcEnabled

	override fun isGDPRCompliant(): Boolean = gdprCompliant

	override fun isFacebookEnabled(): Boolean = facebookEnabled

	override fun getLabelBlockList(): List<Int> {
		// The store is parsed again on each call. Example: " 3, x,5" gives [3, 5], and an empty
		// string gives an empty list.
		labelBlockList = dataStore.get("ProductLabelsBlockList", "").split(",")
				.mapNotNull { it.trim().toIntOrNull() }
				.toMutableList()
		return labelBlockList ?: mutableListOf()
	}

	override fun getAttributesVisibilityValues(): Set<String> = attributesVisibility

	override fun getSeasonsFromString(seasonsString: String?): List<Int> {
		// A null input gives an empty list; entries that are not integers are dropped.
		return seasonsString?.run {
			split(",")
					.mapNotNull { seasonId ->
						seasonId.trim().toIntOrNull()
					}.toMutableList()
		} ?: arrayListOf()
	}

	override fun shouldEnableNRC(attributes: List<AttributeDTO?>): Boolean {
		for (attr in attributes) {
			// A null attribute or key compares false; the first match with a case-insensitive
			// "true" value ends the scan.
			if (attr?.key.equals("EnableNRC", true) && attr?.value.equals("true", true)) {
				return true
			}
		}
		return false
	}

	override fun setEvdeNorDepartmentPreference(department: Constants.Department) {
		val manager = DIFactory.factoryStrategy.getInstanceOf(EvdeNorResponsysManager::class.java) as? EvdeNorResponsysManager
		DIFactory.checkInstance(manager, EvdeNorResponsysManager::class.java)
		// Enum, then department id, then gender integer, stored as a string; a department with no
		// mapping stores "-1".
		manager!!.setPreference(PushPreference.PrefGender.evdeNorKey, departmentToGenderConversion(departmentEnumToDepartmentId(department)).toString())
	}

	/** The country's configuration; its languages, currency and default language go to the localization (a chosen language stays). */
	override fun requestConfigurationsSingle(): Single<CountryPropertyDTO> = init(currentCountryId()).flatMap { property ->
		requestSupportedLanguages(property.id).map { GetCountrySupportedLanguagesUseCase().execute(it) }.onErrorReturnItem(emptyList())
				.doOnSuccess { localizationRepository().updateCountrySupportedLanguages(it) }.map { property }
	}.doOnSuccess { property ->
		if (property.country != null) localizationRepository().updateLocalization(property)
	}

	/**
	 * The attribute list is discarded; completion only signals that the attributes were fetched
	 * and saved.
	 */
	override fun requestPaypalConfiguration(): Completable = requestCountryAttributes("PayPal").ignoreElement()

	override fun requestLegalConfigurationsSingle(): Single<List<AttributeDTO>> = requestCountryAttributes("Legal")

	override fun requestProductBadgesConfigurationSingle(): Single<List<AttributeDTO>> = requestCountryAttributes("Badge")

	/**
	 * For logged-out users, attributes whose key contains "LoggedIn" (any case) are removed.
	 */
	override fun requestFooterContentSingle(isLoggedIn: Boolean): Single<List<AttributeDTO>> =
		requestCountryAttributes("Footer").map { attributes -> attributes.filter { isLoggedIn || !it.key.contains("LoggedIn", true) } }

	/**
	 * Fetches the current country's attributes whose key contains [keyPart] and persists their values.
	 */
	private fun requestCountryAttributes(keyPart: String): Single<List<AttributeDTO>> =
		CountryPropertiesRx.countryProperty(currentCountryId(), true).map { countryProperties ->
			countryProperties.firstOrNull()?.attributes.orEmpty()
					.filter { it.key?.contains(keyPart, true) == true }
					.onEach { attribute -> attribute.value?.let { dataStore.save(attribute.key, it) } }
		}

	/**
	 * Both helpers look up the repository from the DI factory on every call.
	 */
	private fun currentCountryId(): Int = localizationRepository().countryId

	private fun localizationRepository(): LocalizationRepository {
		val localizationRepository = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
		DIFactory.checkInstance(localizationRepository, LocalizationRepository::class.java)
		return localizationRepository!!
	}

	/**
	 * Restores the same defaults as the field declarations. Tax settings, duties mode, seasons,
	 * block list and the category map are left as they are, so the category map keeps its old
	 * values after the store wipe until saveCountryAttribute reloads it.
	 */
	private fun clear() {
		nrcEnabled = false
		facebookEnabled = true
		saleDates = null
		gdprCompliant = false
		attributesVisibility.clear()
		dataStore.clearAll()
	}

	/**
	 * Each missing key defaults to "-1", so the map always holds exactly these four entries.
	 */
	fun loadTopLevelCategories() {
		topLevelCategories = hashMapOf(
				"TopCategoryIdWomen" to dataStore.get("TopCategoryIdWomen", "-1"),
				"TopCategoryIdMen" to dataStore.get("TopCategoryIdMen", "-1"),
				"TopCategoryIdKids" to dataStore.get("TopCategoryIdKids", "-1"),
				"TopCategoryIdBeauty" to dataStore.get("TopCategoryIdBeauty", "-1")
		)
	}

	private fun getTopLevelCategoryKeyForGender(gender: Int): String? = when (gender) {
		0 -> getTopLevelCategories()["TopCategoryIdWomen"]
		1 -> getTopLevelCategories()["TopCategoryIdMen"]
		3 -> getTopLevelCategories()["TopCategoryIdKids"]
		else -> null
	}

	/**
	 * Memory is updated first, then the store, under the keys init reads back.
	 */
	private fun updateTaxDutiesSettings(taxDutiesSetting: TaxDutiesSettingDTO) {
		this.taxDutiesSetting = taxDutiesSetting
		dutiesMode = taxDutiesSetting.dutiesMode

		//Saving it in the persistence data store
		dataStore.saveObject("TAX_DUTIES_SETTINGS", taxDutiesSetting)
		dataStore.saveObject("DUTIES_MODE", dutiesMode)
	}

	private fun onNonidenticalTaxDutiesFound(taxDutiesSetting: TaxDutiesSettingDTO): ManagerRefreshedEvent {
		// Update taxDutiesSetting
		updateTaxDutiesSettings(taxDutiesSetting)
		return ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.OTHER, true)
	}

	/**
	 * shouldRefreshCountry is true when the codes are equal. Example: "EUR" against "EUR" gives
	 * true, which skips the localization update. If either code is null it stays false and a
	 * warning is logged. With the guard enabled, the result is always CURRENCY_CHANGE with true.
	 * Otherwise localization is updated only when the codes differ and the cached tax setting is
	 * for another country.
	 */
	private fun onHasCountryProperties(countryProperties: List<CountryPropertyDTO>, currencyCode: String?, countryId: Int): ManagerRefreshedEvent {
		val countryProperty = countryProperties[0]
		val newCurrencyCode = countryProperty.currency.isoCode
		var shouldRefreshCountry = false
		if (currencyCode != null && newCurrencyCode != null) {
			shouldRefreshCountry = TextUtils.equals(currencyCode, newCurrencyCode)
		} else {
			AppLogger.tag(ConfigurationRepositoryImpl::class.java).w("Country comparison against NULL not possible!")
		}
		val taxDutiesSetting = getTaxDutiesSetting()

		// Check if download of the configuration is done for the same country as the one provided
		val downloadForSameCountry = taxDutiesSetting?.countryId == countryId

		if (AppCodeGuards.CURRENCY_CHANGE.isEnabled()) {
			return ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, true)
		} else if (!shouldRefreshCountry && !downloadForSameCountry) {
			//Update localization attributes
			val localizationRepository = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
			DIFactory.checkInstance(localizationRepository, LocalizationRepository::class.java)
			localizationRepository!!.updateLocalization(countryProperty)

			return ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, true)
		}

		return ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE, false)
	}

	/**
	 * An empty or null list gives a new DTO with a null country, which requestConfigurationsSingle
	 * uses to skip the localization update. Only the first property is read, and unknown keys are
	 * ignored.
	 */
	private fun readCountriesPropertyData(countryProperties: List<CountryPropertyDTO>?): CountryPropertyDTO {

		if (countryProperties.isNullOrEmpty()) {
			return CountryPropertyDTO().apply {
				country = null
			}
		}

		countryProperties.first().run {
			attributes.forEach { attribute ->
				when (attribute.key) {
					"TopCategoryIdWomen", "TopCategoryIdMen", "TopCategoryIdKids", "ProductLabelsBlockList" -> saveCountryAttribute(attribute)

					"TopCategoryIdBeauty" -> {
						saveCountryAttribute(attribute)
						// Unlike the save, which needs type "Country", the beauty id is passed on
						// whatever the attribute type.
						ProductHelper.setBeautyCategoryId(attribute.value.toInt())
					}

					"MixModeSeasons" -> {
						// Seasons, GDPR and the login flag count only for "Country"-type
						// attributes; EnableNRC is taken whatever its type.
						if (attribute.type.equals("Country", true)) {
							attribute.value!!.apply {
								dataStore.save("MixModeSeasons", this)
								seasons = getSeasonsFromString(this)
							}
						}
					}

					"AttributesVisibility" -> {
						try {
							// Only the top-level keys of the JSON object are kept. If parsing
							// fails, the error is logged and the previous set stays.
							attributesVisibility = GsonProvider.getInstance().fromJson(attribute.value, JsonObject::class.java).keySet()
						} catch (e: JsonParseException) {
							AppLogger.tag(TAG).e(e)
						}
					}
					"IsGDPRCompliant" -> {
						if (attribute.type.equals("Country", true)) {
							gdprCompliant = attribute.value.equals("true", true)
							dataStore.save("GDPR_ENABLE", gdprCompliant)
						}
					}
					"DisableLoginFacebook" -> {
						if (attribute.type.equals("Country", true)) {
							// Inverted: a value of "true" turns facebookEnabled off.
							facebookEnabled = !attribute.value.equals("true", ignoreCase = true)
							dataStore.save("FACEBOOK_ENABLE", facebookEnabled)
						}
					}
					"EnableNRC" -> {
						nrcEnabled = attribute.value.equals("true", ignoreCase = true)
						dataStore.save("NRC_ENABLE", nrcEnabled)
					}

					"SaleDates" -> {
						// The anonymous TypeToken subclass keeps the generic list type for Gson.
						// Sale dates are kept only in memory and are never written to the store.
						val type = object : TypeToken<ArrayList<FFSaleDateRange>>() {}.type
						saleDates = GsonProvider.getInstance().fromJson(attribute.value, type)
					}
				}
			}
			return this
		}
	}

	/**
	 * The whole category map is reloaded after every save, so four category attributes mean four
	 * reloads.
	 */
	fun saveCountryAttribute(attribute: AttributeDTO) {
		if (attribute.type.equals("Country", true)) {
			val attributeKey = attribute.key
			val attributeValue = attribute.value

			dataStore.save(attributeKey, attributeValue)
			loadTopLevelCategories()
		}
	}

	/**
	 * These properties are initialized when the object is first accessed, before any method body
	 * runs, even though they are declared last.
	 */
	private val identicalTaxDutiesUseCase: AreIdenticalTaxDutiesUseCase = AreIdenticalTaxDutiesUseCase()
	private val dataStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().configurationsStore
	/**
	 * An empty map means "not loaded yet"; getTopLevelCategories fills it on first use.
	 */
	private var topLevelCategories = HashMap<String, String>()
	private var taxDutiesSetting: TaxDutiesSettingDTO? = null
	private var dutiesMode: DutiesMode? = null
	private var saleDates: List<FFSaleDateRange>? = null
	private var seasons: List<Int>? = null
	/**
	 * Defaults to true, as clear() resets it.
	 */
	private var facebookEnabled = true
	private var nrcEnabled = false
	private var gdprCompliant = false
	private var labelBlockList: MutableList<Int>? = null
	private var attributesVisibility: MutableSet<String> = HashSet()
}
