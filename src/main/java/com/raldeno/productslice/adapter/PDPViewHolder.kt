/*
 * Renders each section of a product detail page as a RecyclerView row: a sealed base holder
 * supplies no-op bind and unbind, and six subclasses fill in bind. Each subclass gets the row's
 * PDPUiModel, casts it to its own model type, and either fills XML views or hands the model to a
 * Compose function through setContent. User actions go back out through ProductDetailActions,
 * which also stores state that outlives a bind: topmostIndex and foldedItems. Clicks are reported
 * to ProductDetailFragmentAspect before navigation happens. Favourite brands are read from and
 * written to the shared FavouriteBrandsSharedViewModel.
 */
package com.raldeno.productslice.adapter

import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.itemdecoration.LinearPaddingItemDecoration
import com.raldeno.appkit.ui.utils.clearDecorations
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.favourite.FavouriteBrandsSharedViewModel
import com.raldeno.pandakit.fragments.openPortalWeb
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.taskbanner.TaskViewModel
import com.raldeno.pandakit.uimodel.ImagePreviewModel
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.addTextToClipBoard
import com.raldeno.pandakit.utils.moshi
import com.raldeno.productslice.ProductDetailActions
import com.raldeno.productslice.R
import com.raldeno.productslice.adapter.detail.DetailInfoPropertiesAdapter
import com.raldeno.productslice.adapter.size.bindUIModel
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect
import com.raldeno.productslice.automation.ProductDetailContentDescription
import com.raldeno.productslice.databinding.ListItemDetailInfoBinding
import com.raldeno.productslice.databinding.ListItemMainProductInfoBinding
import com.raldeno.productslice.databinding.ListItemNoticeBinding
import com.raldeno.productslice.databinding.ListItemOutfitBinding
import com.raldeno.productslice.databinding.ListItemProductCardHeaderBinding
import com.raldeno.productslice.databinding.ListItemRecommendationNBrandBinding
import com.raldeno.productslice.model.BillboardEntry
import com.raldeno.productslice.model.BrandRecommendationUiState
import com.raldeno.productslice.model.CustomClearance
import com.raldeno.productslice.model.DeliveryNotice
import com.raldeno.productslice.model.DetailIntoUiModel
import com.raldeno.productslice.model.MainProductInfoUiState
import com.raldeno.productslice.model.NoticeUiModel
import com.raldeno.productslice.model.RecommendationUIModel
import com.raldeno.productslice.model.PDPUiModel
import com.raldeno.productslice.model.PLPNavigationTarget
import com.raldeno.productslice.model.ProductHeaderUiModel
import com.raldeno.productslice.model.Reassurance
import com.raldeno.productslice.model.SizeSelector
import com.raldeno.productslice.model.TaskListUiState
import com.raldeno.productslice.ui.compose.MainProductInfo
import com.raldeno.productslice.ui.compose.OutfitView
import com.raldeno.productslice.ui.compose.ProductCovers
import com.raldeno.productslice.ui.compose.RecommendationAndBrand
import com.raldeno.productslice.ui.compose.ShoppingNotice
import com.raldeno.pandakit.ui.compose.realIndex
import kotlinx.coroutines.flow.map

/**
 * Because the class is sealed, every kind of detail row is one of the nested subclasses here. An
 * adapter can choose between them with an exhaustive when.
 */
