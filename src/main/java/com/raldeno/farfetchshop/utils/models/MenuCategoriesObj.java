/*
 * Gson-mapped top-level menu category read from capitalised JSON keys: label, id, CMS section
 * type, a has-subcategories flag and the subcategory list. hasSubCategories returns the stored
 * flag, not a check on the list, so getSubCategories may still be null and must be checked before
 * iterating. The label, type and flag can be overwritten after deserialization; the id and list
 * cannot.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.cms.models.menu.Section;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuCategoriesObj {

	@SerializedName(value = "Label")
	private String label;

	@SerializedName(value = "Id")
	private String categoryId;

	@SerializedName(value = "Type")
	private Section.Type type;

	@SerializedName(value = "HasSubCategories")
	private boolean hasSubCategories;

	@SerializedName(value = "SubCategories")
	private List<MenuSubCategoriesObj> subCategories;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public Section.Type getType() {
		return type;
	}

	public void setType(Section.Type type) {
		this.type = type;
	}

	public boolean hasSubCategories() {
		return hasSubCategories;
	}

	public void setHasSubCategories(boolean hasSubCategories) {
		this.hasSubCategories = hasSubCategories;
	}

	public List<MenuSubCategoriesObj> getSubCategories() {
		return subCategories;
	}
}
