package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.common.BagItemSummaryDTO;
import com.raldeno.sdk.models.common.ImageGroupDTO;
import com.raldeno.sdk.models.price.PriceDTO;
import com.raldeno.sdk.models.products.VariantAttributeDTO;
import com.raldeno.sdk.models.promotion.ItemPromotionDetailDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Information about an item in the bag.
 */
public class BagItemDTO implements Serializable
{
	/**
	 * The bag item attributes list.
	 */
    @Expose
	@SerializedName("attributes")
    private List<VariantAttributeDTO> mAttributes = new ArrayList<>();

	/**
	 * The brand identifier.
	 */
    @Expose
	@SerializedName("brandId")
    private int mBrandId;

	/**
	 * The brand name.
	 */
    @Expose
	@SerializedName("brandName")
    private String mBrandName;

	/**
	 * Additional custom notes for the item.
	 */
    @Expose
	@SerializedName("customAttributes")
    private String mCustomAttributes;

	/**
	 * The date when the item was added to the bag.
	 */
    @Expose
	@SerializedName("dateCreated")
    private String mDateCreated;

	/**
	 * Contains basic product fulfillment info.
	 */
    @Expose
	@SerializedName("fulfillmentInfo")
    private FulfillmentInfoDTO mFulfillment = new FulfillmentInfoDTO();

	/**
	 * The bag item identifier.
	 */
	@JSONRequired
    @Expose
	@SerializedName("id")
    private int mId = -1;

	/**
	 * Availability status. True, if the product is available, false otherwise.
	 */
    @Expose
	@SerializedName("isAvailable")
    private Boolean mIsAvailable;

	/**
	 * The merchant identifier.
	 */
    @Expose
	@SerializedName("merchantId")
    private int mMerchantId;

	/**
	 * The name.
	 */
    @Expose
	@SerializedName("merchantName")
    private String mMerchantName;

	/**
	 * Product Price.
	 */
    @Expose
	@SerializedName("price")
    private PriceDTO mPrice;

	/**
	 * Product description text.
	 */
    @Expose
	@SerializedName("productDescription")
    private String mProductDescription;

	/**
	 * The product identifier.
	 */
	@JSONRequired
    @Expose
	@SerializedName("productId")
    private int mProductId = -1;

	/**
	 * Product name.
	 */
    @Expose
	@SerializedName("productName")
    private String mProductName;

	/**
	 * Promotion detail.
	 */
    @Expose
	@SerializedName("promotionDetail")
    private ItemPromotionDetailDTO mPromotionDetail;

	/**
	 * Item quantity.
	 */
    @Expose
	@SerializedName("quantity")
    private int mQuantity;

    /**
	 * The item detail summary.
	 */
    @Expose
	@SerializedName("summary")
    private BagItemSummaryDTO itemSummary;

	/**
	 * The bag item variant identifier.
	 */
    @Expose
	@SerializedName("variantId")
    private String variantId;

	/**
	 * Group of images.
	 */
    @Expose
	@SerializedName("images")
    private ImageGroupDTO mImages;

	/**
	 * Returns the bag item attributes list.
	 * @return List of VariantAttributeDTO Item attributes list.
	 */
	public List<VariantAttributeDTO> getAttributes() {
		// Starts as an empty list, and the same list object is returned. Changes made by the
		// caller change this item, and after setAttributes(null) this returns null.
		return mAttributes;
	}

	/**
	 * Returns the item availability status. True if the item is available, False otherwise.
	 * @return Boolean Item availability status. True if the item is available, False otherwise.
	 */
	public Boolean getAvailable() {
		// May return null when the response has no isAvailable field; use isAvailable() where a
		// plain true or false is needed.
		return mIsAvailable;
	}

	/**
	 * Returns the brand identifier.
	 * @return int The brand identifier.
	 */
	public int getBrandId() {
		return mBrandId;
	}

	/**
	 * Returns the brand name.
	 * @return String The brand name.
	 */
	public String getBrandName() {
		return mBrandName;
	}

	/**
	 * Returns additional custom notes for the item.
	 * @return String Additional custom notes for the item.
	 */
	public String getCustomAttributes() {
		return mCustomAttributes;
	}

	/**
	 * Returns the date when the item was added to the bag.
	 * @return String The date when the item was added to the bag.
	 */
	public String getDateCreated() {
		// Kept as the raw text from the response; it is not parsed here.
		return mDateCreated;
	}

