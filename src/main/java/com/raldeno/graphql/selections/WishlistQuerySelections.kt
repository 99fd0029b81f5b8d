/*
 * Describes, as a tree of Apollo compiled selections, the response shape of a wishlist query: one
 * wishList looked up by the wishlistId variable, its first entries items newest first, and for
 * each item a product payload that may be a product or one of three error types. The tree is
 * assembled bottom-up in a single object, where each private list holds the fields of one GraphQL
 * object type and is nested into a parent field with selections(). Only __root is public and it
 * points at the top list. Variables are left as named references, so their values come from the
 * operation's variables when the selections are walked.
 */
package com.raldeno.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.raldeno.graphql.type.Brand
import com.raldeno.graphql.type.DateTime
import com.raldeno.graphql.type.ErrorCode
import com.raldeno.graphql.type.GraphQLBoolean
import com.raldeno.graphql.type.GraphQLFloat
import com.raldeno.graphql.type.GraphQLID
import com.raldeno.graphql.type.GraphQLInt
import com.raldeno.graphql.type.GraphQLString
import com.raldeno.graphql.type.Image
import com.raldeno.graphql.type.ImageGroup
import com.raldeno.graphql.type.PreferedMerchant
import com.raldeno.graphql.type.PreferedMerchantByAttribute
import com.raldeno.graphql.type.ProductCategory
import com.raldeno.graphql.type.ProductGender
import com.raldeno.graphql.type.ProductLabel
import com.raldeno.graphql.type.ProductPayloadType
import com.raldeno.graphql.type.ProductPrice
import com.raldeno.graphql.type.ProductPriceType
import com.raldeno.graphql.type.ProductPromotion
import com.raldeno.graphql.type.ProductSummaryTypedPrice
import com.raldeno.graphql.type.ProductVariant
import com.raldeno.graphql.type.ProductVariantAttribute
import com.raldeno.graphql.type.ProductVariantAttributeType
import com.raldeno.graphql.type.Promotion
import com.raldeno.graphql.type.URL
import com.raldeno.graphql.type.UUID
import com.raldeno.graphql.type.WishList
import com.raldeno.graphql.type.WishListItem
import com.raldeno.graphql.type.WishListItemMerchant
import com.raldeno.graphql.type.WishListItemVariantAttribute
import com.raldeno.graphql.type.WishListItemVariantAttributeType
import com.raldeno.graphql.type.WishListItemsConnection

/**
 * Every property is a val built once, when the object initializes, and properties initialize top
 * to bottom; a list must therefore appear after every list it nests, so reordering declarations
 * can break the tree.
 */
