/*
 * Answers stock questions from variant quantities, counting a variant as available only when its
 * quantity is above zero.
 */
package com.raldeno.farfetchshop.extensions

import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.products.ProductVariantDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO

internal fun ProductDTO.hasSize(size: String): Boolean =

	this.variants
		.filter { it.quantity > 0 }
		.apply { if (isEmpty()) return false }
		.any { it.hasTargetSizeAttribute(size) }

internal fun ProductVariantDTO.hasTargetSizeAttribute(size: String): Boolean =
	attributes.any {
		it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE &&
				it.value == size
	}

/**
 * An empty variant list also counts as sold out.
 */
internal fun ProductDTO.isEntirelySoldOut() = variants.all { it.quantity <= 0 }
