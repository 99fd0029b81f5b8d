/*
 * Loads content for a new-user zone and its KOL list page, and fetches the product summaries and
 * promotions those pages refer to. The content and product calls go through Retrofit services, and
 * both content searches pass the signed-in user's active benefit codes. fetchKOLList turns the
 * content response into a KOLDataModel with an optional header and a list of items.
 * fetchBatchProducts then takes KOLItemModel items and writes their products onto each item in
 * place, so callers read the results from the same objects they passed in.
 */
package com.raldeno.campaign.newuserzone.repositories

import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWCustom
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.BWTypes
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.product.ProductService
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.appservice.promo.PromoService
import com.raldeno.appservice.promo.Promotion
import com.raldeno.campaign.newuserzone.models.KOLDataModel
import com.raldeno.campaign.newuserzone.models.KOLHeader
import com.raldeno.campaign.newuserzone.models.KOLItemModel
import com.raldeno.campaign.newuserzone.models.KOLListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Each service defaults to one built from ApiClient.retrofit, so callers can pass their own
 * instances instead.
 */
class NewUserZoneRepository(
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
    private val newUserZoneService: ProductService = ApiClient.retrofit.create(ProductService::class.java),
    private val promoService: PromoService = ApiClient.retrofit.create(PromoService::class.java),
) {
    companion object {
        const val NEW_NUZ_CODE = "new-user-zone"
        const val KOL_LIST_MEN = "kol-list-men"
        const val KOL_LIST_WOMEN = "kol-list-women"
        const val KOL_CUSTOM_TYPE = "kolHeader"
        const val GIFT_CARD_CODE = "giftcard"
        const val RESOURCE = "resource"
    }

    /**
     * Fetch new user zone content page
     */
    suspend fun fetchNewUserZonePage(): Page<BWEntry> {
        // The three codes are joined into one comma-separated query. Only benefits marked active
        // with a non-null code are sent, also comma-joined, and the argument is null when there is
        // no user.
        return contentService.searchContents(
            arrayOf(NEW_NUZ_CODE, GIFT_CARD_CODE, RESOURCE).joinToString(separator = ","),
            ContentType.VIEWS,
            benefits = accountRepo.user?.benefits
                ?.filter { it.isActive == true }
                ?.mapNotNull { it.code }?.joinToString(",")
        )
    }

    /**
     * Fetch KOL list page content
     */
    suspend fun fetchKOLList(genderType: GenderType): KOLDataModel {
        // Any gender value other than MAN, including unexpected ones, selects the women's list.
        val kolListCode = if (genderType == GenderType.MAN) {
            KOL_LIST_MEN
        } else {
            KOL_LIST_WOMEN
        }

        val contents = contentService.searchContents(
            kolListCode,
            ContentType.VIEWS,
            benefits = accountRepo.user?.benefits
                ?.filter { it.isActive == true }
                ?.mapNotNull { it.code }?.joinToString(",")
        )
        val result = KOLDataModel()
        
        // If no entry carries the requested code, or that entry has no components, an empty
        // KOLDataModel is returned with its header and items left at their defaults.
        val kolEntry = contents.entries.firstOrNull { it.code == kolListCode }
            ?: return result
        
        val subContents = kolEntry.components ?: return result
        
        // Parse header section
        subContents.firstOrNull { it.type == BWTypes.CUSTOM }.let {
            // Only the first CUSTOM component is checked, so a kolHeader placed after another
            // custom component is not picked up.
            if (it is BWCustom && it.customType == KOL_CUSTOM_TYPE) {
                result.header = it.convert(KOLHeader::class)
            }
        }

        // Parse KOL items list
        subContents.firstOrNull { it.type == BWTypes.LIST }.let {
            if (it is BWList) {
                // Components that fail to convert are dropped, and items with null or empty
                // productIds are filtered out. Later product fetching can therefore assume each
                // kept item has IDs.
                result.items = it.components.mapNotNull { c -> c.convert(KOLListItem::class) }.let { it1 ->
                    if (it1 is List<*>) {
                        it1.filterIsInstance<KOLListItem>()
                            .filter { !it.productIds.isNullOrEmpty() }
                    } else {
                        null
                    }
                }
            }
        }

        return result
    }

    /**
     * Batch fetch products for KOL items concurrently and wait for all of them
     */
    suspend fun fetchBatchProducts(list: List<KOLItemModel>, viewModelScope: CoroutineScope) {
        // One async job is started per item in the given scope, and awaitAll suspends until every
        // job finishes. Errors are caught and logged inside each job, so one failed fetch does not
        // fail the batch, and that item's products stay unchanged. Items without productIds return
        // early.
        list.map { item ->
            viewModelScope.async {
                try {
                    val productIds = item.productIds ?: return@async
                    val products = fetchProductSummaries(productIds)
                    item.products = products
                } catch (e: Exception) {
                    Logger.error("fetch batch products in kol list page error", e)
                }
            }
        }.awaitAll()
    }

    /**
     * Fetch product summaries by product IDs
     */
    suspend fun fetchProductSummaries(ids: String): List<ProductSummary> {
        // The ID string is forwarded unchanged, together with the fixed second argument "400".
        return newUserZoneService.getProductSummaries(ids, "400")
    }

    /**
     * Get promotion details
     */
    suspend fun fetchPromotion(promotionId: String): Promotion {
        return promoService.getPromotion(promotionId)
    }
}
