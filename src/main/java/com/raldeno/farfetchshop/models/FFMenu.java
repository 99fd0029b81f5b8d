/*
 * Carries the shop menu's categories in three lists, one each for men, women and kids. Gson maps
 * the JSON keys MenCategories, WomenCategories and KidsCategories onto the fields, and
 * FFMenuDeferredTask fills them through the setters.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FFMenu implements Serializable{

	/**
	 * Each list stays null until it is set or read from JSON, and Gson leaves it null when its key
	 * is absent.
	 */
	@SerializedName("MenCategories")
	private List<MenuCategoriesObj> menCategories;

	@SerializedName("WomenCategories")
	private List<MenuCategoriesObj> womenCategories;

	@SerializedName("KidsCategories")
	private List<MenuCategoriesObj> kidsCategories;

	public List<MenuCategoriesObj> getMenCategories() {
		return menCategories;
	}

	public void setMenCategories(List<MenuCategoriesObj> menCategories) {
		this.menCategories = menCategories;
	}

	public List<MenuCategoriesObj> getWomenCategories() {
		return womenCategories;
	}

	public void setWomenCategories(List<MenuCategoriesObj> womenCategories) {
		this.womenCategories = womenCategories;
	}

	public List<MenuCategoriesObj> getKidsCategories() {
		return kidsCategories;
	}

	public void setKidsCategories(List<MenuCategoriesObj> kidsCategories) {
		this.kidsCategories = kidsCategories;
	}
}
