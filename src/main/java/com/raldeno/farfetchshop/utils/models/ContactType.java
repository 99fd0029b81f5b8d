/*
 * Gson-mapped contact method with an integer type, which ContactObj's lookups match against, and
 * an info string.
 */
package com.raldeno.farfetchshop.utils.models;

import com.google.gson.annotations.SerializedName;

public class ContactType {

	@SerializedName(value = "type")
	private int type;

	@SerializedName(value = "info")
	private String info;

	public int getType() {
		return type;
	}

	public String getInfo() {
		return info;
	}
}
