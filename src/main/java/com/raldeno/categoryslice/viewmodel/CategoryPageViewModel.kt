/*
 * Builds the state for one gender's category page from the shared CategoryViewModel: the component
 * menu, a designer A–Z brand list with a liked-only switch, exclusive brands and default-tab
 * recommendations. Page components flow from categoryVm.categoryPages through pageContents into
 * menuList and selectedRawComponent, keyed by selectedMenuIndex, and selectedRawComponent then
 * switches currentContents to the brand list only for a DesignerAzComponent. The brand tags and
 * the first visible row feed the section and index-bar callbacks of the two DataSource interfaces.
 * shouldScrollToTop also serves as the liked-only flag for the brand list. Navigation, favorite
 * and wish-list changes go out through Navigator, PreferenceRepository and wishListRepo, and
 * analytics go through CategoryAspect.
 */
package com.raldeno.categoryslice.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.combine
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.common.wishListRepo
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.adapters.CategoryMenu
import com.raldeno.categoryslice.analytics.CategoryAspect
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.model.BrandWidget
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.categoryslice.model.ExclusiveBrandItem
import com.raldeno.categoryslice.model.ExclusiveBrandsUiState
import com.raldeno.categoryslice.model.OnNavigationContent
import com.raldeno.categoryslice.model.RecommendationWidget
import com.raldeno.categoryslice.model.SalesLandingUiModel
import com.raldeno.categoryslice.view.DefaultTabUiState
import com.raldeno.categoryslice.view.HotCategoryUiState
import com.raldeno.pandakit.content.models.BaseCategoryComponent
import com.raldeno.pandakit.content.models.CategoryZoneComponent
import com.raldeno.pandakit.content.models.CuratedComponent
import com.raldeno.pandakit.content.models.DesignerAzComponent
import com.raldeno.pandakit.content.models.GridShopRecommendationComponent
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.CategoryRepository
import com.raldeno.pandakit.repos.PreferenceRepository
import com.raldeno.pandakit.repos.RecommendationRepository
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.sales.getSalesPriceTypes
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.ui.itemdecoration.BrandSectionDecoration
import com.raldeno.pandakit.ui.view.BrandsRecyclerView
import com.raldeno.pandakit.utils.addItemToWishListWithLogin
import com.raldeno.pandakit.utils.addedParametersIfNeeded
import com.raldeno.pandakit.utils.isARDeepLink
import com.raldeno.pandakit.utils.isPairRecommendationDeepLink
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The preferences repository defaults to the one held by categoryVm, so favorite edits go to the
 * same store that categoryVm reads.
 */
