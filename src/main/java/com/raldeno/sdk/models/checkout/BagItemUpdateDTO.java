package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Information about item quantity and size update.
 */
public class BagItemUpdateDTO implements Serializable
{
	/**
	 * Item quantity.
	 */
    @Expose
	@SerializedName("quantity")
    private int mQuantity;

	/**
	 * Size scale.
	 */
    @Expose
	@SerializedName("scale")
    private int mScale;

	/**
	 * Size identifier.
	 */
    @Expose
	@SerializedName("size")
    private int mSize;

	/**
	 * Returns the quantity of the item.
	 * @return int The quantity of the item.
	 */
	public int getQuantity() {
		// An unset field stays 0, so a real 0 and a missing value look the same.
		return mQuantity;
	}

	/**
	 * Returns the size scale.
	 * @return int The size scale.
	 */
	public int getScale() {
		return mScale;
	}

	/**
	 * Returns the size identifier.
	 * @return int The size identifier.
	 */
	public int getSize() {
		// Scale and size default to 0 like the quantity, with no marker for an unset value.
		return mSize;
	}

	public void setQuantity(int quantity){
		mQuantity = quantity;
	}

	public void setScale(int scale){
		mScale = scale;
	}

	public void setSize(int size){
		mSize = size;
	}
}