sealed class PDPViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Default bind does nothing, so a subclass that does not override it leaves its row unchanged.
     */
    open fun bind(
        uiModel: PDPUiModel,
        actionCallbacks: ProductDetailActions,
        favBrandsVm: FavouriteBrandsSharedViewModel
    ) = Unit

    /**
     * None of the subclasses here override unbind, so recycling a holder runs no cleanup.
     */
    open fun unbind() = Unit

    /**
     * Shows the image carousel at the top of the page and tracks which image is in front.
     */
    class ProductCardHeaderViewHolder(
        val binding: ListItemProductCardHeaderBinding,
    ) : PDPViewHolder(binding.root) {
        override fun bind(
            uiModel: PDPUiModel,
            actionCallbacks: ProductDetailActions,
            favBrandsVm: FavouriteBrandsSharedViewModel
        ) {
            // A hard cast: binding any other model to this holder throws ClassCastException.
            val headerUiModel = uiModel as ProductHeaderUiModel
            binding.composeView.setContent {
                // The start index comes from actionCallbacks.topmostIndex, so the carousel reopens
                // on the image last stored there. Image taps open a preview page whose argument is
                // the ImagePreviewModel serialised to JSON by Moshi, keyed by the model's name.
                ProductCovers(
                    model = headerUiModel,
                    topmostIndex = actionCallbacks.topmostIndex,
                    onImageClick = { i ->
                        trackImageClicked(i)
                        val mediaImages = headerUiModel.images.orEmpty()
                        val model = ImagePreviewModel(mediaImages, i)
                        itemView.navigator.navigate(
                            getPageName(R.string.page_image_preview),
                            mapOf(
                                model.name to moshi.adapter(ImagePreviewModel::class.java)
                                    .toJson(model)
                            )
                        )
                    },
                    onTopmostIndexChange = { newIndex, changed ->
                        if (changed) {
                            val size = headerUiModel.images.orEmpty().size
                            // The old and new indices pass through realIndex together with the
                            // image count, but only for tracking. A null stored index counts as 0.
                            val oldIndex = realIndex(actionCallbacks.topmostIndex ?: 0, size)
                            val index = realIndex(newIndex, size)
                            trackImageScrolled(oldIndex, index)
                        }
                        actionCallbacks.topmostIndex = newIndex
                    },
                    onClose = actionCallbacks::onClose,
                )
            }
        }

        fun trackImageScrolled(oldIndex: Int, index: Int) =
            ProductDetailFragmentAspect.aspectOf().onImageScrolled(oldIndex, index)

        fun trackImageClicked(i: Int) =
            ProductDetailFragmentAspect.aspectOf().onImageClicked(i)
    }

    /**
     * Binds the main product block and merges in the gamification task list for the given channel.
     */
    class MainInfoVH(
        val binding: ListItemMainProductInfoBinding,
        val channel: GamificationChannel,
        val taskVm: TaskViewModel,
    ) : PDPViewHolder(binding.root) {
        override fun bind(
            uiModel: PDPUiModel,
            actionCallbacks: ProductDetailActions,
            favBrandsVm: FavouriteBrandsSharedViewModel
        ) {
            val mainProductInfoUiState = uiModel as MainProductInfoUiState
            binding.mainInfoView.setContent {
                // This runs inside composition, so observeAsState recomposes this block each time
                // the task LiveData emits. If getTaskListLiveData returns null, uiState stays
                // null.
                val taskStateListLiveData = taskVm.getTaskListLiveData(channel)
                val uiState = taskStateListLiveData?.observeAsState()?.value
                // A null or empty task list becomes null rather than an empty TaskListUiState.
                val taskListState = if (uiState.isNullOrEmpty()) null else TaskListUiState(uiState)

                // The state object is updated during composition, before MainProductInfo reads it,
                // so the task list it shows is the one just observed.
                mainProductInfoUiState.updateTaskList(
                    taskListState
                )

                // Promotion and USP clicks are wired to empty lambdas, so tapping them has no
                // effect here.
                MainProductInfo(
                    uiState = mainProductInfoUiState,
                    promoStyle = { GradientSpanStyle() },
                    onClickBrandName = {
                        actionCallbacks.openPLP(
                            PLPNavigationTarget.BRAND_PLP,
                            PDPModule.IGNORED.apply { moduleName = "designer" },
                            ExitInteraction.InteractionType.TITLE
                        )
                    },
                    onClickMoreStyleItem = { item, _ ->
                        actionCallbacks.openPDP(
                            item.productId,
                            item.merchantId,
                            PDPModule.IGNORED.apply { moduleName = "more style" }
                        )
                    },
                    onClickIncentiveEntry = {
                        if (it is SizeSelector) {
                            // A size selector entry calls onRetry instead of opening a link.
                            actionCallbacks.onRetry()
                        } else if (it is BillboardEntry) {
                            // A billboard click is tracked before its link is opened. Incentive
                            // entries of any other type are ignored.
                            trackBillboard(it)
                            Navigator.openUri(it.link)
                        }
                    },
                    onClickDragonLabel = {
                        actionCallbacks.showMessage(it)
                    },
                    onClickBanner = taskVm::onBannerClicked,
                    onClickCta = { task ->
                        taskVm.onTaskClicked(task, GamificationChannel.PDP)
                    },
                    onClickPromotion = {},
                    onClickUSP = {}
                )
            }
        }

        fun trackBillboard(entry: BillboardEntry) =
            ProductDetailFragmentAspect.aspectOf().trackBillboardClick(entry)
    }

    /**
     * Binds the outfit recommendation row.
     */
    class OutfitViewHolder(
        val binding: ListItemOutfitBinding,
    ) : PDPViewHolder(binding.root) {

        override fun bind(
            uiModel: PDPUiModel,
            actionCallbacks: ProductDetailActions,
            favBrandsVm: FavouriteBrandsSharedViewModel
        ) {
            // Only a RecommendationUIModel is accepted; other models throw on the cast.
            val model = uiModel as RecommendationUIModel
            binding.composeRecommend.setContent {
                // toOutfitUiState runs on each composition. The third argument of a product click
                // is dropped, and the module comes from OutfitView.
                OutfitView(
                    uiState = model.toOutfitUiState(),
                    onClickProduct = { item, module, _ -> actionCallbacks.openPDP(item.productId, item.merchantId, module) },
                    onShowSTL = actionCallbacks::onShopTheLookControlClick
                )
            }
        }
    }

    /**
     * Fills the classic-view product details block: ID, description, highlights, properties,
     * measurements and size guide.
     */
    class DetailInfoViewHolder(
        val binding: ListItemDetailInfoBinding,
    ) : PDPViewHolder(binding.root) {
        override fun bind(
            uiModel: PDPUiModel,
            actionCallbacks: ProductDetailActions,
            favBrandsVm: FavouriteBrandsSharedViewModel
        ) {
            val model = uiModel as DetailIntoUiModel
            // The label is the localized key string followed directly by the ID, with nothing
            // added in between.
            binding.tvProductId.text =
                R.string.product_product_info_key_id_new.localizedString() + model.productId
            binding.tvProductId.setOnClickListener {
                // Tapping copies only the bare product ID, not the label, and shows the copied
                // toast through the callbacks. If the view has no context, nothing happens.
                it.context?.let { context ->
                    addTextToClipBoard(
                        context = context,
                        data = model.productId,
                        showToastInfo = actionCallbacks::showCopiedToast
                    )
                }
            }

            // Without description or highlights, fall back to the default description only
            if (model.description.isNullOrEmpty().not() || model.highlights.isNullOrEmpty().not()) {
                // For example, with an empty description and non-empty highlights this branch
                // still runs. Both fields are passed to setTextOrGone, and the default description
                // is not used.
                binding.tvProductDescription.setTextOrGone(model.description)
                binding.tvHighlights.setTextOrGone(model.highlights)
            } else {
                binding.tvProductDescription.setTextOrGone(model.defaultDescription)
                binding.tvHighlights.isVisible = false
            }

            // A new DetailInfoPropertiesAdapter is set on every bind. Decorations are cleared
            // first, so rebinding a recycled holder does not stack one more bottom padding per
            // bind.
            binding.rvProperties.apply {
                adapter = DetailInfoPropertiesAdapter(model.properties)
                this.clearDecorations()
                this.addItemDecoration(
                    LinearPaddingItemDecoration(
                        bottom = dimen(R.dimen.spacing_XS_PLUS)
                    )
                )
            }
            // The measurement layout is shown only when fittingAndMeasurement is non-null, and it
            // is bound only in that case.
            binding.layoutMeasurement.root.isVisible = model.fittingAndMeasurement != null
            model.fittingAndMeasurement?.let { binding.layoutMeasurement.bindUIModel(it) }
            binding.btnShowSizeGuide.text = model.sizeGuideText
            binding.btnShowSizeGuide.setContentDesc(ProductDetailContentDescription.BTN_VIEW_SIZE_CHART.value)
            binding.btnShowSizeGuide.setOnClickListener {
                actionCallbacks.navigateToSizeGuide()
            }
            // Pairs each text view with its automation content description.
            setupContentDescription(
                binding.tvProductId to ProductDetailContentDescription.TV_PRODUCT_ID,
                binding.tvHighlights to ProductDetailContentDescription.TV_HIGHLIGHT,
                binding.tvProductDescription to ProductDetailContentDescription.TV_DESC,
            )
        }
    }

    /**
     * Binds the look-alike recommendations and the brand story, including favourite-brand
     * toggling.
     */
    class RecommendationAndBrandStoryViewHolder(
        val binding: ListItemRecommendationNBrandBinding,

        ) : PDPViewHolder(binding.root) {
        override fun bind(
            uiModel: PDPUiModel,
            actionCallbacks: ProductDetailActions,
            favBrandsVm: FavouriteBrandsSharedViewModel
        ) {
            (uiModel as? BrandRecommendationUiState)?.let { brandStoryUiModel ->
                binding.composeView.setContent {
                    // Recommendation and brand opens differ only in the PLP target and the
                    // PDPModule passed. The third PDP argument is dropped.
                    RecommendationAndBrand(
                        uiState = brandStoryUiModel,
                        onOpenRecommendationPLP = {
                            actionCallbacks.openPLP(
                                PLPNavigationTarget.LOOK_A_LIKE,
                                PDPModule.RECOMMENDATION,
                                it
                            )
                        },
                        onOpenBrandPLP = {
                            actionCallbacks.openPLP(
                                PLPNavigationTarget.BRAND_PLP,
                                PDPModule.BRAND_STORY,
                                it
                            )
                        },
                        onOpenPDP = { product, moduleType, _ ->
                            actionCallbacks.openPDP(product.productId, product.merchantId, moduleType)
                        },
                        favBrands = favBrandsVm.favouriteBrands.map { brands -> brands.mapValues { it.value.toList() } },
                        onModifyBrandFav = { brandId, gender, isFav ->
                            favBrandsVm.modifyFavouriteBrand(brandId, gender, isFav)
                        }
                    )
                }
            }
        }
    }

    /**
     * Binds the folding shopping-notice list and its help links.
     */
    class NoticeViewHolder(
        val binding: ListItemNoticeBinding,
        ) : PDPViewHolder(binding.root) {
        override fun bind(
            uiModel: PDPUiModel,
            actionCallbacks: ProductDetailActions,
            favBrandsVm: FavouriteBrandsSharedViewModel
        ) {
            // Calls the base bind, which is a no-op.
            super.bind(uiModel, actionCallbacks, favBrandsVm)
            binding.root.setContent {
                // The model is passed with a safe cast, so ShoppingNotice receives null for any
                // other model type. Fold state comes from actionCallbacks.foldedItems, and the
                // third argument is true unless the locale is Chinese.
                ShoppingNotice(
                    uiModel as? NoticeUiModel,
                    actionCallbacks.foldedItems,
                    !LocaleUtil.isChinese(),
                    onTitleClick = {
                        val url = when (it) {
                            // Only these three notice kinds map to a web URI. Any other kind
                            // yields null, so tapping its title opens nothing.
                            DeliveryNotice -> WebUriUtil.deliveryNoticeUri()
                            CustomClearance -> WebUriUtil.customClearanceUri()
                            Reassurance -> WebUriUtil.reassuranceUri()
                            else -> null
                        }
                        url?.let { link ->
                            itemView.navigator.openPortalWeb(link)
                        }
                    },
                    onExpandButtonClick = { item, folded ->
                        actionCallbacks.modifyFoldNotices(item, folded)
                    }
                )
            }
        }
    }
}
