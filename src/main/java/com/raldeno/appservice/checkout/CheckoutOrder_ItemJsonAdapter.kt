/*
 * Converts JSON objects to CheckoutOrder.Item and back through Moshi, using a per-property adapter
 * obtained from the Moshi instance when the adapter is built. Reading matches keys against a fixed
 * name table, collects values in locals and skips unknown keys. id is required, and quantity is
 * the one property whose presence is tracked in a bitmask. When quantity was present the item's
 * constructor is called directly; otherwise a reflectively found defaults constructor is used and
 * cached in constructorRef. Writing emits the same twenty names in table order.
 */
package com.raldeno.appservice.checkout

import com.raldeno.appkit.moshi.NotNullInt
import com.raldeno.appservice.common.MerchantSelection
import com.raldeno.appservice.models.ImageGroup
import com.raldeno.appservice.models.ProductPrice
import com.raldeno.appservice.models.PromotionDetail
import com.raldeno.appservice.models.ReturnRestriction
import com.raldeno.appservice.product.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CheckoutOrder_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutOrder.Item>() {
  /**
   * Order matters: selectName returns the position of a matched key in this list, and the branches
   * 0 to 19 in fromJson rely on that position, so inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "checkoutOrderId",
      "merchantId", "merchantName", "brandName", "brandId", "productId", "productName", "images",
      "labels", "price", "attributes", "creationChannel", "status", "fulfillmentInfo",
      "customAttributes", "quantity", "returnRestriction", "merchantSelection",
      "promotionDetail")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by every optional String property, checkoutOrderId through productName plus
   * customAttributes; id reads through idAdapter instead, and only id rejects a null value.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "checkoutOrderId")

  private val imageGroupAdapter: JsonAdapter<ImageGroup> = moshi.adapter(ImageGroup::class.java,
      emptySet(), "images")

  private val labelsAdapter: JsonAdapter<List<Product.Label>> = moshi.adapter(Types.newParameterizedType(List::class.java, Product.Label::class.java), emptySet(),
      "labels")

  private val priceAdapter: JsonAdapter<ProductPrice> = moshi.adapter(ProductPrice::class.java,
      emptySet(), "price")

  private val attributesAdapter: JsonAdapter<List<Product.Variant.Attribute>> = moshi.adapter(Types.newParameterizedType(List::class.java, Product.Variant.Attribute::class.java), emptySet(),
      "attributes")

  private val creationChannelAdapter: JsonAdapter<CheckoutOrder.Item.CreationChannel> = moshi.adapter(CheckoutOrder.Item.CreationChannel::class.java,
      emptySet(), "creationChannel")

  private val statusAdapter: JsonAdapter<CheckoutOrder.Item.Status> = moshi.adapter(CheckoutOrder.Item.Status::class.java,
      emptySet(), "status")

  private val fulfillmentInfoAdapter: JsonAdapter<CheckoutOrder.Item.FulfillmentInfo> = moshi.adapter(CheckoutOrder.Item.FulfillmentInfo::class.java,
      emptySet(), "fulfillmentInfo")

  /**
   * The NotNullInt qualifier makes Moshi look up an adapter registered for that annotation rather
   * than the plain Int adapter.
   */
  private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(NotNullInt()),
      "quantity")

  private val returnRestrictionAdapter: JsonAdapter<ReturnRestriction> = moshi.adapter(ReturnRestriction::class.java,
      emptySet(), "returnRestriction")

  private val merchantSelectionAdapter: JsonAdapter<MerchantSelection> = moshi.adapter(MerchantSelection::class.java,
      emptySet(), "merchantSelection")

  private val promotionDetailAdapter: JsonAdapter<PromotionDetail> = moshi.adapter(PromotionDetail::class.java,
      emptySet(), "promotionDetail")

  /**
   * Cache for the defaults constructor, filled on the first read that lacks quantity; Volatile
   * makes a stored value visible to other threads, and two threads racing on the first read only
   * repeat the same reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CheckoutOrder.Item>? = null

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("CheckoutOrder.Item").append(')')
  }

  override fun fromJson(reader: JsonReader): CheckoutOrder.Item {
    // The value 0 is only held for the reflective path: the primitive int parameter cannot take
    // null, and when quantity is absent its set mask bit makes the constructor use its default
    // instead of this 0.
    var quantity: Int? = 0
    var id: String? = null
    var checkoutOrderId: String? = null
    var merchantId: String? = null
    var merchantName: String? = null
    var brandName: String? = null
    var brandId: String? = null
    var productId: String? = null
    var productName: String? = null
    var images: ImageGroup? = null
    var labels: List<Product.Label>? = null
    var price: ProductPrice? = null
    var attributes: List<Product.Variant.Attribute>? = null
    var creationChannel: CheckoutOrder.Item.CreationChannel? = null
    var status: CheckoutOrder.Item.Status? = null
    var fulfillmentInfo: CheckoutOrder.Item.FulfillmentInfo? = null
    var customAttributes: String? = null
    var returnRestriction: ReturnRestriction? = null
    var merchantSelection: MerchantSelection? = null
    var promotionDetail: PromotionDetail? = null
    // Every bit starts at 1, meaning "use the default" for the parameter at that bit position; a
    // read key clears its parameter's bit. Only quantity, at position 16, is tracked here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for id fails here; a missing id key is caught later by missingProperty when
        // the item is built.
        0 -> id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Optional properties keep whatever the adapter returns, including null, and a repeated
        // key overwrites the earlier value.
        1 -> checkoutOrderId = this.stringAdapter.fromJson(reader)
        2 -> merchantId = this.stringAdapter.fromJson(reader)
        3 -> merchantName = this.stringAdapter.fromJson(reader)
        4 -> brandName = this.stringAdapter.fromJson(reader)
        5 -> brandId = this.stringAdapter.fromJson(reader)
        6 -> productId = this.stringAdapter.fromJson(reader)
        7 -> productName = this.stringAdapter.fromJson(reader)
        8 -> images = this.imageGroupAdapter.fromJson(reader)
        9 -> labels = this.labelsAdapter.fromJson(reader)
        10 -> price = this.priceAdapter.fromJson(reader)
        11 -> attributes = this.attributesAdapter.fromJson(reader)
        12 -> creationChannel = this.creationChannelAdapter.fromJson(reader)
        13 -> status = this.statusAdapter.fromJson(reader)
        14 -> fulfillmentInfo = this.fulfillmentInfoAdapter.fromJson(reader)
        15 -> customAttributes = this.stringAdapter.fromJson(reader)
        16 -> {
          quantity = this.quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
              "quantity", reader)
          // 0xfffeffff has only bit 16 (0x10000) clear, so this marks quantity as supplied; for
          // example -1 and 0xfffeffff gives 0xfffeffff.
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> returnRestriction = this.returnRestrictionAdapter.fromJson(reader)
        18 -> merchantSelection = this.merchantSelectionAdapter.fromJson(reader)
        19 -> promotionDetail = this.promotionDetailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject expects the closing brace next, which holds because the loop consumed every name
    // and its value.
    reader.endObject()
    // Example: with quantity in the JSON, mask0 equals 0xfffeffff and the direct constructor gets
    // the read value; without it, mask0 stays -1 and the else branch passes -1, so the constructor
    // fills quantity from its default.
    if (mask0 == 0xfffeffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CheckoutOrder.Item(
          id ?: throw Util.missingProperty("id", "id", reader), checkoutOrderId,
          merchantId, merchantName, brandName, brandId, productId, productName,
          images, labels, price, attributes, creationChannel, status, fulfillmentInfo,
          customAttributes, quantity as Int, returnRestriction, merchantSelection, promotionDetail)
    } else {
      // Reflectively invoke the synthetic defaults constructor methods
      val localConstructor = this.constructorRef
          ?: CheckoutOrder.Item::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              ImageGroup::class.java, List::class.java, ProductPrice::class.java,
              List::class.java, CheckoutOrder.Item.CreationChannel::class.java, CheckoutOrder.Item.Status::class.java, CheckoutOrder.Item.FulfillmentInfo::class.java,
              String::class.java, Int::class.javaPrimitiveType, ReturnRestriction::class.java,
              MerchantSelection::class.java, PromotionDetail::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Storing the constructor lets later reads without quantity skip
            // getDeclaredConstructor.
            this.constructorRef = it
          }
      // Arguments follow the declared order of the twenty properties, then mask0 and null for the
      // DefaultConstructorMarker parameter; id is still checked for absence before the reflective
      // call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          checkoutOrderId,
          merchantId,
          merchantName,
          brandName,
          brandId,
          productId,
          productName,
          images,
          labels,
          price,
          attributes,
          creationChannel,
          status,
          fulfillmentInfo,
          customAttributes,
          quantity,
          returnRestriction,
          merchantSelection,
          promotionDetail,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all twenty names in the same order as options, each value through the same adapter
   * fromJson uses for that name. A null item throws here, so callers that must write null have to
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CheckoutOrder.Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value_.id)
    writer.name("checkoutOrderId")
    this.stringAdapter.toJson(writer, value_.checkoutOrderId)
    writer.name("merchantId")
    this.stringAdapter.toJson(writer, value_.merchantId)
    writer.name("merchantName")
    this.stringAdapter.toJson(writer, value_.merchantName)
    writer.name("brandName")
    this.stringAdapter.toJson(writer, value_.brandName)
    writer.name("brandId")
    this.stringAdapter.toJson(writer, value_.brandId)
    writer.name("productId")
    this.stringAdapter.toJson(writer, value_.productId)
    writer.name("productName")
    this.stringAdapter.toJson(writer, value_.productName)
    writer.name("images")
    this.imageGroupAdapter.toJson(writer, value_.images)
    writer.name("labels")
    this.labelsAdapter.toJson(writer, value_.labels)
    writer.name("price")
    this.priceAdapter.toJson(writer, value_.price)
    writer.name("attributes")
    this.attributesAdapter.toJson(writer, value_.attributes)
    writer.name("creationChannel")
    this.creationChannelAdapter.toJson(writer, value_.creationChannel)
    writer.name("status")
    this.statusAdapter.toJson(writer, value_.status)
    writer.name("fulfillmentInfo")
    this.fulfillmentInfoAdapter.toJson(writer, value_.fulfillmentInfo)
    writer.name("customAttributes")
    this.stringAdapter.toJson(writer, value_.customAttributes)
    writer.name("quantity")
    this.quantityAdapter.toJson(writer, value_.quantity)
    writer.name("returnRestriction")
    this.returnRestrictionAdapter.toJson(writer, value_.returnRestriction)
    writer.name("merchantSelection")
    this.merchantSelectionAdapter.toJson(writer, value_.merchantSelection)
    writer.name("promotionDetail")
    this.promotionDetailAdapter.toJson(writer, value_.promotionDetail)
    writer.endObject()
  }
}