public object WishlistQuerySelections {
  /**
   * Fields read from the product's brand; both are non-null, so a missing id or name makes the
   * brand object invalid for the response.
   */
  private val brandSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "name",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * Leaf fields of one image, nested under images in imageGroupSelections; url uses the custom URL
   * scalar rather than a plain string.
   */
  private val imageFieldSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "order",
              type = GraphQLInt.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "size",
              type = GraphQLString.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "url",
              type = URL.type.notNull()
          ).build()
  )

  /**
   * The where argument is a literal input object, so every request asks for the same filter,
   * images whose size is in 600 or 800; changing the sizes means editing these strings.
   * list().notNull() gives a non-null list whose elements may be null.
   */
  private val imageGroupSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "images",
              type = Image.type.list().notNull()
          ).arguments(listOf(
              CompiledArgument.Builder(
                  name = "where",
                  value = mapOf<String, Map<String, List<String>>>(
                          "size" to mapOf<String, List<String>>(
                                  "in" to listOf<String>(
                                          "600",
                                          "800"
                                      )
                              )
                      )
              ).build()
          )).selections(imageFieldSelections).build()
  )

  /**
   * Product label fields; only name may be null, while id and priority are non-null integers.
   */
  private val labelSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLInt.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "name",
              type = GraphQLString.type
          ).build(),
      CompiledField.Builder(
              name = "priority",
              type = GraphQLInt.type.notNull()
          ).build()
  )

  /**
   * Category id and name, both non-null, read for each element of the nullable categories list.
   */
  private val categorySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "name",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * Per-attribute merchant preference: each entry ties a merchantId to a variant attribute type
   * and value, and reuses the ProductVariantAttributeType enum used by variant attributes.
   */
  private val merchantAttributeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "merchantId",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "type",
              type = ProductVariantAttributeType.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "value",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * byAttribute is a nullable list of nullable entries and may be absent, while merchantId is
   * always required on a preferred merchant that is present.
   */
  private val preferredMerchantSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "byAttribute",
              type = PreferedMerchantByAttribute.type.list()
          ).selections(merchantAttributeSelections).build(),
      CompiledField.Builder(
              name = "merchantId",
              type = GraphQLID.type.notNull()
          ).build()
  )

  /**
   * Type and value pair of a product variant attribute, nested under attributes in
   * variantSelections; both are non-null.
   */
  private val variantAttributeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "type",
              type = ProductVariantAttributeType.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "value",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * Promotion fields under price.promotions; only id is required, and price and
   * promotionPercentage are nullable floats.
   */
  private val promotionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = UUID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "displayName",
              type = GraphQLString.type
          ).build(),
      CompiledField.Builder(
              name = "price",
              type = GraphQLFloat.type
          ).build(),
      CompiledField.Builder(
              name = "promotionPercentage",
              type = GraphQLFloat.type
          ).build()
  )

  /**
   * One typed price entry inside price.prices; price, priceWithoutDiscount and promotionPercentage
   * are non-null, while the price type enum itself is nullable.
   */
  private val priceTypeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "price",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "priceWithoutDiscount",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "priceWithoutPromotion",
              type = GraphQLFloat.type
          ).build(),
      CompiledField.Builder(
              name = "promotionType",
              type = GraphQLString.type
          ).build(),
      CompiledField.Builder(
              name = "discountPercentage",
              type = GraphQLFloat.type
          ).build(),
      CompiledField.Builder(
              name = "promotionPercentage",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "type",
              type = ProductPriceType.type
          ).build()
  )

  /**
   * Price block of a variant. Here tags is GraphQLString.type.notNull().list(), a nullable list
   * whose elements are non-null, the reverse of the [Image]! form used for images; the four
   * leading floats are all required.
   */
  private val productPriceSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "discountRate",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "priceInclTaxes",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "priceWithoutPromotion",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "discountExclTaxes",
              type = GraphQLFloat.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "tags",
              type = GraphQLString.type.notNull().list()
          ).build(),
      CompiledField.Builder(
              name = "creditReward",
              type = GraphQLFloat.type
          ).build(),
      CompiledField.Builder(
              name = "promotions",
              type = ProductPromotion.type.list()
          ).selections(promotionSelections).build(),
      CompiledField.Builder(
              name = "prices",
              type = ProductSummaryTypedPrice.type.notNull().list()
          ).selections(priceTypeSelections).build(),
      CompiledField.Builder(
              name = "score",
              type = GraphQLFloat.type
          ).build()
  )

  /**
   * A shorter promotion shape, id and displayName only, used for variant-level promotions; it is
   * kept separate from promotionSelections, which also reads price and promotionPercentage.
   */
  private val variantPromotionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = UUID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "displayName",
              type = GraphQLString.type
          ).build()
  )

  /**
   * Fields of each product variant; price nests productPriceSelections, so a variant carries a
   * full price breakdown, and attributes is a non-null list of nullable attribute entries.
   */
  private val variantSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "attributes",
              type = ProductVariantAttribute.type.list().notNull()
          ).selections(variantAttributeSelections).build(),
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "merchantId",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "price",
              type = ProductPrice.type.notNull()
          ).selections(productPriceSelections).build(),
      CompiledField.Builder(
              name = "quantity",
              type = GraphQLInt.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "promotions",
              type = Promotion.type.list()
          ).selections(variantPromotionSelections).build()
  )

  /**
   * Fields taken when the payload's concrete type is Product. variants gets the fixed enum
   * argument merchantSelection set to BEST_EFFORT_PLUS_ALL_IN_STOCK, written as a string literal,
   * so it is the same on every request and is not a variable. Only id, shortDescription, brand and
   * gender are non-null here.
   */
  private val productFragmentSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "description",
              type = GraphQLString.type
          ).build(),
      CompiledField.Builder(
              name = "shortDescription",
              type = GraphQLString.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "brand",
              type = Brand.type.notNull()
          ).selections(brandSelections).build(),
      CompiledField.Builder(
              name = "imageGroup",
              type = ImageGroup.type
          ).selections(imageGroupSelections).build(),
      CompiledField.Builder(
              name = "gender",
              type = ProductGender.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "labels",
              type = ProductLabel.type.list()
          ).selections(labelSelections).build(),
      CompiledField.Builder(
              name = "isCustomizable",
              type = GraphQLBoolean.type
          ).build(),
      CompiledField.Builder(
              name = "categories",
              type = ProductCategory.type.list()
          ).selections(categorySelections).build(),
      CompiledField.Builder(
              name = "preferredMerchant",
              type = PreferedMerchant.type
          ).selections(preferredMerchantSelections).build(),
      CompiledField.Builder(
              name = "variants",
              type = ProductVariant.type.list()
          ).arguments(listOf(
              CompiledArgument.Builder(
                  name = "merchantSelection",
                  value = "BEST_EFFORT_PLUS_ALL_IN_STOCK"
              ).build()
          )).selections(variantSelections).build(),
      CompiledField.Builder(
              name = "isOnline",
              type = GraphQLBoolean.type
          ).build(),
      CompiledField.Builder(
              name = "isExclusive",
              type = GraphQLBoolean.type
          ).build()
  )

  /**
   * Fields taken when the payload is ProductNotFound: the error's id, ErrorCode and
   * developerMessage, all required.
   */
  private val productNotFoundSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "code",
              type = ErrorCode.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "developerMessage",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * Same three fields as productNotFoundSelections but a separate list under the
   * ProductFetchFailed fragment, so changing one error shape leaves the other untouched.
   */
  private val productFetchFailedSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "code",
              type = ErrorCode.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "developerMessage",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * Visibility-restriction error fields; unlike the other two error shapes it also reads a
   * required integer specificCode.
   */
  private val visibilityRestrictionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "code",
              type = ErrorCode.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "specificCode",
              type = GraphQLInt.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "developerMessage",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * The product field's type is abstract, so __typename is selected first and its value picks
   * which fragment applies: each fragment's typeCondition and its single possibleTypes entry name
   * the same concrete type. For example, a payload with __typename ProductNotFound reads only id,
   * code and developerMessage, and the Product fields are skipped.
   */
  private val productPayloadSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "__typename",
              type = GraphQLString.type.notNull()
          ).build(),
      CompiledFragment.Builder(
          typeCondition = "Product",
          possibleTypes = listOf(
            "Product"
          )
      )
      .selections(productFragmentSelections)
      .build(),
      CompiledFragment.Builder(
          typeCondition = "ProductNotFound",
          possibleTypes = listOf(
            "ProductNotFound"
          )
      )
      .selections(productNotFoundSelections)
      .build(),
      CompiledFragment.Builder(
          typeCondition = "ProductFetchFailed",
          possibleTypes = listOf(
            "ProductFetchFailed"
          )
      )
      .selections(productFetchFailedSelections)
      .build(),
      CompiledFragment.Builder(
          typeCondition = "ProductVisibilityRestriction",
          possibleTypes = listOf(
            "ProductVisibilityRestriction"
          )
      )
      .selections(visibilityRestrictionSelections)
      .build()
  )

  /**
   * Item merchant fields: its id and the required boolean isFixed.
   */
  private val merchantSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "isFixed",
              type = GraphQLBoolean.type.notNull()
          ).build()
  )

  /**
   * Variant attributes stored on a wishlist item; they use WishListItemVariantAttributeType rather
   * than the product's ProductVariantAttributeType.
   */
  private val wishListAttributeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "type",
              type = WishListItemVariantAttributeType.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "value",
              type = GraphQLString.type.notNull()
          ).build()
  )

  /**
   * One wishlist item. product is nullable and carries the typed payload above; quantity uses the
   * schema's custom Short scalar, written with its full package name, and merchant is required
   * while variantAttributes and variantId may be null.
   */
  private val wishListItemSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "product",
              type = ProductPayloadType.type
          ).selections(productPayloadSelections).build(),
      CompiledField.Builder(
              name = "dateCreated",
              type = DateTime.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "quantity",
              type = com.raldeno.graphql.type.Short.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "merchant",
              type = WishListItemMerchant.type.notNull()
          ).selections(merchantSelections).build(),
      CompiledField.Builder(
              name = "variantAttributes",
              type = WishListItemVariantAttribute.type.list()
          ).selections(wishListAttributeSelections).build(),
      CompiledField.Builder(
              name = "variantId",
              type = GraphQLString.type
          ).build()
  )

  /**
   * Connection page of items: totalCount is a required integer, and nodes is a nullable list of
   * nullable items, so a caller must handle both a missing list and null entries.
   */
  private val wishListItemsSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "totalCount",
              type = GraphQLInt.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "nodes",
              type = WishListItem.type.list()
          ).selections(wishListItemSelections).build()
  )

  /**
   * items is paged with first bound to the entries variable, and the order argument is a fixed
   * list holding one input object that sorts by dateCreated descending. With entries set to 10,
   * for example, the server is asked for the 10 newest items, while totalCount can still report
   * more.
   */
  private val wishListSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "id",
              type = GraphQLID.type.notNull()
          ).build(),
      CompiledField.Builder(
              name = "items",
              type = WishListItemsConnection.type
          ).arguments(listOf(
              CompiledArgument.Builder(
                  name = "first",
                  value = CompiledVariable("entries")
              ).build(),
              CompiledArgument.Builder(
                  name = "order",
                  value = listOf(
                    mapOf("dateCreated" to "DESC")
                  )
              ).build()
          )).selections(wishListItemsSelections).build()
  )

  /**
   * Top-level query field: wishList is looked up by the wishlistId variable and is nullable, so a
   * missing wishlist yields null rather than a required object.
   */
  private val wishListQuerySelections: List<CompiledSelection> = listOf(
      CompiledField.Builder(
              name = "wishList",
              type = WishList.type
          ).arguments(listOf(
              CompiledArgument.Builder(
                  name = "id",
                  value = CompiledVariable("wishlistId")
              ).build()
          )).selections(wishListSelections).build()
  )

  /**
   * Public entry point to the tree; it exposes the same list instance as wishListQuerySelections,
   * so it sees everything nested below it.
   */
  public val __root: List<CompiledSelection> = wishListQuerySelections
}
