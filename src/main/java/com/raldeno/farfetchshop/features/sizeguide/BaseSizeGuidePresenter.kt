/*
 * Holds the state behind a two-scale size guide: the loaded guides, their category names and the
 * current category, left-scale and right-scale indices. Selection methods update those indices and
 * push them into three BehaviorSubjects. The observer methods map each emission to labels or a
 * comparison table by reading the current fields, not the emitted value. Because of this,
 * sizeGuidesList, sizeGuideCategories and maxIndex must be filled before any subject emits. The Rx
 * transformers filter and validate guide lists on their way in.
 */
package com.raldeno.farfetchshop.features.sizeguide

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.CountryZoneUseCase
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.returns.GetReturnsTitleUseCase
import com.raldeno.domain.usecase.returns.ReturnsTouchPoint
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.sizeguides.SizeGuideDTO
import com.raldeno.sdk.models.sizeguides.SizeScaleMapDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

// Resolves a dependency from the DI factory strategy and validates it.
private inline fun <reified D : Any> instanceFromFactory(): D {
    // The safe cast gives null instead of throwing when the factory returns some other type, and
    // that value goes to checkInstance before the non-null assertion.
    val instance = DIFactory.factoryStrategy.getInstanceOf(D::class.java) as? D
    DIFactory.checkInstance(instance, D::class.java)
    return instance!!
}

/**
 * Every stored dependency defaults to a DI factory instance. countryZoneUseCase is a plain
 * constructor parameter that is never stored.
 */