	/**
	 * Returns the product fulfillment info.
	 * @return FulfillmentInfoDTO Product fulfillment info.
	 */
	public FulfillmentInfoDTO getFulfillment() {
		// Same field as getFulfillmentInfo. It starts as a new FulfillmentInfoDTO, but
		// setFulfillment(null) or a JSON null can make it null.
		return mFulfillment;
	}
	/**
	 * Returns the product fulfillment info.
	 * @return FulfillmentInfoDTO Product fulfillment info.
	 */
	public FulfillmentInfoDTO getFulfillmentInfo(){
		// Kept alongside getFulfillment; both read the same field, so either name can be used.
		return mFulfillment;
	}

	/**
	 * Returns the Item identifier.
	 * @return int The Item identifier.
	 */
	public int getId() {
		// -1 until set or filled from JSON, so -1 means the item has no ID yet.
		return mId;
	}

	/**
	 * Returns the Item images.
	 * @return ImageGroupDTO The Item images.
	 */
	public ImageGroupDTO getImages() {
		return mImages;
	}

	/**
	 * Returns the item detail summary.
	 * @return BagItemSummaryDTO Item detail summary.
	 */
	public BagItemSummaryDTO getItemSummary() {
		// Read from the JSON key "summary", not "itemSummary".
		return itemSummary;
	}

	/**
	 * Returns the merchant identifier.
	 * @return int The merchant identifier.
	 */
	public int getMerchantId() {
		return mMerchantId;
	}

	/**
	 * Returns the merchant name.
	 * @return String The merchant name.
	 */
	public String getMerchantName() {
		return mMerchantName;
	}

	/**
	 * Returns product price.
	 * @return PriceDTO Product price.
	 */
	public PriceDTO getPrice() {
		return mPrice;
	}

	/**
	 * Returns the product description.
	 * @return String The product description.
	 */
	public String getProductDescription() {
		return mProductDescription;
	}

	/**
	 * Returns the product identifier.
	 * @return int The product identifier.
	 */
	public int getProductId() {
		// -1 until set or filled from JSON, the same rule as the item ID.
		return mProductId;
	}

	/**
	 * Returns the product name.
	 * @return String The product name.
	 */
	public String getProductName() {
		return mProductName;
	}

	/**
	 * Returns the Item promotion detail.
	 * @return ItemPromotionDetailDTO Item promotion detail.
	 */
	public ItemPromotionDetailDTO getPromotionDetail() {
		return mPromotionDetail;
	}

	/**
	 * Returns the quantity of the item.
	 * @return int Quantity of the item.
	 */
	public int getQuantity() {
		return mQuantity;
	}

	/**
	 * Returns the bag item variant identifier.
	 * @return String The bag item variant identifier.
	 */
	public String getVariantId() {
		// Unlike the numeric IDs this one is a String and has no default, so it is null when
		// absent.
		return variantId;
	}

	/**
	 * Returns the item availability status. True if the item is available,
	 * False otherwise.
	 * @return boolean Item availability status.
	 */
	public boolean isAvailable(){
		// A null mIsAvailable counts as false, so this never throws. Unboxing getAvailable()
		// directly would throw a NullPointerException when the field is absent.
		return mIsAvailable != null && mIsAvailable;
	}
	public void setAttributes(List<VariantAttributeDTO> attributes){
		mAttributes = attributes;
	}

	/**
	 * Writes the same field as setIsAvailable; the two setters can be used interchangeably.
	 */
	public void setAvailable(Boolean available){
		mIsAvailable = available;
	}

	public void setBrandId(int brandId){
		mBrandId = brandId;
	}

	public void setBrandName(String brandName){
		mBrandName = brandName;
	}

	public void setCustomAttributes(String customAttributes){
		mCustomAttributes = customAttributes;
	}

	public void setDateCreated(String dateCreated){
		mDateCreated = dateCreated;
	}

	public void setFulfillment(FulfillmentInfoDTO fulfillment){
		mFulfillment = fulfillment;
	}

	public void setId(int id){
		mId = id;
	}

	public void setImages(ImageGroupDTO images){
		mImages = images;
	}

	public void setIsAvailable(Boolean isAvailable){
		mIsAvailable = isAvailable;
	}

	public void setItemSummary(BagItemSummaryDTO itemSummary){
		this.itemSummary = itemSummary;
	}

	public void setMerchantId(int merchantId){
		mMerchantId = merchantId;
	}

	public void setMerchantName(String merchantName){
		mMerchantName = merchantName;
	}

	public void setPrice(PriceDTO price){
		mPrice = price;
	}

	public void setProductDescription(String productDescription){
		mProductDescription = productDescription;
	}

	public void setProductId(int productId){
		mProductId = productId;
	}

	public void setProductName(String productName){
		mProductName = productName;
	}

	public void setPromotionDetail(ItemPromotionDetailDTO promotionDetail){
		mPromotionDetail = promotionDetail;
	}

	public void setQuantity(int quantity){
		mQuantity = quantity;
	}
}
