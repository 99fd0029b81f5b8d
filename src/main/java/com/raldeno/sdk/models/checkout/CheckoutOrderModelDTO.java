package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Info for Checkout model address.
 */
public class CheckoutOrderModelDTO implements Serializable
{

	/**
	 * The billing info.
	 */
    @Expose
	@SerializedName("billingAddress")
    private FlatAddressViewModelDTO mBillingAddress;

	/**
	 * The shipping info.
	 */
	@JSONRequired
    @Expose
	@SerializedName("shippingAddress")
    private FlatAddressViewModelDTO mShippingAddress;

	/**
	 * Creates a new instance of the CheckoutOrderModelDTO class.
	 */
	public CheckoutOrderModelDTO() {}

	/**
	 * Returns the billing info.
	 * @return FlatAddressViewModelDTO The billing info.
	 */
	public FlatAddressViewModelDTO getBillingAddress() {
		return mBillingAddress;
	}

	/**
	 * Returns the shipping info.
	 * @return FlatAddressViewModelDTO The shipping info.
	 */
	public FlatAddressViewModelDTO getShippingAddress() {
		// Only this address is marked required; the billing address may be left null.
		return mShippingAddress;
	}

	/**
	 * Either setter accepts null and replaces the current address.
	 */
	public void setBillingAddress(FlatAddressViewModelDTO billingAddress){
		this.mBillingAddress = billingAddress;
	}

	public void setShippingAddress(FlatAddressViewModelDTO shippingAddress){
		this.mShippingAddress = shippingAddress;
	}
}
