/*
 * Generic group of items of type T for one group id. Count and code are fixed at construction;
 * quantity and price are mutable; the flag can only be switched on. The two constructors differ in
 * identity: one takes a name and leaves sortIndex at -1, the other takes a sortIndex and leaves
 * name null. getPriceText formats the stored price with the current currency and country code for
 * the given page.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantGroup<T> {

	private boolean flagged;
	/**
	 * count is fixed at construction and independent of items.size(); addItem does not change it.
	 */
	private final int groupId, sortIndex, count;
	private final String name, code;
	private int quantity;
	private final List<T> items;
	/**
	 * Defaults to 0.0 until setPrice is called, so getPriceText formats zero before then.
	 */
	private double price;

	public MerchantGroup(int groupId, String name, int count, String code) {
		this.flagged = false;
		this.items = new ArrayList<>();
		this.groupId = groupId;
		this.name = name;
		this.count = count;
		this.code = code;
		this.sortIndex = -1;
	}

	public MerchantGroup(int groupId, int sortIndex, int count, String code) {
		this.flagged = false;
		this.items = new ArrayList<>();
		this.groupId = groupId;
		this.name = null;
		this.sortIndex = sortIndex;
		this.count = count;
		this.code = code;
	}

	public List<T> getItems() {
		return items;
	}

	public void addItem(T item) {
		items.add(item);
	}

	public String getName() {
		return this.name;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getPriceText(Constants.AppPage page) {
		return PriceUtils.formatPrice(price, PriceUtils.getCurrency(), CountryManager.getInstance().getCountryCode(), page);
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public String getCode() {
		return code;
	}

	/**
	 * No method clears the flag once it is set.
	 */
	public void markFlagged() {
		flagged = true;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getSortIndex() {
		return sortIndex;
	}

}