abstract class BaseSizeGuidePresenter<C : FFBaseCallback, T : TrackingFragment>(
    private val localizationRepository: LocalizationRepository = instanceFromFactory(),
    private val settingsRepository: SettingsRepository = instanceFromFactory(),
    countryZoneUseCase: CountryZoneUseCase = CountryZoneUseCase.create(),
    private val returnsTitleUseCase: GetReturnsTitleUseCase = instanceFromFactory(),
    private val contactsUseCase: GetContactsUseCase = instanceFromFactory(),
    private val multilanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = instanceFromFactory()
) :
    BaseDataSource<C, T>() {

    /**
     * Returns the same list object as sizeGuideCategories, typed as read-only.
     */
    val categoriesList: List<String>
        get() = sizeGuideCategories

    val countryCode: String
        get() = localizationRepository.countryCode

    val returnsTitle: String
        get() = returnsTitleUseCase(ReturnsTouchPoint.SizeGuideReturnsTouchPoint)

    var sizeGuideCategories: MutableList<String> = mutableListOf()
    var sizeGuidesList: List<SizeGuideDTO> = listOf()
    /**
     * These three indices point into sizeGuideCategories/sizeGuidesList and into that guide's
     * sizeScalesMap. The getters index with them directly, so an out-of-range value throws there.
     */
    var currentCategoryIndex = 0
    var currentLeftScaleIndex = 0
    var currentRightScaleIndex = 0
    /**
     * Sets the row count of getTableObserver's table (maxIndex + 1), so every sizeMap position
     * must be no greater than maxIndex.
     */
    var maxIndex: Int = 0
    var useStartAlignedScalePicker: Boolean = false

    /**
     * A new subscriber gets the latest emitted index at once.
     */
    val categorySubject: BehaviorSubject<Int> = BehaviorSubject.create()

    val leftScaleSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    val rightScaleSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    abstract fun onCategorySelected(categoryIndex: Int)


    @JvmOverloads
    fun filterByBrand(brandId: Int = 0): ObservableTransformer<List<SizeGuideDTO>, List<SizeGuideDTO>> {
        return ObservableTransformer { observable ->
            observable.map {
                // With brandId 7 and guides of brands 3, 7, 7, the two brand-7 guides pass. With
                // no match the unfiltered list is emitted instead.
                val list = it.filter { it.brandId == brandId }
                list.ifEmpty { it }
            }
        }
    }

    fun <T : List<*>> checkIfEmpty(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable: Observable<T> ->
            observable.doOnNext {
                if (it.isEmpty()) {
                    // Any empty emission ends the stream with an error.
                    throw RuntimeException()
                }
            }
        }
    }

    fun filterByScale(): ObservableTransformer<List<SizeGuideDTO>, List<SizeGuideDTO>> {
        return ObservableTransformer { observable: Observable<List<SizeGuideDTO>> ->
            observable.map { sizeGuideList: List<SizeGuideDTO> ->
                val list = sizeGuideList.toMutableList()
                val iterator = list.iterator()

                while (iterator.hasNext()) {
                    val original = iterator.next()
                    // Scales with [4, 0, 3] entries leave two non-empty ones, so the guide is
                    // kept; [4, 0, 0] leaves one, so it is dropped.
                    val filtered = original.sizeScalesMap.filter { scale: SizeScaleMapDTO -> scale.sizeMap.isNotEmpty() }

                    // A guide needs at least two scales to compare
                    if (filtered.size < 2) {
                        iterator.remove()
                    } else {
                        // This rewrites the DTO's own scale list in place, so the emitted guides
                        // are the input objects.
                        original.sizeScalesMap.clear()
                        original.sizeScalesMap.addAll(filtered)
                    }
                }

                list
            }
        }
    }


    fun getCategoryObserver(): Observable<Pair<String, String>> {
        return categorySubject.map<Pair<String, String>> {
            // Both the name and the annotations come from currentCategoryIndex, and the
            // annotations are joined one per line.
            Pair(
                sizeGuideCategories[currentCategoryIndex],
                StringUtils.convertListToString(
                    sizeGuidesList[currentCategoryIndex].annotations,
                    System.lineSeparator()
                )
            )
        }
    }

    fun getLeftScaleObserver(): Observable<Pair<Boolean, String>> {
        return leftScaleSubject.map {
            val sizeScaleMap = sizeGuidesList[currentCategoryIndex].sizeScalesMap[currentLeftScaleIndex]
            // The first value tells the view which picker alignment to use. The label is the
            // abbreviation when it is non-blank, otherwise the description.
            Pair(
                useStartAlignedScalePicker,
                sizeScaleMap.abbreviation?.takeIf(String::isNotBlank) ?: sizeScaleMap.description
            )
        }
    }

    fun getRightScaleObserver(): Observable<String> {
        return rightScaleSubject.map {
            val sizeScaleMap = sizeGuidesList[currentCategoryIndex].sizeScalesMap[currentRightScaleIndex]
            sizeScaleMap.abbreviation?.takeIf(String::isNotBlank) ?: sizeScaleMap.description
        }
    }

    fun getScalesList(@SCALE_PICKER side: Int): List<String> {
        // The picker indices assume sizeScalesMap holds only non-empty scales, as left by
        // filterByScale. Otherwise the positions here and in sizeScalesMap differ.
        val list = sizeGuidesList[currentCategoryIndex].sizeScalesMap
            .filter { it.sizeMap.isNotEmpty() }
            .map { it.description }
            .toMutableList()


        // Each picker hides the scale already chosen on the other side
        when(side) {
            SCALE_PICKER.LEFT_SCALE -> {
                // With descriptions [A, B, C] and right index 2, the left picker gets [A, B]. Any
                // other side value leaves the list whole.
                list.removeAt(currentRightScaleIndex)
            }
            SCALE_PICKER.RIGHT_SCALE -> {
                list.removeAt(currentLeftScaleIndex)
            }
        }

        return list
    }

    // Picker indices skip the scale selected on the other side, so shift them back
    fun onLeftScaleSelected(scaleIndex: Int) {
        // With right = 1, the left picker shows [A, C]. Picking 1 (C) gives 1 > 1 false, so left =
        // 2. Picking 0 gives 0.
        currentLeftScaleIndex = if (currentRightScaleIndex > scaleIndex) scaleIndex else scaleIndex + 1
        leftScaleSubject.onNext(currentLeftScaleIndex)
    }

    fun onRightScaleSelected(scaleIndex: Int) {
        currentRightScaleIndex = if (currentLeftScaleIndex > scaleIndex) scaleIndex else scaleIndex + 1
        rightScaleSubject.onNext(currentRightScaleIndex)
    }

    /** Swaps the left and right scales, re-emitting both. */
    fun changeScales() {
        // also returns the old right index, and its block stores the old left one into right.
        currentLeftScaleIndex = currentRightScaleIndex.also { currentRightScaleIndex = currentLeftScaleIndex }
        leftScaleSubject.onNext(currentLeftScaleIndex)
        rightScaleSubject.onNext(currentRightScaleIndex)
    }

    /**
     * Returns null rather than throwing while no categories are loaded.
     */
    fun getCategoryName(): String? = sizeGuideCategories.getOrNull(currentCategoryIndex)

    fun getTableObserver(): Observable<List<Pair<String?, String?>>> {
        // Emits only after all three subjects have emitted once. The first column is the left
        // scale and the second is the right.
        return Observable.combineLatest(
            categorySubject, leftScaleSubject, rightScaleSubject
        ) { _, _, _ ->

            val table = MutableList(maxIndex + 1) { Pair<String?, String?>(null, null) }

            sizeGuidesList[currentCategoryIndex].sizeScalesMap[currentLeftScaleIndex]
                .sizeMap.forEach {
                    // Rows are keyed by position, so two scales line up by shared positions. For
                    // example, left S@0, M@1 with right 38@1 and maxIndex 2 gives [(S,null),
                    // (M,38), (null,null)], and the last row is filtered out.
                    table[it.position] = Pair<String?, String?>(it.description, null)
                }

            sizeGuidesList[currentCategoryIndex].sizeScalesMap[currentRightScaleIndex]
                .sizeMap.forEach {
                    val currentPair = table[it.position]
                    table[it.position] = Pair(currentPair.first, it.description)
                }

            table.filter {
                !it.first.isNullOrBlank() || !it.second.isNullOrBlank()
            }
        }
    }

    /**
     * Categories with ids 3 and 5 become "3,5".
     */
    fun transformToIdsList() = ObservableTransformer<List<Category>, String> { observable ->
        observable.map { categories ->
            categories.joinToString(",") { it.id.toString() }
        }
    }

    fun getUrlForSection(sectionUrl: String): String = multilanguageExternalLinksUseCase(sectionUrl)

    /**
     * Fetched on the io scheduler and delivered on the main thread. Errors are replaced by
     * whatever ContactsErrorHandler returns.
     */
    fun loadCoreMediaContacts(): Observable<ContactUs> = contactsUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it }
            .onErrorReturn(ContactsErrorHandler())
            .toObservable()

    /**
     * Source-only marker restricting the side parameter to LEFT_SCALE (0) or RIGHT_SCALE (1).
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SCALE_PICKER {
        companion object {
            const val LEFT_SCALE: Int = 0
            const val RIGHT_SCALE: Int = 1
        }
    }
}