class CategoryPageViewModel(
    val pageGenderType: GenderType,
    private val categoryVm: CategoryViewModel,
    private val accountRepo: AccountRepository,
    private val preferenceRepo: PreferenceRepository = categoryVm.preferenceRepository,
    private val recommendationRepo: RecommendationRepository,
    private val categoryRepo: CategoryRepository,
    var currentBannerIndex: Int = 1,
) :
    ViewModel(),
    CategoryPageActions,
    BrandSectionDecoration.DataSource,
    BrandsRecyclerView.DataSource {

    /**
     * Type and scenario arguments passed to recommendationRepo.fetchRecommendation for the
     * default-tab brand and category requests.
     */
    companion object {
        private const val SCENARIO_DEFAULT_TAB = "default-tab"
        private const val TYPE_BRANDS = "brands"
        private const val TYPE_CATEGORIES = "categories"
    }

    /**
     * Holds the running default-tab fetch, so a refresh that arrives while it is still active is
     * dropped.
     */
    private var fetchJob: Job? = null

    /**
     * Starts at -1, meaning no selection; validatedComponents replaces it with the first
     * selectable index once page contents arrive.
     */
    private val selectedMenuIndex: MutableLiveData<Int> = MutableLiveData(-1)

    /**
     * Serves both as a scroll trigger and as the liked-only flag that brandAzContents,
     * shouldShowShopAll and scrollToTopEvent read; it is reset to false on each new page emission
     * and whenever the liked list turns empty.
     */
    val shouldScrollToTop: MutableLiveData<Boolean> = MutableLiveData(false)

    val pageContents: LiveData<List<BaseCategoryComponent>> =
        categoryVm.categoryPages.map {
            // Each new categoryPages emission clears the liked-only flag before the components are
            // rebuilt.
            shouldScrollToTop.postValue(false)
            categoryVm
                .pageComponents(pageGenderType)
                .filter { !it?.title.isNullOrBlank() }
                .mapNotNull { component ->
                    if (component is GridShopRecommendationComponent) {
                        component.copy(
                            banners =
                            component.banners?.filter {
                                // A missing deep link is checked as an empty string, and AR and
                                // pair-recommendation links are removed from both banners and
                                // recommendations.
                                !isARDeepLink(it.deepLink ?: "") && !isPairRecommendationDeepLink(it.deepLink ?: "")
                            },
                            recommendations =
                            component.recommendations?.filter {
                                !isARDeepLink(it.deepLink ?: "") && !isPairRecommendationDeepLink(it.deepLink ?: "")
                            }
                        )
                    } else {
                        component
                    }
                }
                .distinctBy { it.title }
        }

    // Falls back to the first selectable menu when the current selection is no longer valid.
    private val validatedComponents = pageContents.map { categoryPage ->
        val currentIndex = selectedMenuIndex.value ?: -1
        // For example, index -1 or an index that points at a CuratedComponent is replaced by the
        // first non-curated index; postValue is asynchronous, so menuList can briefly see the old
        // index.
        if (!isValidMenuSelection(categoryPage.getOrNull(currentIndex))) {
            selectedMenuIndex.postValue(findDefaultSelectedIndex(categoryPage))
        }
        categoryPage
    }

    /**
     * Each component becomes a CategoryMenu that is flagged selected only when its position equals
     * the selected index, so with index 2 only the third entry is highlighted.
     */
    internal val menuList: LiveData<List<CategoryMenu>> = combine(
        selectedMenuIndex.distinctUntilChanged(),
        validatedComponents,
        { selectedIndex, components ->
            components.mapIndexed { index, component -> CategoryMenu(component, index == selectedIndex) }
        }
    )

    /**
     * Both inputs are ignored; a fresh Event is produced whenever the menu index or the scroll
     * flag changes.
     */
    val scrollToTopEvent: LiveData<Event<Unit>> = combine(
        selectedMenuIndex.distinctUntilChanged(),
        shouldScrollToTop.distinctUntilChanged(),
        { _, _ -> Event(Unit) }
    )

    /**
     * Favorites are kept per gender, and a gender with no entry yields an empty list.
     */
    private val favoriteBrandIds: LiveData<List<String>> =
        categoryVm.favoriteBrandIds.map {
            it[pageGenderType] ?: emptyList<String>()
        }

    private val allBrandWidgets: LiveData<List<BrandWidget>> =
        categoryVm.allBrands.map {
            it[pageGenderType] ?: emptyList()
        }

    /**
     * Liked brands are the page's brands whose id is among the favorite ids, in the order of the
     * full brand list.
     */
    private val likedBrandWidgets: LiveData<List<BrandWidget>> =
        combine(
            allBrandWidgets,
            favoriteBrandIds,
            { allBrands, favoriteBrands ->
                allBrands
                    .filter { favoriteBrands.contains(it.id) }
                    .also {
                        // When no favorite matches, the liked-only flag is cleared so that the
                        // list falls back to all brands.
                        if (it.isEmpty()) {
                            shouldScrollToTop.postValue(false)
                        }
                    }
            }
        )

    /**
     * Liked brands are shown only when the flag is exactly true; false or a not-yet-set value
     * shows all brands.
     */
    private val brandAzContents: LiveData<List<CategoryUIModel>> =
        combine(
            shouldScrollToTop.distinctUntilChanged(),
            allBrandWidgets,
            likedBrandWidgets,
            { likedOnly, allBrands, likedBrands -> if (likedOnly == true) likedBrands else allBrands }
        )

    private val exclusiveBrands: LiveData<List<CategoryUIModel>> =
        allBrandWidgets.map { brands -> brands.filter { it.isExclusive } }

    /**
     * Reads pageContents rather than validatedComponents; an index of -1 or an index past the end
     * yields null.
     */
    val selectedRawComponent: LiveData<BaseCategoryComponent?> =
        combine(
            selectedMenuIndex.distinctUntilChanged(),
            pageContents,
            { index: Int?, components: List<BaseCategoryComponent> ->
                analytic_onSwitchNewMenuIndex(index!!)
                components.getOrNull(index)
            }
        )

    /**
     * Compose state for the default-tab recommendations; it starts as Loading, which
     * fetchDefaultTabRecommendations requires before it will run.
     */
    val defaultTabRecommendationsState: MutableState<Result<DefaultTabUiState.Recommendations>> =
        mutableStateOf(Result.Loading())

    private val defaultTabMutableState = MutableLiveData<DefaultTabUiState>()
    val defaultTabState: LiveData<DefaultTabUiState> = defaultTabMutableState

    private val selectedComponentSource = MutableLiveData<BaseCategoryComponent>()
    val selectedComponentState: LiveData<BaseCategoryComponent> = selectedComponentSource

    /**
     * Each exclusive brand is wrapped together with the page gender for display.
     */
    val exclusiveBrandsUiState: LiveData<ExclusiveBrandsUiState> =
        allBrandWidgets.map { brands ->
            val featuredBrands = brands.filter { it.isExclusive }.map { ExclusiveBrandItem(it, pageGenderType) }
            ExclusiveBrandsUiState(featuredBrands)
        }

    /**
     * Any uncaught failure in the fetch coroutine turns the recommendations state into a Failure
     * that carries the throwable's text.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        defaultTabRecommendationsState.value = Result.Failure(throwable.toString())
    }

    val currentContents: LiveData<List<CategoryUIModel>> = selectedRawComponent.switchMap { component ->
        liveData {
            // The builder runs again for each selected component; for the designer tab it mirrors
            // brandAzContents, so toggling liked-only keeps updating the list, and every other
            // component gets an empty list.
            if (component is DesignerAzComponent) {
                emitSource(brandAzContents)
            } else {
                emit(emptyList())
            }
        }
    }

    /**
     * The switch shows only for a user with a non-blank id, while the designer tab is selected and
     * at least one brand is liked; the user and the selection are read at evaluation time, so only
     * changes in currentContents or likedBrandWidgets re-evaluate it.
     */
    val isSwitchVisible: LiveData<Boolean> =
        combine(currentContents, likedBrandWidgets) { _: List<CategoryUIModel>, likedBrandWidgets: List<BrandWidget> ->
            val user = accountRepo.user
            val memberId = user?.id
            !memberId.isNullOrBlank() &&
                selectedRawComponent.value is DesignerAzComponent &&
                likedBrandWidgets.isNotEmpty()
        }

    val shouldShowShopAll: LiveData<Boolean> = combine(
        shouldScrollToTop,
        currentContents,
        favoriteBrandIds
    ) { likedOnly: Boolean?, currentContent: List<CategoryUIModel>, favorite: List<String> ->
        likedOnly!! && favorite.isNotEmpty() && currentContent == brandAzContents.value
    }.distinctUntilChanged()

    private val allTags: LiveData<List<String>> =
        currentContents.map { contents ->
            if (selectedRawComponent.value is DesignerAzComponent) {
                // Tags keep their first-appearance order without repeats; brands tagged A, A, B
                // give [A, B].
                contents.filterIsInstance<BrandWidget>().map { it.tag }.distinct()
            } else {
                emptyList()
            }
        }

    /**
     * Built lazily because firstVisiblePosition is declared later, and eager initialization would
     * read it before it exists.
     */
    private val selectedSectionIndex: LiveData<Int> by lazy {
        combine(
            firstVisiblePosition,
            currentContents,
            allTags,
            { position: Int?, contents: List<CategoryUIModel>, tags: List<String> ->
                (contents.getOrNull(position ?: -1) as? BrandWidget)?.let { tags.indexOf(it.tag) } ?: -1
            }
        )
    }

    private val firstVisiblePosition by lazy { MutableLiveData<Int>() }

    /**
     * Emits only when the section index actually changes, so the index bar reloads once per
     * section crossing.
     */
    val indexReloader: LiveData<Event<Unit>> by lazy {
        selectedSectionIndex.distinctUntilChanged().map { Event(Unit) }
    }

    fun updateFirstVisiblePosition(position: Int) {
        // setValue must be called on the main thread.
        firstVisiblePosition.setValue(position)
    }

    fun selectMenuIndex(newIndex: Int) {
        val component = pageContents.value?.getOrNull(newIndex)

        // Curated components act as links rather than tabs: instead of becoming selected, one with
        // a non-blank deep link is tracked and opened, and one without a link does nothing.
        if (isValidMenuSelection(component)) {
            selectedMenuIndex.postValue(newIndex)
        } else if (component is CuratedComponent) {
            val target = component.deepLink?.takeIf { target -> target.isNotBlank() }?.let { Uri.parse(it) }
            if (target != null) {
                trackCategoryClick(component.title ?: "")
                deepLinkNavigate(target, component.title)
            }
        }
    }

    fun refreshDefaultTab(hotBrandTitle: String?, hotCategoryTitle: String?) {
        defaultTabRecommendationsState.value = Result.Loading()
        fetchDefaultTabRecommendations(hotBrandTitle, hotCategoryTitle)
    }

    override fun deepLinkNavigate(uri: Uri, title: String?, isSale: Boolean) {
        var url = uri
        // Sale links get sale price types and the others get default ones, both worked out from
        // the account.
        val priceTypes = if (isSale) getSalesPriceTypes(accountRepo) else getDefaultPriceTypes(accountRepo)
        url = url.addedParametersIfNeeded(pageGenderType, priceTypes, title)
        Navigator.openUri(url)
    }

    /**
     * Returns the tag of the brand row at that position, or an empty string for non-brand rows and
     * positions out of range.
     */
    override fun getBrandIdAt(position: Int): String {
        return (getCurrentContentsValue()?.getOrNull(position) as? BrandWidget)?.tag ?: ""
    }

    fun scrollToNavigationContent(navigationContent: OnNavigationContent) {
        val index = pageContents.value?.indexOfFirst {
            // A match needs the exact component class; for a CategoryZoneComponent the zone id
            // must match too, and a null requested zone id never matches.
            if (it::class == navigationContent.componentClass) {
                if (it::class.java == CategoryZoneComponent::class.java) {
                    navigationContent.zoneId?.let { zoneId ->
                        (it as CategoryZoneComponent).zoneId == zoneId
                    } ?: false
                } else {
                    true
                }
            } else {
                false
            }
        } ?: -1

        if (index >= 0) {
            // The scroll flag is posted before the selection, so the liked-only state and the new
            // tab arrive together.
            navigationContent.shouldScrollToTop?.let { shouldScrollToTop.postValue(it) }
            selectMenuIndex(index)
        } else if (navigationContent.componentClass == CategoryZoneComponent::class) {
            pageContents.value?.let { contents ->
                val cateZoneIndex = contents.indexOfFirst {
                    it::class.java == CategoryZoneComponent::class.java
                }
                if (cateZoneIndex >= 0) {
                    selectMenuIndex(cateZoneIndex)
                }
            }
        }
    }

    override fun getAllTags(): List<String> = allTags.value ?: emptyList()

    /**
     * Returns false until favorites have loaded.
     */
    override fun isBrandSelected(brandId: String) = favoriteBrandIds.value?.contains(brandId) ?: false

    override fun isNewBrandSection(position: Int): Boolean {
        val contents = getCurrentContentsValue() ?: return false
        // Row 0 always starts a section; any later row does so only when both it and the row
        // before are brands with different tags, such as tag A at row 4 and tag B at row 5.
        if (position == 0) return true
        val lastItem = contents.getOrNull(position - 1) as? BrandWidget
        val currentItem = contents.getOrNull(position) as? BrandWidget
        return if (lastItem != null && currentItem != null) lastItem.tag != currentItem.tag else false
    }

    /**
     * Opens a listing filtered by page gender, default price types and the single brand, with the
     * brand name as its title.
     */
    override fun onBrandClicked(brandId: String, brandName: String) {
        Navigator.navigator.navigate(
            getPageName(R.string.page_listing),
            ProductListingParameter(
                ProductListDataSource.forSearchFilter(
                    SearchFilter.Builder().apply {
                        this.contextFilter(
                            SearchFilter.Builder().apply {
                                this.genders(getGenderFilter(pageGenderType))
                                this.priceTypes(getDefaultPriceTypes(accountRepo))
                                this.brandIds(setOf(brandId))
                            }.build()
                        )
                    }.build()
                )
            ),
            brandName
        )
    }

    override fun updateBrandAdded(brandId: String, add: Boolean) {
        viewModelScope.launch {
            try {
                // The tracked value is "id,true" or "id,false", and it is sent before the
                // repository call, so it is recorded even when the call then fails.
                trackFavoriteChange("$brandId,$add")
                if (add) {
                    preferenceRepo.addFavoriteBrands(pageGenderType, setOf(brandId))
                } else {
                    preferenceRepo.removeFavoriteBrands(pageGenderType, setOf(brandId))
                }
            } catch (e: Exception) {
                // Failures are logged and not rethrown, so the favorite toggle has no error path
                // to the UI.
                Logger.error("Modify fav list error ,isAdd = $add", e)
            }
        }
    }

    override fun onTabSelected(index: Int) {
        selectMenuIndex(index)
    }

    /**
     * Receives the product's index within the first recommendation widget that holds it.
     */
    private var onWishListChanged: ((Int) -> Unit)? = null

    override fun isProductInWishList(productId: String) = wishListRepo.isInWishList(productId)

    /**
     * Adds (a guest signs in first) or removes the product, then reports its row index to the
     * wish list listener. Failures are logged.
     */
    override fun modifyWishList(productId: String, isAdd: Boolean) {
        viewModelScope.launch {
            try {
                if (isAdd) {
                    wishListRepo.addItemToWishListWithLogin(WishListItemAddRequest(productId))
                } else {
                    // Removal first looks up the wish-list item id; when none is found nothing is
                    // deleted, but the listener step below still runs.
                    wishListRepo.findItemId(productId)?.let { wishListRepo.deleteWishListItem(it) }
                }
                // Uses the first widget whose cards contain the product; a product on the third
                // card gives 2, and no match leaves the listener uncalled.
                getCurrentContentsValue()?.filterIsInstance<RecommendationWidget>()
                    ?.firstNotNullOfOrNull { widget ->
                        widget.productCards.indexOfFirst { it.productId == productId }.takeIf { it >= 0 }
                    }
                    ?.let { onWishListChanged?.invoke(it) }
            } catch (e: Exception) {
                Logger.error("Modify wish list error ,isAdd = $isAdd", e)
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    override fun setOnWishListListener(listener: (Int) -> Unit) {
        onWishListChanged = listener
    }

    /** The page the banner carousel last showed, so a rebound carousel resumes there. */
    private var bannerIndex: Int? = null

    /**
     * Records the carousel position so that getCurrentIndex can return it after the carousel is
     * rebound.
     */
    fun currentIndex(position: Int) {
        bannerIndex = position
    }

    fun getCurrentIndex(): Int? = bannerIndex

    override fun analytic_onSaleModuleClicked(clickedUiModel: SalesLandingUiModel, clickedPosition: Int, isTitle: Boolean) {
        // do nothing
    }

    private fun trackCategoryClick(title: String) {
        CategoryAspect.aspectOf().trackCategoryClick(title)
    }

    // The tracking body is woven in by CategoryAspect.
    private fun analytic_onSwitchNewMenuIndex(newIndex: Int) {
    }

    private fun trackFavoriteChange(brandId: String) {
        CategoryAspect.aspectOf().trackFavoriteChange(brandId)
    }

    private fun trackFavoriteBrandsListing(brandsId: String) {
        CategoryAspect.aspectOf().trackFavoriteBrandsListing(brandsId)
    }

    // The tracking body is woven in by CategoryAspect.
    override fun onCategoryClicked(clickedUIModel: CategoryUIModel, clickedPosition: Int) {
    }

    private fun fetchDefaultTabRecommendations(hotBrandTitle: String?, hotCategoryTitle: String?) {
        // Runs only while the state is Loading, as refreshDefaultTab sets it, and never while an
        // earlier fetch is still active.
        if (!defaultTabRecommendationsState.value.isLoading) return
        if (fetchJob?.isActive == true) return
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            defaultTabRecommendationsState.value = Result.Loading()

            // Brands are fetched only for a non-blank hot brand title, and the category list and
            // category recommendations only for a non-blank hot category title; these requests run
            // concurrently.
            val hotBrandsDeferred = if (!hotBrandTitle.isNullOrBlank()) {
                async {
                    recommendationRepo.fetchRecommendation(pageGenderType, TYPE_BRANDS, SCENARIO_DEFAULT_TAB)?.brands
                }
            } else {
                null
            }
            val shouldLoadCategories = !hotCategoryTitle.isNullOrBlank()
            val categoriesDeferred = if (shouldLoadCategories) {
                async { categoryRepo.fetchCategories(pageGenderType) }
            } else {
                null
            }
            val hotCategoriesDeferred = if (shouldLoadCategories) {
                async { recommendationRepo.fetchRecommendation(pageGenderType, TYPE_CATEGORIES, SCENARIO_DEFAULT_TAB) }
            } else {
                null
            }

            val hotBrands = hotBrandsDeferred?.await() ?: emptyList()
            val hotCategories = hotCategoriesDeferred?.await()?.let {
                // A recommended category is kept only when it has an id and at least one product,
                // and the list is cut to nine after that filtering.
                it.categories?.mapNotNull { item ->
                    val categoryId = item.id
                    val product = item.products?.firstOrNull()
                    if (categoryId == null || product == null) return@mapNotNull null
                    // Awaiting the same Deferred again returns its stored result, so the category
                    // list is fetched once; the title is empty when no category has that id.
                    val title = categoriesDeferred?.await()?.firstOrNull { category -> category.id == categoryId }?.name ?: ""
                    // The product's own image URL wins, with the first image URL as the fallback.
                    val imageUrl = product.imageUrl ?: product.images?.firstOrNull()?.url
                    HotCategoryUiState(categoryId, title, imageUrl)
                }?.take(9)
            }

            // Requests that were skipped or returned null become empty lists in the success state.
            defaultTabRecommendationsState.value =
                Result.Success(DefaultTabUiState.Recommendations(hotBrands, hotCategories ?: emptyList()))
        }
    }

    private fun getCurrentContentsValue(): List<CategoryUIModel>? = currentContents.value

    /**
     * Returns -1 when no component can be selected.
     */
    private fun findDefaultSelectedIndex(componentList: List<BaseCategoryComponent>) =
        componentList.indexOfFirst { isValidMenuSelection(it) }

    private fun isValidMenuSelection(component: BaseCategoryComponent?) =
        component != null && component !is CuratedComponent

    /**
     * False until the section index has been computed; -1 never matches a real section.
     */
    override fun isSectionSelected(index: Int): Boolean {
        val selected = selectedSectionIndex.value
        return selected != null && index == selected
    }

    /**
     * Maps an index-bar position to its tag and then to the first brand row with that tag, or null
     * when the position or the row is missing.
     */
    override fun findBrandIndex(position: Int): Int? {
        val targetTag = allTags.value?.getOrNull(position) ?: return null
        return getCurrentContentsValue()?.indexOfFirst {
            it is BrandWidget && it.tag == targetTag
        }?.takeIf { it >= 0 }
    }

    fun navigateToFavoriteDesigners() {
        // Uses only favorites that are present in this page's brand list.
        val likedBrandIds = (likedBrandWidgets.value ?: emptyList()).map { it.id }.toSet()
        // Unlike the other listings, this filter sets no price types.
        val dataSource = ProductListDataSource.forSearchFilter(
            SearchFilter.Builder().apply {
                this.contextFilter(
                    SearchFilter.Builder().apply {
                        this.genders(getGenderFilter(pageGenderType))
                        this.brandIds(likedBrandIds)
                    }.build()
                )
            }.build()
        )
        trackFavoriteBrandsListing(likedBrandIds.joinToString(","))
        Navigator.navigator.navigate(
            getPageName(R.string.page_listing),
            ProductListingParameter(dataSource),
            localizedString(R.string.category_listing_favoritedesigner_title)
        )
    }

    /**
     * Either argument may be null, and then the builder gets a null id set; the screen title comes
     * from the category when one is given.
     */
    fun navigateToPLP(brandId: String? = null, category: HotCategoryUiState? = null) {
        Navigator.navigator.navigate(
            getPageName(R.string.page_listing),
            ProductListingParameter(
                ProductListDataSource.forSearchFilter(
                    SearchFilter.Builder().apply {
                        this.contextFilter(
                            SearchFilter.Builder().apply {
                                this.genders(getGenderFilter(pageGenderType))
                                this.priceTypes(getDefaultPriceTypes(accountRepo))
                                this.brandIds(brandId?.let { setOf(it) })
                                this.categoryIds(category?.categoryId?.let { setOf(it) })
                            }.build()
                        )
                    }.build()
                )
            ),
            category?.title
        )
    }
}
