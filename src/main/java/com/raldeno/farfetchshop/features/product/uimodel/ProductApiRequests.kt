package com.raldeno.farfetchshop.features.product.uimodel

/** The product page's requests, each feeding the modular parts registered under it. */
enum class ProductApiRequests {
    Summary,
    Loading,
    MerchantInfo,
    SizePicker,
    FittingInfo,
    SellerDetails,
    EDD,
    BannerMessage,
    ContactUs,
    Recommendations,
    Promotions,
    PDPCallout,
    ProductOutfit,
    HeroShoppable,
}
