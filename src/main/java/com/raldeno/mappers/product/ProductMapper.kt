package com.raldeno.mappers.product

import com.raldeno.domainmodels.common.IdValuePair
import com.raldeno.domainmodels.product.Care
import com.raldeno.domainmodels.product.Color
import com.raldeno.domainmodels.product.Composition
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductAssociation
import com.raldeno.domainmodels.product.ProductAttribute
import com.raldeno.domainmodels.product.ProductColor
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.product.Season
import com.raldeno.domainmodels.product.Video
import com.raldeno.mappers.brand.toDomain
import com.raldeno.mappers.category.toDomain
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.label.toDomain
import com.raldeno.mappers.merchant.toDomain
import com.raldeno.mappers.price.toDomain
import com.raldeno.mappers.variants.toDomain
import com.raldeno.sdk.models.common.VideoDTO
import com.raldeno.sdk.models.products.CareDTO
import com.raldeno.sdk.models.products.ColorDTO
import com.raldeno.sdk.models.products.CompositionDTO
import com.raldeno.sdk.models.products.ProductAssociationDTO
import com.raldeno.sdk.models.products.ProductAttributeDTO
import com.raldeno.sdk.models.products.ProductColorDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.ProductVariantDTO
import com.raldeno.sdk.models.products.SeasonDTO

/**
 * Any gender constant not listed falls back to DEFAULT, so a constant added to the DTO enum lands
 * there until it gets its own branch.
 */
fun ProductDTO.ProductGender.toDomain(): Product.ProductGender = when (this) {
    ProductDTO.ProductGender.WOMAN -> Product.ProductGender.WOMAN
    ProductDTO.ProductGender.MAN -> Product.ProductGender.MAN
    ProductDTO.ProductGender.UNISEX -> Product.ProductGender.UNISEX
    ProductDTO.ProductGender.KID -> Product.ProductGender.KID
    else -> Product.ProductGender.DEFAULT
}

/**
 * The flags read as isCustomizable, isOnline and isExclusive land in properties without the
 * prefix. preferedMerchant and season are the only nested objects mapped with a safe call, so a
 * null there stays null; every other nested field is converted without a null check.
 */
fun ProductDTO.toDomain() = Product(
    id = id,
    fulfillmentDate = fulfillmentDate,
    shortDescription = shortDescription,
    description = description,
    brand = brand.toDomain(),
    images = images.toDomain(),
    gender = gender.toDomain(),
    labels = labels.toDomain(),
    customizable = isCustomizable,
    categories = categories.toDomain(),
    preferedMerchant = preferedMerchant?.toDomain(),
    variants = variants.map { it.toDomain() },
    tag = tag.toDomain(),
    online = isOnline,
    exclusive = isExclusive,
    videos = videos.map { it.toDomain() },
    season = season?.toDomain(),
    measurements = measurements.toDomain(),
    compositions = compositions.map { it.toDomain() },
    brandStyleId = brandStyleId,
    cares = cares.map { it.toDomain() },
    customAttributes = customAttributes,
    colors = colors.map { it.toDomain() },
    hasParentProduct = hasParentProduct,
    parentProductId = parentProductId,
    preferedMerchantId = preferedMerchantId,
    madeIn = madeIn,
    departmentId = departmentId.toDomain(),
    associations = associations.map { it.toDomain() }
)

fun ProductAssociationDTO.toDomain(): ProductAssociation {
    return ProductAssociation(
        id = id,
        type = type.toDomain()
    )
}

/**
 * Any type value other than the four listed, whatever it is, maps to Sample.
 */
fun ProductAssociationDTO.Type.toDomain(): ProductAssociation.Type {
    return when (this) {
        ProductAssociationDTO.Type.Standard -> ProductAssociation.Type.Standard
        ProductAssociationDTO.Type.BundleProduct -> ProductAssociation.Type.BundleProduct
        ProductAssociationDTO.Type.BundleVariant -> ProductAssociation.Type.BundleVariant
        ProductAssociationDTO.Type.ProductGroup -> ProductAssociation.Type.ProductGroup
        else -> ProductAssociation.Type.Sample
    }
}

