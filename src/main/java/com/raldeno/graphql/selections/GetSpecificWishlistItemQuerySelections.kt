/*
 * Describes, as Apollo compiled selections, the response shape of a query that fetches one
 * wishlist item by item id and wishlist id. Small lists of field selections for leaf objects are
 * built first and then nested, through selections(...), into larger ones, ending at
 * rootSelections, which the object exposes as __root. Wrapping a type in CompiledNotNullType marks
 * it non-null, and a bare type means nullable. The product field is polymorphic: __typename is
 * selected beside four type-conditioned fragments, so the runtime can choose which fragment's
 * fields apply to a given response.
 */
package com.raldeno.graphql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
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
import com.raldeno.graphql.type.WishListItem
import com.raldeno.graphql.type.WishListItemMerchant
import com.raldeno.graphql.type.WishListItemVariantAttribute
import com.raldeno.graphql.type.WishListItemVariantAttributeType

/**
 * Holds only immutable lists. Kotlin runs the initializers of an object's properties in
 * declaration order, so each list must stay declared above any list that nests it.
 */
public object GetSpecificWishlistItemQuerySelections {
  /**
   * Nested under product.brand. Both id and name are non-null.
   */
  private val brandFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * Leaf fields of each Image in imagesSelections. All three are non-null, so an image missing
   * order, size or url does not match this shape.
   */
  private val imageFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "order",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "size",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "url",
      type = CompiledNotNullType(ofType = URL.type)
    ).build()
  )

  /**
   * Sends a literal where argument rather than a variable: the map becomes {size: {in: ["600",
   * "800"]}} on the images field. Apollo's normalized cache keys a field by its name and
   * arguments, so changing this filter also changes the field's identity. The type is a non-null
   * list of nullable Image items.
   */
  private val imagesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "images",
      type = CompiledNotNullType(ofType = CompiledListType(ofType = Image.type))
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "where",
        value = mapOf<String, Any?>("size" to mapOf<String, Any?>("in" to listOf<String>("600",
            "800")))
      ).build()
    )).selections(imageFields).build()
  )

  /**
   * Only id and priority are non-null. A label can come back with a null name.
   */
  private val labelFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "priority",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    ).build()
  )

  /**
   * Selected for each entry of the nullable categories list on a Product.
   */
  private val categoryFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * Entries of preferredMerchant.byAttribute. Each entry pairs a merchantId with one attribute
   * type and value, and all three are non-null.
   */
  private val preferredMerchantAttributeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "merchantId",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = CompiledNotNullType(ofType = ProductVariantAttributeType.type)
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * byAttribute is a nullable list of nullable entries, while merchantId must always be present
   * whenever preferredMerchant itself is non-null.
   */
  private val preferredMerchantFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "byAttribute",
      type = CompiledListType(ofType = PreferedMerchantByAttribute.type)
    ).selections(preferredMerchantAttributeFields).build(),
    CompiledField.Builder(
      name = "merchantId",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build()
  )

  /**
   * Attribute pairs for each variant. type uses ProductVariantAttributeType, the same enum used in
   * preferredMerchantAttributeFields.
   */
  private val productVariantAttributeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = CompiledNotNullType(ofType = ProductVariantAttributeType.type)
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * Used for price.promotions of type ProductPromotion. Unlike variantPromotionFields, it also
   * selects price and promotionPercentage, and only id is non-null.
   */
  private val promotionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = UUID.type)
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
   * Entries of productPriceFields.prices. price, priceWithoutDiscount and promotionPercentage are
   * non-null, while priceWithoutPromotion, discountPercentage, promotionType and type may be null.
   */
  private val priceFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "price",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    ).build(),
    CompiledField.Builder(
      name = "priceWithoutDiscount",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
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
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = ProductPriceType.type
    ).build()
  )

  /**
   * The non-null price object of each variant. tags is a nullable list of non-null strings: the
   * list as a whole may be null, but no entry inside it may be. prices has the same shape, and
   * promotions allows null entries.
   */
  private val productPriceFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "discountRate",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    ).build(),
    CompiledField.Builder(
      name = "priceInclTaxes",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    ).build(),
    CompiledField.Builder(
      name = "priceWithoutPromotion",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    ).build(),
    CompiledField.Builder(
      name = "discountExclTaxes",
      type = CompiledNotNullType(ofType = GraphQLFloat.type)
    ).build(),
    CompiledField.Builder(
      name = "tags",
      type = CompiledListType(ofType = CompiledNotNullType(ofType = GraphQLString.type))
    ).build(),
    CompiledField.Builder(
      name = "creditReward",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "promotions",
      type = CompiledListType(ofType = ProductPromotion.type)
    ).selections(promotionFields).build(),
    CompiledField.Builder(
      name = "prices",
      type = CompiledListType(ofType = CompiledNotNullType(ofType =
          ProductSummaryTypedPrice.type))
    ).selections(priceFields).build(),
    CompiledField.Builder(
      name = "score",
      type = GraphQLFloat.type
    ).build()
  )

  /**
   * Selected under variant.promotions of type Promotion. It has only id and displayName, so it is
   * kept separate from promotionFields, which belongs to a different type.
   */
  private val variantPromotionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = UUID.type)
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Fields of each variant. attributes is a non-null list whose items may be null, which is the
   * opposite nesting from tags in productPriceFields. price nests productPriceFields, and
   * promotions nests variantPromotionFields.
   */
  private val variantFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "attributes",
      type = CompiledNotNullType(ofType = CompiledListType(ofType = ProductVariantAttribute.type))
    ).selections(productVariantAttributeFields).build(),
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "merchantId",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "price",
      type = CompiledNotNullType(ofType = ProductPrice.type)
    ).selections(productPriceFields).build(),
    CompiledField.Builder(
      name = "quantity",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "promotions",
      type = CompiledListType(ofType = Promotion.type)
    ).selections(variantPromotionFields).build()
  )

  /**
   * Fields applied only when the product's __typename is Product. variants carries a constant
   * merchantSelection argument, passed as a string, that is fixed in this selection and not taken
   * from a variable. imageGroup is nullable, so its images are read only when a group is present.
   */
  private val productFragmentFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "shortDescription",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build(),
    CompiledField.Builder(
      name = "brand",
      type = CompiledNotNullType(ofType = Brand.type)
    ).selections(brandFields).build(),
    CompiledField.Builder(
      name = "imageGroup",
      type = ImageGroup.type
    ).selections(imagesSelections).build(),
    CompiledField.Builder(
      name = "gender",
      type = CompiledNotNullType(ofType = ProductGender.type)
    ).build(),
    CompiledField.Builder(
      name = "labels",
      type = CompiledListType(ofType = ProductLabel.type)
    ).selections(labelFields).build(),
    CompiledField.Builder(
      name = "isCustomizable",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = CompiledListType(ofType = ProductCategory.type)
    ).selections(categoryFields).build(),
    CompiledField.Builder(
      name = "preferredMerchant",
      type = PreferedMerchant.type
    ).selections(preferredMerchantFields).build(),
    CompiledField.Builder(
      name = "variants",
      type = CompiledListType(ofType = ProductVariant.type)
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "merchantSelection",
        value = "BEST_EFFORT_PLUS_ALL_IN_STOCK"
      ).build()
    )).selections(variantFields).build(),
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
   * Error shape for the ProductNotFound type. Its fields match productFetchFailedFields one for
   * one but stay a separate list, because each list belongs to its own fragment type condition.
   */
  private val productNotFoundFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "code",
      type = CompiledNotNullType(ofType = ErrorCode.type)
    ).build(),
    CompiledField.Builder(
      name = "developerMessage",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * Same three non-null fields as productNotFoundFields, applied when __typename is
   * ProductFetchFailed.
   */
  private val productFetchFailedFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "code",
      type = CompiledNotNullType(ofType = ErrorCode.type)
    ).build(),
    CompiledField.Builder(
      name = "developerMessage",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * Extends the shared error fields with a non-null integer specificCode, which exists only on
   * ProductVisibilityRestriction.
   */
  private val productVisibilityRestrictionFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "code",
      type = CompiledNotNullType(ofType = ErrorCode.type)
    ).build(),
    CompiledField.Builder(
      name = "specificCode",
      type = CompiledNotNullType(ofType = GraphQLInt.type)
    ).build(),
    CompiledField.Builder(
      name = "developerMessage",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * The __typename field comes first and is non-null, and it is what selects a fragment. Each
   * fragment lists its typeCondition as its only possible type, so at most one of the four
   * applies. For example, a response with __typename "ProductNotFound" contributes only id, code
   * and developerMessage.
   */
  private val productSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Product",
      possibleTypes = listOf("Product")
    ).selections(productFragmentFields).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductNotFound",
      possibleTypes = listOf("ProductNotFound")
    ).selections(productNotFoundFields).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductFetchFailed",
      possibleTypes = listOf("ProductFetchFailed")
    ).selections(productFetchFailedFields).build(),
    CompiledFragment.Builder(
      typeCondition = "ProductVisibilityRestriction",
      possibleTypes = listOf("ProductVisibilityRestriction")
    ).selections(productVisibilityRestrictionFields).build()
  )

  /**
   * Merchant chosen for the wishlist item. Both id and isFixed are non-null.
   */
  private val merchantFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "isFixed",
      type = CompiledNotNullType(ofType = GraphQLBoolean.type)
    ).build()
  )

  /**
   * Attribute pairs stored on the wishlist item itself. They use WishListItemVariantAttributeType,
   * not the product variant attribute enum.
   */
  private val wishListVariantAttributeFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = CompiledNotNullType(ofType = WishListItemVariantAttributeType.type)
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = CompiledNotNullType(ofType = GraphQLString.type)
    ).build()
  )

  /**
   * product is nullable and polymorphic through productSelections, while merchant and dateCreated
   * are non-null. quantity names the generated Short type by its full package, because an
   * unqualified Short would resolve to Kotlin's built-in kotlin.Short.
   */
  private val wishListItemFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CompiledNotNullType(ofType = GraphQLID.type)
    ).build(),
    CompiledField.Builder(
      name = "product",
      type = ProductPayloadType.type
    ).selections(productSelections).build(),
    CompiledField.Builder(
      name = "dateCreated",
      type = CompiledNotNullType(ofType = DateTime.type)
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = CompiledNotNullType(ofType = com.raldeno.graphql.type.Short.type)
    ).build(),
    CompiledField.Builder(
      name = "merchant",
      type = CompiledNotNullType(ofType = WishListItemMerchant.type)
    ).selections(merchantFields).build(),
    CompiledField.Builder(
      name = "variantAttributes",
      type = CompiledListType(ofType = WishListItemVariantAttribute.type)
    ).selections(wishListVariantAttributeFields).build(),
    CompiledField.Builder(
      name = "variantId",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The single root field, wishListItem. Its arguments are CompiledVariable references, which are
   * resolved from the operation's variables when the query runs. The argument id reads the
   * variable wishlistItemId, so argument and variable names differ. The field itself is nullable.
   */
  private val rootSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "wishListItem",
      type = WishListItem.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("wishlistItemId")
      ).build(),
      CompiledArgument.Builder(
        name = "wishlistId",
        value = CompiledVariable("wishlistId")
      ).build()
    )).selections(wishListItemFields).build()
  )

  /**
   * A getter that returns the same prebuilt list on every call, so reading __root rebuilds
   * nothing.
   */
  public val __root: List<CompiledSelection>
    get() = rootSelections
}
