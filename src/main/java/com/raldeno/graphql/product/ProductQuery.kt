/*
 * Describes one GraphQL query that fetches a product by ID and parses the result into typed Kotlin
 * objects. The class plugs into Apollo's Query contract. It supplies the query text and its name
 * and ID, writes the single productId variable through the variables adapter, and hands back a
 * response adapter that builds Data. It also supplies a root CompiledField whose selections
 * describe the same fields as the document. The nested data classes mirror the document's shape:
 * one optional product whose concrete type is one of four alternatives, each with its own selected
 * fields.
 */
package com.raldeno.graphql.product

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raldeno.graphql.product.adapter.ProductQuery_ResponseAdapter
import com.raldeno.graphql.product.adapter.ProductQuery_VariablesAdapter
import com.raldeno.graphql.product.fragment.BrandFragment
import com.raldeno.graphql.product.fragment.ProductCategoryFragment
import com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive
import com.raldeno.graphql.product.fragment.ProductFragment
import com.raldeno.graphql.product.fragment.ProductFragmentVariationsRecursive
import com.raldeno.graphql.product.selections.ProductQuerySelections

/**
 * productId fills the non-null ID! variable in the document, so there is no way to send the query
 * without it. As a data class, two instances with the same productId compare equal.
 */
data class ProductQuery(val productId: String) : Query<ProductQuery.Data> {
  /**
   * Returns the fixed OPERATION_ID string. Apollo can send this in place of the full document when
   * persisted queries are in use.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which writes this instance's productId into the variables
   * JSON object. It has no logic of its own, so a new variable means changing the constructor, the
   * document and that adapter together.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ProductQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the response adapter so that it reads and writes Data as a JSON object, handling
   * the surrounding braces. Without it, the fields adapter would be given a reader that is not
   * positioned inside the object.
   */
  override fun adapter(): Adapter<Data> = ProductQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the response's top-level "data" field as the schema's Query type, with
   * ProductQuerySelections.__root as its selections. Apollo's normalized cache walks these
   * selections, so they must match the fields in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.raldeno.graphql.product.type.Query.type
  )
  .selections(ProductQuerySelections.__root)
  .build()

  /**
   * product is nullable because the document's product field can come back as JSON null, and then
   * no alternative below is filled.
   */
  data class Data(
    val product: Product?
  ) : Query.Data

  /**
   * __typename names the concrete type the server returned. The document selects fields for four
   * type conditions: Product, ProductOffline, ProductRestrictedError and ProductNotFoundError.
   * Callers pick a branch by checking which of these properties is non-null or by reading
   * __typename.
   */
  data class Product(
    val __typename: String,
    val onProduct: OnProduct?,
    val onProductOffline: OnProductOffline?,
    val onProductRestrictedError: OnProductRestrictedError?,
    val onProductNotFoundError: OnProductNotFoundError?
  )

  /**
   * Combines two fragments on the same Product object. ProductFragment holds the flat product
   * fields, and ProductFragmentVariationsRecursive adds outfit and variations, whose entries again
   * select a product through ProductFragment.
   */
  data class OnProduct(
    val __typename: String,
    val productFragment: ProductFragment,
    val productFragmentVariationsRecursive: ProductFragmentVariationsRecursive
  )

  /**
   * An offline product gets only id, brand and categories. Both the categories list and each entry
   * in it may be null.
   */
  data class OnProductOffline(
    val id: String,
    val brand: Brand?,
    val categories: List<Category?>?
  )

  data class Brand(
    val __typename: String,
    val brandFragment: BrandFragment
  )

  /**
   * Each category carries its own fields plus a fixed-depth tree. GraphQL forbids fragments that
   * refer to themselves, so the recursive fragment spells out three levels of parent and three
   * levels of children. For example, for a category five levels below the root, the response
   * includes its parent, grandparent and great-grandparent, and the levels above those are not
   * returned.
   */
  data class Category(
    val __typename: String,
    val productCategoryFragment: ProductCategoryFragment,
    val productCategoryFragmentRecursive: ProductCategoryFragmentRecursive
  )

  /**
   * Only the server's message is selected for a restricted product, so it is the only field
   * available to display.
   */
  data class OnProductRestrictedError(
    val message: String
  )

  data class OnProductNotFoundError(
    val message: String
  )

  companion object {
    /**
     * Kept as a fixed constant that id() returns unchanged, so editing OPERATION_DOCUMENT does not
     * update it.
     */
    const val OPERATION_ID: String =
        "03979b666ba5d05d5575f1cac282c719e4463a50683c44b160861b86ca118454"

    /**
     * The text is declared as a getter instead of a const val, and it is built by concatenating
     * pieces. Each piece after the first starts with a space, so a closing brace never runs into
     * the next fragment keyword. GraphQL validation rejects a document that spreads a fragment
     * that is not defined, and also one that defines a fragment that is never used. That means
     * every fragment reached from the query, directly or through other fragments, must appear here
     * exactly once, and nothing more.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query ProductQuery(${'$'}productId: ID!) { product(id: ${'$'}productId) { __typename ... on Product { __typename ...ProductFragment ...ProductFragmentVariationsRecursive } ... on ProductOffline { id brand { __typename ...BrandFragment } categories { __typename ...ProductCategoryFragment ...ProductCategoryFragmentRecursive } } ... on ProductRestrictedError { message } ... on ProductNotFoundError { message } } } "+
        " fragment ImageFragment on Image { alt url } "+
        " fragment ResourceIdentifierFragment on ResourceIdentifier { path slug } "+
        " fragment BrandFragment on Brand { description id isExclusive name resourceIdentifier { __typename ...ResourceIdentifierFragment } } "+
        " fragment ProductCategoryFragment on ProductCategory { id name resourceIdentifier { __typename ...ResourceIdentifierFragment } } "+
        " fragment ProductCategoryFragmentRecursive on ProductCategory { parent { __typename ...ProductCategoryFragment parent { __typename ...ProductCategoryFragment parent { __typename ...ProductCategoryFragment } } } children { __typename ...ProductCategoryFragment children { __typename ...ProductCategoryFragment children { __typename ...ProductCategoryFragment } } } } "+
        " fragment ScaleFragment on Scale { abbreviation alternativeScale description id } "+
        " fragment ProductFragment on Product { deduplicated id availableOffers { id path image { __typename ...ImageFragment } } brand { __typename ...BrandFragment } categories { __typename ...ProductCategoryFragment ...ProductCategoryFragmentRecursive } gender { id name } scale { __typename ...ScaleFragment } sizeGuide { annotations isBrandedSizeGuide sizeScaleMaps { order sizes scale { __typename ...ScaleFragment } } } } "+
        " fragment VariationCareFragment on VariationCare { disclaimers instructions { procedures type } } "+
        " fragment GenericValueFragment on GenericValue { formatted raw } "+
        " fragment VariationCompositionFragment on VariationComposition { disclaimers parts { name materials { name percentage { __typename ...GenericValueFragment } } } } "+
        " fragment TextDescriptionFragment on TextDescription { textContent } "+
        " fragment RichTextDescriptionFragment on RichTextDescription { richTextContent } "+
        " fragment VariationDescriptionResultFragment on VariationDescriptionResult { __typename ...TextDescriptionFragment ...RichTextDescriptionFragment } "+
        " fragment VariationDescriptionFragment on VariationDescription { full { __typename ...VariationDescriptionResultFragment } highlight { __typename ...VariationDescriptionResultFragment } howToUse { __typename ...VariationDescriptionResultFragment } ingredient { __typename ...VariationDescriptionResultFragment } short { __typename ...VariationDescriptionResultFragment } } "+
        " fragment MeasurementFragment on Measurement { name type imperial { __typename ...GenericValueFragment } metric { __typename ...GenericValueFragment } } "+
        " fragment VariationImageFragment on VariationImage { imageTypes modelVariationSize order modelMeasurement { bodyMeasurements { __typename ...MeasurementFragment } height { __typename ...MeasurementFragment } } size80 { __typename ...ImageFragment } size200 { __typename ...ImageFragment } size240 { __typename ...ImageFragment } size300 { __typename ...ImageFragment } size322 { __typename ...ImageFragment } size480 { __typename ...ImageFragment } size600 { __typename ...ImageFragment } size1000 { __typename ...ImageFragment } size2048 { __typename ...ImageFragment } } "+
        " fragment MadeInFragment on MadeIn { disclaimers origin } "+
        " fragment CurrencyFragment on Currency { isoCode symbol } "+
        " fragment PriceInstallmentsFragment on PriceInstallments { quantity value { __typename ...GenericValueFragment } } "+
        " fragment TaxesAndDutiesFragment on TaxesAndDuties { label taxType } "+
        " fragment FullPriceFragment on FullPrice { currency { __typename ...CurrencyFragment } installments { __typename ...PriceInstallmentsFragment } value { __typename ...GenericValueFragment } tags taxesAndDuties { __typename ...TaxesAndDutiesFragment } paybackPointsQuantity } "+
        " fragment SalePriceFragment on SalePrice { fullPriceValue { __typename ...GenericValueFragment } discountPercentage { __typename ...GenericValueFragment } currency { __typename ...CurrencyFragment } installments { __typename ...PriceInstallmentsFragment } value { __typename ...GenericValueFragment } tags taxesAndDuties { __typename ...TaxesAndDutiesFragment } paybackPointsQuantity } "+
        " fragment VariationPromotionFragment on VariationPromotion { label } "+
        " fragment ConsciousnessAttributeFragment on ConsciousnessAttribute { description id name } "+
        " fragment ConsciousnessAttributeEdgeFragment on ConsciousnessAttributeEdge { cursor node { __typename ...ConsciousnessAttributeFragment } } "+
        " fragment ConsciousnessAttributesConnectionFragment on ConsciousnessAttributesConnection { totalCount edges { __typename ...ConsciousnessAttributeEdgeFragment } pageInfo { __typename } } "+
        " fragment ProductSustainabilityFragment on ProductSustainability { consciousness { attributes { __typename ...ConsciousnessAttributesConnectionFragment } } } "+
        " fragment VariationFragment on Variation { availabilityTypes brandStyleId color condition id internalProductId label quantity styleId tag volumeSize care { __typename ...VariationCareFragment } composition { __typename ...VariationCompositionFragment } description { __typename ...VariationDescriptionFragment } fitting { description type } images { __typename ...VariationImageFragment } madeIn { __typename ...MadeInFragment } measurements { __typename ...MeasurementFragment } price { __typename ... on FullPrice { __typename ...FullPriceFragment } ... on SalePrice { __typename ...SalePriceFragment } } product { __typename ...ProductFragment } promotion { __typename ...VariationPromotionFragment } resourceIdentifier { __typename ...ResourceIdentifierFragment } sustainability { __typename ...ProductSustainabilityFragment } } "+
        " fragment VariationNotFoundErrorFragment on VariationNotFoundError { message } "+
        " fragment VariationReturnDetailFragment on VariationReturnDetail { restrictions } "+
        " fragment VariationUnavailableFragment on VariationUnavailable { brandStyleId color label merchandiseLabelIds styleId tag care { __typename ...VariationCareFragment } composition { __typename ...VariationCompositionFragment } description { __typename ...VariationDescriptionFragment } images { __typename ...VariationImageFragment } madeIn { __typename ...MadeInFragment } product { __typename ...ProductFragment } promotion { __typename ...VariationPromotionFragment } resourceIdentifier { __typename ...ResourceIdentifierFragment } returnDetail { __typename ...VariationReturnDetailFragment } sustainability { __typename ...ProductSustainabilityFragment } } "+
        " fragment VariationResultFragment on VariationResult { __typename ...VariationFragment ...VariationNotFoundErrorFragment ...VariationUnavailableFragment } "+
        " fragment AvailableOutfitItemFragment on AvailableOutfitItem { recommendationsStrategy item { __typename ...VariationResultFragment } } "+
        " fragment OutfitEdgeFragment on OutfitEdge { cursor node { __typename ...AvailableOutfitItemFragment } } "+
        " fragment OutfitConnectionFragment on OutfitConnection { id source totalCount edges { __typename ...OutfitEdgeFragment } } "+
        " fragment ProductVariationConnectionFragment on ProductVariationConnection { totalCount totalQuantity edges { cursor node { __typename ...VariationResultFragment } } } "+
        " fragment ProductFragmentVariationsRecursive on Product { outfit { __typename ...OutfitConnectionFragment } variations { __typename ...ProductVariationConnectionFragment } }"

    /**
     * Must equal the name after "query" in OPERATION_DOCUMENT, because it is sent as the operation
     * name alongside the document.
     */
    const val OPERATION_NAME: String = "ProductQuery"
  }
}
