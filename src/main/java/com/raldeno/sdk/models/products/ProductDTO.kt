/*
 * Describes a catalog product as parsed from JSON with Gson: each property's SerializedName gives
 * the key it is read from and written to, and the nested enums turn string codes into constants.
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor, and keys
 * missing from the payload keep the defaults shown. Java serialization of an instance also needs
 * its property types to be serializable.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.common.ImageGroupDTO
import com.raldeno.sdk.models.common.MeasurementDTO
import com.raldeno.sdk.models.common.VideoDTO
import com.raldeno.sdk.models.search.LabelDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Sentinels mark absent data: id and parentProductId fall back to -1, preferedMerchantId falls
 * back to 0, and season and fulfillmentDate stay null. hasParentProduct defaults to true
 * independently of parentProductId. The cares property is read from the key care. Associations is
 * the one var property, and it takes part in the generated equals and hashCode. Reassigning it
 * changes both, so don't reassign it while the instance is a key in a hash set or map.
 */
data class ProductDTO(

    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,

    @SerializedName("shortDescription")
    val shortDescription: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("brand")
    val brand: BrandDTO = BrandDTO(),

    @SerializedName("images")
    val images: ImageGroupDTO = ImageGroupDTO(),

    @SerializedName("gender")
    val gender: ProductGender = ProductGender.DEFAULT,


    @SerializedName("labels")
    val labels: List<LabelDTO> = emptyList(),

    @SerializedName("isCustomizable")
    val isCustomizable: Boolean = false,

    @SerializedName("categories")
    val categories: List<CategoryDTO> = emptyList(),

    @SerializedName("preferedMerchant")
    val preferedMerchant: PreferedMerchantDTO? = null,


    @SerializedName("variants")
    val variants: List<ProductVariantDTO> = emptyList(),


    @SerializedName("tag")
    val tag: Tag = Tag.NO_TAG,

    @SerializedName("isOnline")
    val isOnline: Boolean = true,

    @SerializedName("isExclusive")
    val isExclusive: Boolean = false,


    @SerializedName("videos")
    val videos: List<VideoDTO> = emptyList(),

    @SerializedName("season")
    val season: SeasonDTO? = null,

    @SerializedName("measurements")
    val measurements: List<MeasurementDTO> = emptyList(),

    @SerializedName("compositions")
    val compositions: List<CompositionDTO> = emptyList(),

    @SerializedName("brandStyleId")
    val brandStyleId: String = "",

    @SerializedName("care")
    val cares: List<CareDTO> = emptyList(),

    @SerializedName("customAttributes")
    val customAttributes: String? = null,

    @SerializedName("colors")
    val colors: List<ProductColorDTO> = emptyList(),

    @SerializedName("hasParentProduct")
    val hasParentProduct: Boolean = true,

    @SerializedName("parentProductId")
    val parentProductId: Int = -1,

    @SerializedName("preferedMerchantId")
    val preferedMerchantId: Int = 0,

    @SerializedName("madeIn")
    val madeIn: String = "",

    @SerializedName("departmentId")
    val departmentId: DepartmentId = DepartmentId.NONE,


    @SerializedName("fulfillmentDate")
    val fulfillmentDate: String? = null,

    @SerializedName("associations")
    var associations: List<ProductAssociationDTO> = emptyList()
) : Serializable {


    // Gson matches the PascalCase string in each annotation, so NewSeason in the payload becomes
    // NEW_SEASON, and serializing NEW_SEASON writes NewSeason back.
    enum class Tag {
        @SerializedName("NoTag")
        NO_TAG,

        @SerializedName("NewSeason")
        NEW_SEASON,

        @SerializedName("OutOfStock")
        OUT_OF_STOCK,

        @SerializedName("ComingSoon")
        COMING_SOON,

        @SerializedName("Exclusive")
        EXCLUSIVE;
    }

    // Gson reads and writes the annotation names, not rawValue, which repeats the same string for
    // each gender.
    enum class ProductGender(private val rawValue: String? = null) {
        @SerializedName("Woman")
        WOMAN("Woman"),

        @SerializedName("Man")
        MAN("Man"),

        @SerializedName("Unisex")
        UNISEX("Unisex"),

        @SerializedName("Kid")
        KID("Kid"),

        /**
         * DEFAULT has no annotation and no raw value, so Gson writes it under its constant name
         * DEFAULT.
         */
        DEFAULT;
    }

    // Each value equals its constant name. Some entries, such as price, promotions or groupedBy,
    // name keys with no matching property in this class, while care matches the JSON key behind
    // cares.
    enum class Field(var value: String) {
        id("id"),
        categories("categories"),
        tag("tag"),
        labels("labels"),
        associations("associations"),
        groupedBy("groupedBy"),
        brand("brand"),
        gender("gender"),
        merchantId("merchantId"),
        price("price"),
        priceWithoutDiscount("priceWithoutDiscount"),
        promotionPercentage("promotionPercentage"),
        prices("prices"),
        priceType("priceType"),
        currencyIsoCode("currencyIsoCode"),
        shortDescription("shortDescription"),
        images("images"),
        quantity("quantity"),
        isCustomizable("isCustomizable"),
        availableSizes("availableSizes"),
        explanation("explanation"),
        promotions("promotions"),
        groupedEntries("groupedEntries"),
        variationProperties("variationProperties"),
        description("description"),
        variants("variants"),
        season("season"),
        compositions("compositions"),
        brandStyleId("brandStyleId"),
        care("care"),
        colors("colors"),
        isOnline("isOnline"),
        styleId("styleId"),
        preferedMerchant("preferedMerchant"),
        digitalAssets("digitalAssets"),
        measurements("measurements"),
        attributes("attributes")
    }

    // Payload strings None, Lab and Luxe map to these constants, and NONE is the default when the
    // key is absent.
    enum class DepartmentId {
        @SerializedName("None")
        NONE,

        @SerializedName("Lab")
        LAB,

        @SerializedName("Luxe")
        LUXE
    }

}
