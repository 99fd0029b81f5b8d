/*
 * Describes a GraphQL query that fetches one wishlist item, picked by wishlist id and item id, and
 * models the response as nested immutable data classes for the Apollo Kotlin runtime. Apollo sends
 * the request text or id from the companion constants. It writes the two ids as variables through
 * serializeVariables. It then parses the response JSON into Data through adapter(). Each nested
 * class mirrors one selection set in OPERATION_DOCUMENT.
 */
package com.raldeno.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raldeno.graphql.adapter.GetSpecificWishlistItemQuery_ResponseAdapter
import com.raldeno.graphql.adapter.GetSpecificWishlistItemQuery_VariablesAdapter
import com.raldeno.graphql.selections.GetSpecificWishlistItemQuerySelections
import com.raldeno.graphql.type.ErrorCode
import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductPriceType
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.WishListItemVariantAttributeType

data class GetSpecificWishlistItemQuery(
  val wishlistId: String,
  val wishlistItemId: String,
) : Query<GetSpecificWishlistItemQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * obj(false) wraps the response adapter without buffering, so the JSON object is read in stream
   * order.
   */
  override fun adapter(): Adapter<Data> = GetSpecificWishlistItemQuery_ResponseAdapter.Data.obj(false)

  /**
   * Both ids are non-null ID! variables in the document, so both are always written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetSpecificWishlistItemQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * Roots the selection tree at a field named "data" of the schema's Query type, so Apollo can
   * walk the selections over the response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.raldeno.graphql.type.Query.type
  ).selections(GetSpecificWishlistItemQuerySelections.__root).build()

  /**
   * wishListItem is null when the response field is null.
   */
  data class Data(
    val wishListItem: WishListItem?,
  ) : Query.Data

  /**
   * dateCreated is typed Any, so callers must cast whatever value the scalar adapters produce.
   */
  data class WishListItem(
    val id: String,
    val product: Product?,
    val dateCreated: Any,
    val quantity: Int,
    val merchant: Merchant,
    val variantAttributes: List<VariantAttribute>?,
    val variantId: String?,
  )

  /**
   * product is an abstract type. __typename names the concrete type, and each On* field matches
   * one inline fragment in the document.
   */
  data class Product(
    val __typename: String,
    val onProduct: OnProduct?,
    val onProductNotFound: OnProductNotFound?,
    val onProductFetchFailed: OnProductFetchFailed?,
    val onProductVisibilityRestriction: OnProductVisibilityRestriction?,
  )

  data class Merchant(
    val id: String,
    val isFixed: Boolean,
  )

  data class VariantAttribute(
    val type: WishListItemVariantAttributeType,
    val value: String,
  )

  data class OnProduct(
    val id: String,
    val description: String?,
    val shortDescription: String,
    val brand: Brand,
    val imageGroup: ImageGroup?,
    val gender: ProductGender,
    val labels: List<Label>?,
    val isCustomizable: Boolean?,
    val categories: List<Category>?,
    val preferredMerchant: PreferredMerchant?,
    val variants: List<Variant>?,
    val isOnline: Boolean?,
    val isExclusive: Boolean?,
  )

  /**
   * ProductFetchFailed, ProductNotFound and ProductVisibilityRestriction share id, code and
   * developerMessage. Only the visibility restriction adds specificCode.
   */
  data class OnProductFetchFailed(
    val id: String,
    val code: ErrorCode,
    val developerMessage: String,
  )

  data class OnProductNotFound(
    val id: String,
    val code: ErrorCode,
    val developerMessage: String,
  )

  data class OnProductVisibilityRestriction(
    val id: String,
    val code: ErrorCode,
    val specificCode: Int,
    val developerMessage: String,
  )

  data class Brand(
    val id: String,
    val name: String,
  )

  /**
   * The document asks only for images whose size is "600" or "800", so other sizes never appear
   * here.
   */
  data class ImageGroup(
    val images: List<Image>,
  )

  data class Label(
    val id: Int,
    val name: String?,
    val priority: Int,
  )

  data class Category(
    val id: String,
    val name: String,
  )

  data class PreferredMerchant(
    val byAttribute: List<ByAttribute>?,
    val merchantId: String,
  )

  /**
   * Comes from variants(merchantSelection: BEST_EFFORT_PLUS_ALL_IN_STOCK). That argument decides
   * which merchants' variants are listed.
   */
  data class Variant(
    val attributes: List<Attribute>,
    val id: String,
    val merchantId: String,
    val price: Price,
    val quantity: Int,
    val promotions: List<Promotion1>?,
  )

  data class Image(
    val order: Int,
    val size: String,
    val url: Any,
  )

  data class ByAttribute(
    val merchantId: String,
    val type: ProductVariantAttributeType,
    val value: String,
  )

  data class Attribute(
    val type: ProductVariantAttributeType,
    val value: String,
  )

  data class Price(
    val discountRate: Double,
    val priceInclTaxes: Double,
    val priceWithoutPromotion: Double,
    val discountExclTaxes: Double,
    val tags: List<String>?,
    val creditReward: Double?,
    val promotions: List<Promotion>?,
    val prices: List<Price1>?,
    val score: Double?,
  )

  /**
   * Holds variant-level promotions, which select only id and displayName. The suffix keeps it
   * apart from Promotion, the price-level promotions that also carry price and
   * promotionPercentage.
   */
  data class Promotion1(
    val id: Any,
    val displayName: String?,
  )

  data class Promotion(
    val id: Any,
    val displayName: String?,
    val price: Double?,
    val promotionPercentage: Double?,
  )

  /**
   * Holds the entries of Price.prices. The suffix keeps the name apart from Price.
   */
  data class Price1(
    val price: Double,
    val priceWithoutDiscount: Double,
    val priceWithoutPromotion: Double?,
    val promotionType: String?,
    val discountPercentage: Double?,
    val promotionPercentage: Double,
    val type: ProductPriceType?,
  )

  companion object {
    const val OPERATION_ID: String =
        "052377450fb7619b78f0fc1d866662d988d9cba7b6acc5d8d3fa1dc6e4e31246"

    // Each ${'$'} yields a literal dollar sign, so $wishlistId and $wishlistItemId stay GraphQL
    // variables instead of Kotlin string templates.
    val OPERATION_DOCUMENT: String
      get() = "query GetSpecificWishlistItem(${'$'}wishlistId: ID!, ${'$'}wishlistItemId: ID!) { wishListItem(wishlistId: ${'$'}wishlistId, id: ${'$'}wishlistItemId) { id product { __typename ... on Product { id description shortDescription brand { id name } imageGroup { images(where: { size: { in: [\"600\",\"800\"] }  } ) { order size url } } gender labels { id name priority } isCustomizable categories { id name } preferredMerchant { byAttribute { merchantId type value } merchantId } variants(merchantSelection: BEST_EFFORT_PLUS_ALL_IN_STOCK) { attributes { type value } id merchantId price { discountRate priceInclTaxes priceWithoutPromotion discountExclTaxes tags creditReward promotions { id displayName price promotionPercentage } prices { price priceWithoutDiscount priceWithoutPromotion promotionType discountPercentage promotionPercentage type } score } quantity promotions { id displayName } } isOnline isExclusive } ... on ProductNotFound { id code developerMessage } ... on ProductFetchFailed { id code developerMessage } ... on ProductVisibilityRestriction { id code specificCode developerMessage } } dateCreated quantity merchant { id isFixed } variantAttributes { type value } variantId } }"

    // Must match the operation name declared in OPERATION_DOCUMENT.
    const val OPERATION_NAME: String = "GetSpecificWishlistItem"
  }
}
