/*
 * Declares the GraphQL operation that fetches one wishlist by id, with its items sorted newest
 * first, each item's product details, variants and prices, and the error variants a product can
 * resolve to. An instance holds the operation variables. The Apollo runtime reads id, document and
 * name to send the request, calls serializeVariables to write the variables, and uses adapter() to
 * parse the JSON reply into the nested Data classes. rootField gives the runtime the same
 * selection tree in structured form. The document text, the selections and the response adapters
 * must all describe the same fields.
 */
package com.raldeno.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raldeno.graphql.adapter.WishlistQuery_ResponseAdapter
import com.raldeno.graphql.adapter.WishlistQuery_VariablesAdapter
import com.raldeno.graphql.selections.WishlistQuerySelections
import com.raldeno.graphql.type.ErrorCode
import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductPriceType
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType

import java.io.IOException

/**
 * wishlistId is always sent. Leaving entries as Optional.Absent omits the variable, so the
 * document's default of 100 applies. Optional.Present(20) sends items(first: 20).
 * Optional.Present(null) sends an explicit null, which under GraphQL rules replaces the default.
 */
data class WishlistQuery(
    val wishlistId: String,
    val entries: Optional<Int?> = Optional.Absent
) : Query<WishlistQuery.Data> {
    /**
     * Returns the fixed hash constant from the companion object, so every instance reports the
     * same id whatever its variables.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    @Throws(IOException::class)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The variables adapter writes wishlistId and, when entries is present, entries as well;
        // an absent Optional is left out of the JSON.
        WishlistQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so that it reads a JSON object, here the value of the
     * response's "data" field.
     */
    override fun adapter(): Adapter<Data> = WishlistQuery_ResponseAdapter.Data.obj()

    /**
     * Describes the root "data" field as the schema's Query type together with its selection tree,
     * so the runtime can walk the same fields as the document without parsing its text.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.raldeno.graphql.type.Query.type
    ).selections(WishlistQuerySelections.__root).build()

    data class Data(
        val wishList: WishList?
    ) : Query.Data

    data class WishList(
        val id: String,
        val items: Items?
    )

    data class Items(
        val totalCount: Int,
        val nodes: List<Node?>?
    )

    /**
     * dateCreated is typed Any because it is a custom scalar with no mapped Kotlin type. The
     * document orders nodes by this field, newest first.
     */
    data class Node(
        val id: String,
        val product: Product?,
        val dateCreated: Any,
        val quantity: Int,
        val merchant: Merchant,
        val variantAttributes: List<VariantAttribute?>?,
        val variantId: String?
    )

    data class Merchant(
        val id: String,
        val isFixed: Boolean
    )

    /**
     * __typename decides which on-field is filled. For example, "ProductNotFound" fills only
     * onProductNotFound, and a typename matching none of the four fragments leaves all four null.
     */
    data class Product(
        val __typename: String,
        val onProduct: OnProduct?,
        val onProductNotFound: OnProductNotFound?,
        val onProductFetchFailed: OnProductFetchFailed?,
        val onProductVisibilityRestriction: OnProductVisibilityRestriction?
    )

    data class OnProduct(
        val id: String,
        val description: String?,
        val shortDescription: String,
        val brand: Brand,
        val imageGroup: ImageGroup?,
        val gender: ProductGender,
        val labels: List<Label?>?,
        val isCustomizable: Boolean?,
        val categories: List<Category?>?,
        val preferredMerchant: PreferredMerchant?,
        val variants: List<Variant?>?,
        val isOnline: Boolean?,
        val isExclusive: Boolean?
    )

    data class Brand(
        val id: String,
        val name: String
    )

    data class ImageGroup(
        val images: List<Image?>
    )

    /**
     * url is a custom scalar, hence Any. The document only requests images whose size is "600" or
     * "800".
     */
    data class Image(
        val order: Int,
        val size: String,
        val url: Any
    )

    data class Label(
        val id: Int,
        val name: String?,
        val priority: Int
    )

    data class Category(
        val id: String,
        val name: String
    )

    data class PreferredMerchant(
        val byAttribute: List<ByAttribute?>?,
        val merchantId: String
    )

    data class ByAttribute(
        val merchantId: String,
        val type: ProductVariantAttributeType,
        val value: String
    )

    /**
     * The document requests variants with merchantSelection BEST_EFFORT_PLUS_ALL_IN_STOCK, and
     * that argument decides which merchants' variants appear here.
     */
    data class Variant(
        val attributes: List<Attribute?>,
        val id: String,
        val merchantId: String,
        val price: Price,
        val quantity: Int,
        val promotions: List<Promotion1?>?
    )

    data class Attribute(
        val type: ProductVariantAttributeType,
        val value: String
    )

    /**
     * The numeric suffixes keep same-named selections apart: Promotion is price.promotions and
     * carries price fields, while Promotion1 is the variant's own promotions with only id and
     * displayName. Price1 is the entries of price.prices.
     */
    data class Price(
        val discountRate: Double,
        val priceInclTaxes: Double,
        val priceWithoutPromotion: Double,
        val discountExclTaxes: Double,
        val tags: List<String?>?,
        val creditReward: Double?,
        val promotions: List<Promotion?>?,
        val prices: List<Price1?>?,
        val score: Double?
    )

    data class Promotion(
        val id: Any,
        val displayName: String?,
        val price: Double?,
        val promotionPercentage: Double?
    )

    data class Price1(
        val price: Double,
        val priceWithoutDiscount: Double,
        val priceWithoutPromotion: Double?,
        val promotionType: String?,
        val discountPercentage: Double?,
        val promotionPercentage: Double,
        val type: ProductPriceType?
    )

    data class Promotion1(
        val id: Any,
        val displayName: String?
    )

    data class OnProductNotFound(
        val id: String,
        val code: ErrorCode,
        val developerMessage: String
    )

    data class OnProductFetchFailed(
        val id: String,
        val code: ErrorCode,
        val developerMessage: String
    )

    data class OnProductVisibilityRestriction(
        val id: String,
        val code: ErrorCode,
        val specificCode: Int,
        val developerMessage: String
    )

    data class VariantAttribute(
        val type: WishListItemVariantAttributeType,
        val value: String
    )

    companion object {
        const val OPERATION_ID: String =
            "30df4765111396cd58342fcd1af49dc4e0df61293b89803a7ab29047858a7e27"

        // The getter rebuilds the concatenated string on each access. The escaped dollar signs
        // produce literal $wishlistId and $entries in the query. Any edit here must be matched in
        // the selections and the response adapters.
        val OPERATION_DOCUMENT: String
            get() = "query Wishlist(\$wishlistId: ID!, \$entries: Int = 100 ) { wishList(id: " +
                    "\$wishlistId) { id items(first: \$entries, order: [{ dateCreated: DESC } ]) { " +
                    "totalCount nodes { id product { __typename ... on Product { id description shortDescription " +
                    "brand { id name } imageGroup { images(where: { size: { in: [\"600\",\"800\"] }  } ) { " +
                    "order size url } } gender labels { id name priority } isCustomizable " +
                    "categories { id name } preferredMerchant { byAttribute { merchantId type value } " +
                    "merchantId } variants(merchantSelection: BEST_EFFORT_PLUS_ALL_IN_STOCK) { attributes { " +
                    "type value } id merchantId price { discountRate priceInclTaxes priceWithoutPromotion " +
                    "discountExclTaxes tags creditReward promotions { id displayName price promotionPercentage } " +
                    "prices { price priceWithoutDiscount priceWithoutPromotion promotionType discountPercentage " +
                    "promotionPercentage type } score } quantity promotions { id displayName } } isOnline isExclusive " +
                    "} ... on ProductNotFound { id code developerMessage } ... on ProductFetchFailed { " +
                    "id code developerMessage } ... on ProductVisibilityRestriction { id code specificCode " +
                    "developerMessage } } dateCreated quantity merchant { id isFixed } variantAttributes { type " +
                    "value } variantId } } } }"

        // Matches the operation name "Wishlist" declared at the start of the document text.
        const val OPERATION_NAME: String = "Wishlist"
    }
}