/**
 * Only LAB and LUXE have domain counterparts; every other department maps to NONE.
 */
fun ProductDTO.DepartmentId.toDomain(): Product.DepartmentId = when (this) {
    ProductDTO.DepartmentId.LAB -> Product.DepartmentId.LAB
    ProductDTO.DepartmentId.LUXE -> Product.DepartmentId.LUXE
    else -> Product.DepartmentId.NONE
}

fun ProductColorDTO.toDomain() = ProductColor(
    color = color.toDomain(),
    tags = tags
)

fun ColorDTO.toDomain() = Color(
    id = id,
    name = name
)

/**
 * A missing product part stays null rather than taking a default, while material and value are
 * copied straight across.
 */
fun CompositionDTO.toDomain() = Composition(
    productPart = productPart?.toDomain(),
    material = material,
    value = value
)

/**
 * This when has no else branch, so it must name every DTO part. Adding a ProductPart to the DTO
 * stops compilation here until a matching branch is added.
 */
fun CompositionDTO.ProductPart.toDomain() = when (this) {
    CompositionDTO.ProductPart.SOLE -> Composition.ProductPart.SOLE
    CompositionDTO.ProductPart.OUTER -> Composition.ProductPart.OUTER
    CompositionDTO.ProductPart.LINING -> Composition.ProductPart.LINING
}

fun CareDTO.toDomain() = Care(
    instruction = instruction,
    value = value
)

fun SeasonDTO.toDomain() = Season(
    id = id,
    code = code,
    name = name
)

fun VideoDTO.toDomain() = Video(
    order = order,
    url = url
)

/**
 * Tags outside the four listed become NO_TAG instead of raising an error.
 */
fun ProductDTO.Tag.toDomain(): Product.Tag = when (this) {
    ProductDTO.Tag.EXCLUSIVE -> Product.Tag.EXCLUSIVE
    ProductDTO.Tag.NEW_SEASON -> Product.Tag.NEW_SEASON
    ProductDTO.Tag.OUT_OF_STOCK -> Product.Tag.OUT_OF_STOCK
    ProductDTO.Tag.COMING_SOON -> Product.Tag.COMING_SOON
    else -> Product.Tag.NO_TAG
}

/**
 * Attributes and measurements are converted one element at a time, keeping list order, while
 * quantity and availableAt are copied unchanged.
 */
fun ProductVariantDTO.toDomain() = ProductVariant(
    id = id,
    merchantId = merchantId,
    attributes = attributes.map { it.toDomain() },
    price = price.toDomain(),
    quantity = quantity,
    availableAt = availableAt,
    purchaseChannel = purchaseChannel.toDomain(),
    measurements = measurements.map { it.toDomain() }
)

/**
 * Channels other than the four listed map to NONE.
 */
fun ProductVariantDTO.PurchaseChannel.toDomain(): ProductVariant.PurchaseChannel = when (this) {
    ProductVariantDTO.PurchaseChannel.ADD_TO_BAG -> ProductVariant.PurchaseChannel.ADD_TO_BAG
    ProductVariantDTO.PurchaseChannel.EMAIL_ONLY -> ProductVariant.PurchaseChannel.EMAIL_ONLY
    ProductVariantDTO.PurchaseChannel.PHONE_ONLY -> ProductVariant.PurchaseChannel.PHONE_ONLY
    ProductVariantDTO.PurchaseChannel.SUPER_CATALOG -> ProductVariant.PurchaseChannel.SUPER_CATALOG
    else -> ProductVariant.PurchaseChannel.NONE
}

/**
 * List form of the attribute mapper; an empty list yields an empty list.
 */
fun List<ProductAttributeDTO>.toDomain(): List<ProductAttribute> = map { it.toDomain() }

/**
 * Each value becomes an IdValuePair with the same id and value, in the same order.
 */
fun ProductAttributeDTO.toDomain() = ProductAttribute(
    id = id,
    name = name,
    values = values.map { IdValuePair(id = it.id, value = it.value) }
)
