/*
 * Turns product-list category filters into size guides. Each filter value is resolved through the
 * category tree into related categories with a gender taken from its department, deduplicated by
 * id and kept in requestedCategories. Those categories pass through the base presenter's
 * transformers as id strings; each id is fetched through SizeGuidesRx, and the results are
 * filtered by scale, by brand and for emptiness. A final step builds display labels, widens
 * maxIndex, stores the guides and re-selects the current category. Nothing runs until the returned
 * Observable is subscribed.
 */
package com.raldeno.farfetchshop.features.sizeguide

import android.content.Context
import android.view.View
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.SizeGuidesRx
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.categories.CategoryBranch
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.tracker.omnitracking.sizeguide.SizeGuideTrackingDispatcher
import com.raldeno.sdk.models.sizeguides.SizeGuideDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

class ProductListSizeGuidePresenter @JvmOverloads constructor(
    // Resolved through the DI factory when not supplied
    private val configurationRepository: ConfigurationRepository = DIFactory.run {
        /**
         * The safe cast yields null when the factory returns another type; checkInstance sees that
         * value first, and the non-null assertion still throws if it is null.
         */
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    }
) : BaseSizeGuidePresenter<FFBaseCallback, SizeGuideTrackingDispatcher>() {

    // Written on each emission before the fetch, then read afterwards to match each returned
    // guide's categoryId back to a category name and gender.
    private var requestedCategories: List<Category>? = null

    /** Taps on the category picker; each one asks the page to offer the categories. */
    val categoryButtonObserver: PublishSubject<View> = PublishSubject.create()

    override fun provideTracking() = SizeGuideTrackingDispatcher()

    fun loadSizeGuides(
        context: Context,
        listCategories: List<FFFilterValue>
    ): Observable<List<SizeGuideDTO>> {
        // just emits the copied list once, so the mapping below runs once per subscription.
        return Observable.just(listCategories.toMutableList())
            .map { tempList: List<FFFilterValue> ->
                val categoryTree = CategoryTreeManager.categoryTree ?: return@map emptyList<Category>()

                val resultList = mutableListOf<Category>()
                for (filterValue in tempList) {
                    val departmentId = categoryTree.fetchDepartment(filterValue).value
                    // Ids are compared in order men, women, kids, and any department matching none
                    // of them is treated as WOMAN.
                    val gender = when (departmentId) {
                        configurationRepository.getMenCategoryId() -> ProductGender.MAN
                        configurationRepository.getWomenCategoryId() -> ProductGender.WOMAN
                        configurationRepository.getKidsCategoryId() -> ProductGender.KID
                        else -> ProductGender.WOMAN
                    }

                    val currBranch = categoryTree.fetchBranchById(filterValue.value)

                    val categoriesToAdd = mutableListOf<Category>()
                    // A depth-1 branch contributes every direct subcategory, followed by the
                    // branch itself.
                    if (currBranch?.filterValue?.deep == 1) {
                        val categoriesBranchList = currBranch.subCategories.map {
                            it.toCategory(gender)
                        }
                        categoriesToAdd.addAll(categoriesBranchList)
                        categoriesToAdd.add(currBranch.toCategory(gender))

                    } else {
                        val hierarchyIds = categoryTree.fetchHierarchyIdsForCategory(filterValue)

                        // Takes the second-to-last hierarchy id as the parent: for [10, 20, 30] it
                        // is 20 and the top parent is 10; with a single id, size - 2 is -1, so
                        // getOrNull gives null and nothing is added.
                        val parentId = hierarchyIds.getOrNull(hierarchyIds.size - 2)
                        parentId?.let {
                            categoryTree.fetchBranchById(it)?.let { b ->
                                categoriesToAdd.add(b.toCategory(gender))
                            }
                        }

                        // A depth-2 branch counts as its own top parent instead of looking two
                        // levels up.
                        val topParent = if (currBranch?.filterValue?.deep == 2) {
                            currBranch.filterValue.value
                        } else {
                            hierarchyIds.getOrNull(hierarchyIds.size - 3)
                        }
                        topParent?.let {
                            categoryTree.fetchBranchById(it)?.let { b ->
                                categoriesToAdd.add(b.toCategory(gender))
                            }
                        }
                    }

                    resultList.addAll(categoriesToAdd)
                }

                // Set.add returns false for an id already seen, so only the first category with
                // each id is kept, in its original order.
                val unique = mutableSetOf<Int>()
                val distinct = ArrayList<Category>()
                for (category in resultList) {
                    if (unique.add(category.id)) {
                        distinct.add(category)
                    }
                }
                return@map distinct
            }
            .doOnNext {
                requestedCategories = it
            }
            .compose(transformToIdsList())
            .flatMap(SizeGuidesFetcher)
            .compose(filterByScale())
            .compose(filterByBrand())
            .compose(checkIfEmpty())
            .doOnNext { dtoList ->
                val finalList = mutableListOf<String>()
                // Each emission starts a fresh label list, so labels from an earlier load do not
                // accumulate.
                sizeGuideCategories = finalList

                dtoList.forEach { sizeGuideDTO ->
                    val category = requestedCategories?.firstOrNull { category ->
                        category.id == sizeGuideDTO.categoryId
                    }
                    // A guide whose categoryId matches no requested category gets no label and
                    // does not affect maxIndex.
                    if (category != null) {
                        val gender = when (category.gender) {
                            ProductGender.WOMAN -> R.string.women
                            ProductGender.MAN -> R.string.men
                            ProductGender.KID -> R.string.kids
                            else -> R.string.women
                        }
                        val genderLabel = context.getString(gender)
                        // The gender suffix appears only when more than one guide came back,
                        // giving labels like "Name (label)"; a single guide shows the bare name.
                        val categoryName =
                            if (dtoList.size > 1 && genderLabel.isNotEmpty()) {
                                "${category.name} ($genderLabel)"
                            } else {
                                category.name
                            }
                        sizeGuideCategories.add(categoryName)

                        // Finds the highest size position across all scales of this guide;
                        // maxIndex only ever grows, so a current 5 with a new maximum of 3 stays
                        // 5.
                        val maxScaleIndex = sizeGuideDTO.sizeScalesMap.flatMap { item ->
                            item.sizeMap
                        }.maxOfOrNull { sizeMapDTO ->
                            sizeMapDTO.position
                        }
                        if (maxScaleIndex != null) {
                            maxIndex = maxScaleIndex.coerceAtLeast(maxIndex)
                        }
                    }
                }

                sizeGuidesList = dtoList
                // Re-selecting the stored index makes the subjects emit again for the new guides.
                onCategorySelected(currentCategoryIndex)
            }
    }

    // Picking a category resets the two scales to the first and second positions, then pushes all
    // three indices through their subjects in that order.
    override fun onCategorySelected(categoryIndex: Int) {
        this.currentCategoryIndex = categoryIndex
        this.currentLeftScaleIndex = 0
        this.currentRightScaleIndex = 1

        categorySubject.onNext(currentCategoryIndex)
        leftScaleSubject.onNext(currentLeftScaleIndex)
        rightScaleSubject.onNext(currentRightScaleIndex)
    }

    fun trackingContactType(actionArea: String, contactType: String) {
        // Skipped when tracking is null.
        tracking?.trackContactType(actionArea, contactType)
    }

    // A branch with a null name becomes a category with an empty name.
    private fun CategoryBranch.toCategory(gender: ProductGender) =
        Category(
            this.filterValue.value,
            this.filterValue.name ?: "",
            this.filterValue.parentId,
            gender,
        )

    // A stateless object handed to flatMap; each category id is fetched with a null second
    // argument.
    private object SizeGuidesFetcher : Function<String, Observable<List<SizeGuideDTO>>> {
        override fun apply(categoryId: String): Observable<List<SizeGuideDTO>> {
            return SizeGuidesRx.getSizeGuides(categoryId, null)
        }
    }
}
