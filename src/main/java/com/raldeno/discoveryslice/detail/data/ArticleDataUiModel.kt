/*
 * Turns a DiscoveryDetail into an immutable UI model for an article page, and replaces missing
 * values with empty strings or lists. fromDiscoveryDetail builds the model. It makes a
 * CoverPageUiState from each image set that has a cover image, keeps up to four STL cover URLs,
 * and adds a banner state only when STL products exist. The model also offers the same data under
 * other getter names. It derives the first cover URL and whether any cover page has products.
 */
package com.raldeno.discoveryslice.detail.data

import com.raldeno.appservice.discovery.DiscoveryDetail
import com.raldeno.pandakit.uimodel.ProductItemUiModel

data class ArticleDataUiModel(
    val code: String,
    val title: String,
    val desc: String,
    val images: List<CoverPageUiState>,
    val stlCoverUrls: List<String>, //STL images
    val newSTLBannerUiState: NewSTLBannerUiState?,
    val tags: List<String>,
    val category: String,
    val categoryId: String,
    val publicationDate: String,
    val liked: Boolean,
    val likeCount: Int,
    val stlCount: Int,
    val commentCount: Int = 0,
) {
    /**
     * This is computed once when the model is built, and is an empty string when there are no
     * cover pages.
     */
    val firstCoverUrl = images.firstOrNull()?.coverUrl.orEmpty()

    /** The article body, as HTML. */
    val content: String get() = desc
    /**
     * These getters read the constructor fields on every access, so they always give the same
     * values as the primary properties, even after copy().
     */
    val description: String get() = desc
    val contentId: String get() = code
    val coverImageUrl: String get() = firstCoverUrl
    val coverPages: List<CoverPageUiState> get() = images
    val bannerState: NewSTLBannerUiState? get() = newSTLBannerUiState

    /**
     * This is true if at least one cover page has a product list that is neither null nor empty.
     * With no cover pages it is false.
     */
    val hasProducts = images.any { it.productsByImage.isNullOrEmpty().not() }

    data class CoverPageUiState(
        val coverUrl: String,
        val brandName: String?,
        val deeplink: String?,
        val productsByImage: List<ProductItemUiModel>?,
    ) {
        /**
         * A null product list becomes an empty list.
         */
        val products: List<ProductItemUiModel> get() = productsByImage.orEmpty()
        val url: String? get() = deeplink
    }

    companion object {
        // Order of the product image used as the STL cover
        private const val STL_ORDER = 1

        /**
         * The STL cover for each product is its imageUrl, or else the image whose order is
         * STL_ORDER. Products with neither are skipped, and only the first four URLs are kept. For
         * example, six products with one lacking both give four URLs. stlCount still counts all
         * the products.
         */
        fun fromDiscoveryDetail(
            detail: DiscoveryDetail,
            isSimplePage: Boolean
        ) =
            detail.run {
                ArticleDataUiModel(
                    code = code,
                    title = title,
                    desc = description ?: "",
                    images = imageSets?.mapNotNull {
                        val coverUrl = it.imageSet.coverImage?.url
                        // Only the first brand tag is read. It gives both the brand name and the
                        // deeplink.
                        val mostProductImageTag = it.brandTags?.firstOrNull()
                        // On simple pages the brand name is always null. It is also null when the
                        // name is blank.
                        val brandName = mostProductImageTag?.brandName
                            ?.takeIf { name -> name.isNotBlank() && !isSimplePage }
                        // A blank deeplink becomes null.
                        val ctaDeeplink = mostProductImageTag?.deeplink?.takeIf { deeplink ->
                            deeplink.isNotBlank()
                        }
                        // Image sets without a cover URL are dropped, so images can hold fewer
                        // entries than imageSets.
                        coverUrl?.let { nonNullCoverUrl ->
                            CoverPageUiState(
                                nonNullCoverUrl,
                                brandName,
                                ctaDeeplink,
                                productsByImage = it.products?.map { product ->
                                    ProductItemUiModel.fromProductSummary(product)
                                },
                            )
                        }
                    }.orEmpty(),
                    stlCoverUrls = stlProducts?.mapNotNull { stl ->
                        stl.imageUrl ?: stl.images?.firstOrNull { it.order == STL_ORDER }?.url
                    }.orEmpty().take(4),
                    newSTLBannerUiState = stlProducts?.map { product ->
                        ProductItemUiModel.fromProductSummary(product)
                    }?.takeIf(List<ProductItemUiModel>::isNotEmpty)?.let(::NewSTLBannerUiState),
                    tags = tags.orEmpty(),
                    category = category.orEmpty(),
                    categoryId = categoryId.orEmpty(),
                    publicationDate = publicationDate?.toString("yyyy-MM-dd").orEmpty(),
                    liked = liked,
                    likeCount = likeCount,
                    stlCount = stlProducts.orEmpty().size,
                    commentCount = commentCount,
                )
            }
    }
}
