/*
 * Gson-mapped contact block holding a description key and a list of contact methods.
 * getFirstContact and getSecondContact each pick the first method whose integer type is 1 or 2
 * respectively.
 */
package com.raldeno.farfetchshop.utils.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactObj {

	@SerializedName(value = "descriptionKey")
	private String description;

	@SerializedName(value = "contactMethods")
	private ArrayList<ContactType> contactMethods;

	public String getDescription() {
		return description;
	}

	public ContactType getSecondContact() {
		return findContactByType(2);
	}

	public ContactType getFirstContact() {
		return findContactByType(1);
	}

	/**
	 * Scans the list in order and returns the first entry whose type matches. It returns null when
	 * the list is absent or no entry matches, so both public lookups can return null.
	 */
	private ContactType findContactByType(int type) {
		if (contactMethods != null) {
			for (int i = 0; i < contactMethods.size(); i++) {
				if (contactMethods.get(i).getType() == type) {
					return contactMethods.get(i);
				}
			}
		}
		return null;
	}

}
