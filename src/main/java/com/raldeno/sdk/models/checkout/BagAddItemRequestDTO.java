package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request data for adding an item to the bag.
 */
public class BagAddItemRequestDTO implements Serializable
{
	/**
	 *  Additional custom notes for the item
	 */
	@Expose
	@SerializedName("customAttributes")
	private String mCustomAttributes;

	/**
	 * Determine is this item can be only added from a specific merchant.
	 */
    @Expose
	@SerializedName("isFixedMerchant")
    private int mIsFixedMerchant = 0;

	/**
	 * The specific merchant where to get the item from.
	 */
    @Expose
	@SerializedName("merchantId")
    private int mMerchantId;

	/**
	 * Product ID, e.g. 2
	 */
	@JSONRequired
    @Expose
	@SerializedName("productId")
    private int mProductId = -1;

	/**
	 * Quantity of products in the item.
	 */
    @Expose
	@SerializedName("quantity")
    private int mQuantity;

	/**
	 * Variant scale. When applied, specifies the variant scale of the product.
	 */
    @Expose
	@SerializedName("scale")
    private int mScale;

	/**
	 * Variant size. When applied, specifies the variant size of the product.
	 */
    @Expose
	@SerializedName("size")
    private int mSize;

	/**
	 * Returns the additional custom notes for the item.
	 * @return String Additional custom notes for the item.
	 */
	public String getCustomAttributes() {
		return mCustomAttributes;
	}

	/**
	 * Returns the status to detemeine is this item can be only added from a specific merchant.
	 * @return int The status if the merchant is fixed for this item.
	 */
	public int getIsFixedMerchant() {
		// Starts at 0 and is kept as an int rather than a boolean, so any number passed to the
		// setter is sent unchanged.
		return mIsFixedMerchant;
	}

	/**
	 * Returns the specific merchant where to get the item from.
	 * @return int The merchant where to get the item from.
	 */
	public int getMerchantId() {
		// Defaults to 0, not -1 like the product ID, so an unset merchant cannot be told apart
		// from merchant 0.
		return mMerchantId;
	}

	/**
	 * Returns the product ID of this item. Example: 2
	 * @return int The product ID of this item.
	 */
	public int getProductId() {
		// Stays -1 until setProductId is called or the field is filled from JSON, so -1 means no
		// product was set; any value that is set is taken as is.
		return mProductId;
	}

	/**
	 * Returns the quantity of products in this item.
	 * @return int The quantity of products in this item.
	 */
	public int getQuantity() {
		return mQuantity;
	}

	/**
	 * Returns the variant scale, specifying the scale of the product.
	 * @return int The variant scale.
	 */
	public int getScale() {
		return mScale;
	}

	/**
	 * Returns the product variant size.
	 * @return int The product variant size.
	 */
	public int getSize() {
		return mSize;
	}
	public void setCustomAttributes(String customAttributes){
		mCustomAttributes = customAttributes;
	}

	public void setIsFixedMerchant(int isFixedMerchant){
		mIsFixedMerchant = isFixedMerchant;
	}

	public void setMerchantId(int merchantId){
		mMerchantId = merchantId;
	}

	public void setProductId(int productId){
		mProductId = productId;
	}

	/**
	 * Stored without a check; zero or negative quantities are passed through.
	 */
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
