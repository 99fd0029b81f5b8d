/*
 * Holds a product's size attributes with quantity and price maps keyed by size id, plus the
 * currently selected size id. The selected id starts at -1. getSelectedPrice looks prices up by
 * that id, so it returns null until a size that has a price entry is selected.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.price.ProductPrice;

import java.io.Serializable;
import java.util.Map;

public class ProductSize implements Serializable {
	private final VariantSizeAttr sizeAttr;
	private final Map<Integer, ProductPrice> prices;
	private final Map<Integer, Integer> quantities;
	private int selectedSizeId;

	public ProductSize(VariantSizeAttr sizeAttr, Map<Integer, Integer> quantities, Map<Integer, ProductPrice> prices) {
		this.selectedSizeId = -1;
		this.sizeAttr = sizeAttr;
		// Both maps are kept as passed, not copied, so the caller's later changes show through the
		// getters.
		this.quantities = quantities;
		this.prices = prices;
	}

	public VariantSizeAttr getSizeAttr() {
		return sizeAttr;
	}

	public Map<Integer, Integer> getQuantities() {
		return quantities;
	}

	public Map<Integer, ProductPrice> getPrices() {
		return prices;
	}

	public void setSelectedSizeId(int selectedSizeId) {
		this.selectedSizeId = selectedSizeId;
	}

	public ProductPrice getSelectedPrice() {
		return prices.get(selectedSizeId);
	}

	public int getSelectedSizeId() {
		return selectedSizeId;
	}
}
