package com.raldeno.domainmodels.search.facet

/**
 * Each label is the enum name in PascalCase without underscores, e.g. SIZES_BY_CATEGORY becomes
 * "SizesByCategory"; types absent here return null from get.
 */
val facetTypeLabels: Map<Facet.Type,String>  = mapOf(
  Facet.Type.ATTRIBUTES to "Attributes",
  Facet.Type.BOUTIQUE_LOCATION to "BoutiqueLocation",
  Facet.Type.BOUTIQUES to "Boutiques",
  Facet.Type.BRANDS to "Brands",
  Facet.Type.CATEGORIES to "Categories",
  Facet.Type.COLLECTION to "Collection",
  Facet.Type.COLORS to "Colors",
  Facet.Type.DEPARTMENTS to "Departments",
  Facet.Type.DISCOUNT to "Discount",
  Facet.Type.GENDER to "Gender",
  Facet.Type.ID to "Id",
  Facet.Type.MATERIALS to "Materials",
  Facet.Type.PRICE to "Price",
  Facet.Type.PRICE_TYPE to "PriceType",
  Facet.Type.SEASONS to "Seasons",
  Facet.Type.SET to "Set",
  Facet.Type.SHIPPING_FROM to "ShippingFrom",
  Facet.Type.SIZES to "Sizes",
  Facet.Type.SIZES_BY_CATEGORY to "SizesByCategory",
  Facet.Type.STYLES to "Styles"
)
