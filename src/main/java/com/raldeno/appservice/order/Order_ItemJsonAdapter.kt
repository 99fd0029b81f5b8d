/*
 * Converts Order.Item to and from a JSON object using Moshi, with one JSON property for each
 * constructor argument. The constructor builds one delegate adapter per value type from the
 * supplied Moshi, and both directions pass each property through those delegates. fromJson
 * collects the 26 properties into locals and uses a bitmask to record whether quantity appeared.
 * If quantity appeared, it calls the Order.Item constructor directly; if not, it reflectively
 * calls Kotlin's default-argument constructor, so Order.Item supplies its own quantity default.
 * That reflective constructor is looked up once and kept in cachedConstructor, and toJson writes
 * all 26 names in a fixed order.
 */
package com.raldeno.appservice.order

import com.raldeno.appkit.moshi.NotNullInt
import com.raldeno.appkit.moshi.NullableBool
import com.raldeno.appservice.models.Image
import com.raldeno.appservice.models.ProductPrice
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.shipping.ShippingOption
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class Order_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Order.Item>() {
    /**
     * Names are matched by index, because selectName returns a name's position in this list. The
     * when branches in fromJson depend on this order, and so does the mask bit for quantity (20).
     * Inserting a name shifts every later index and that bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attributes", "brandId", "brandName",
			"creationChannel", "expectedFulfillmentDate", "id", "isPreOrder", "images", "merchantId", "merchantOrderId",
			"status", "statusName", "orderStatus", "orderItemStatus", "price", "productId", "product", "productName",
			"returnRestriction", "shipping", "quantity", "returnAvailable", "commentStatus", "comment", "promotionOffer",
			"feedbacks")

	private val attributesAdapter: JsonAdapter<List<Product.Variant.Attribute>> =
        moshi.adapter<List<Product.Variant.Attribute>>(Types.newParameterizedType(List::class.java,
			Product.Variant.Attribute::class.java), emptySet(), "attributes")

	/**
	 * Shared by every plain String property (brandId, brandName, creationChannel, merchantId,
	 * merchantOrderId, statusName, productId, productName), not only brandId.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "brandId")

	private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(),
			"expectedFulfillmentDate")

	private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

	/**
	 * Uses the object Boolean type so null can pass through. It is shared by isPreOrder and
	 * returnAvailable, and the NullableBool qualifier decides which registered adapter Moshi
	 * returns.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
        setOf(NullableBool())
        , "isPreOrder")

	private val imagesAdapter: JsonAdapter<List<Image>> = moshi.adapter(Types.newParameterizedType(List::class.java,
			Image::class.java), emptySet(), "images")

	private val statusAdapter: JsonAdapter<Order.Item.Status> = moshi.adapter(Order.Item.Status::class.java,
			emptySet(), "status")

	private val orderStatusAdapter: JsonAdapter<Order.Status> = moshi.adapter(Order.Status::class.java, emptySet(),
			"orderStatus")

	private val orderItemStatusAdapter: JsonAdapter<Order.Item.ItemStatus> = moshi.adapter(Order.Item.ItemStatus::class.java,
			emptySet(), "orderItemStatus")

	private val priceAdapter: JsonAdapter<ProductPrice> = moshi.adapter(ProductPrice::class.java, emptySet(), "price")

	private val productAdapter: JsonAdapter<Order.Item.ItemProduct> = moshi.adapter(Order.Item.ItemProduct::class.java,
			emptySet(), "product")

	private val returnRestrictionAdapter: JsonAdapter<Order.Item.ReturnRestriction> =
        moshi.adapter(Order.Item.ReturnRestriction::class.java, emptySet(), "returnRestriction")

	private val shippingAdapter: JsonAdapter<ShippingOption.Service> = moshi.adapter(ShippingOption.Service::class.java,
			emptySet(), "shipping")

	/**
	 * The NotNullInt qualifier decides which registered adapter Moshi returns, and fromJson still
	 * rejects a null result from it.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(NotNullInt()), "quantity")

	private val commentStatusAdapter: JsonAdapter<CommentStatus> = moshi.adapter(CommentStatus::class.java, emptySet(),
			"commentStatus")

	private val commentAdapter: JsonAdapter<OrderItemComments> = moshi.adapter(OrderItemComments::class.java, emptySet(),
			"comment")

	private val promotionOfferAdapter: JsonAdapter<List<Order.Item.ItemPromotionOffer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Order.Item.ItemPromotionOffer::class.java),
				emptySet(), "promotionOffer")

	private val feedbacksAdapter: JsonAdapter<List<Order.FeedbackSummary>> =
        moshi.adapter(Types.newParameterizedType(List::class.java
        , Order.FeedbackSummary::class.java),
				emptySet(), "feedbacks")

    /**
     * Volatile so that a constructor found on one thread is seen by others. If two threads both
     * find it empty, each performs the lookup and the last write stays.
     */
    @Volatile
    private var cachedConstructor: Constructor<Order.Item>? = null

	override fun fromJson(reader: JsonReader): Order.Item {
		reader.beginObject()

		// Bit n set means argument n should take its Order.Item default. All 32 bits start set,
		// and only bit 20 (quantity) is ever cleared, so a mask of -0x100001 after the loop means
		// quantity was present.
		var mask =  -0x1

		var attributes: List<Product.Variant.Attribute>? = null
		var brandId: String? = null
		var brandName: String? = null
		var creationChannel: String? = null
		var expectedFulfillmentDate: DateTime? = null
		var id: String? = null
		var isPreOrder: Boolean? = null
		var images: List<Image>? = null
		var merchantId: String? = null
		var merchantOrderId: String? = null
		var status: Order.Item.Status? = null
		var statusName: String? = null
		var orderStatus: Order.Status? = null
		var orderItemStatus: Order.Item.ItemStatus? = null
		var price: ProductPrice? = null
		var productId: String? = null
		var product: Order.Item.ItemProduct? = null
		var productName: String? = null
		var returnRestriction: Order.Item.ReturnRestriction? = null
		var shipping: ShippingOption.Service? = null
		// Starts at 0 rather than null because slot 20 of the reflective argument array maps to a
		// primitive int, which cannot be passed as null. When quantity is absent, bit 20 stays set
		// and Order.Item's default replaces this 0.
		var quantity: Int? = 0
		var returnAvailable: Boolean? = null
		var commentStatus: CommentStatus? = null
		var comment: OrderItemComments? = null
		var promotionOffer: List<Order.Item.ItemPromotionOffer>? = null
		var feedbacks: List<Order.FeedbackSummary>? = null

		// Properties are read in whatever order they arrive, and a repeated key overwrites the
		// earlier value.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
                    attributes = attributesAdapter.fromJson(reader)
                    // attributes is nullable;
                }

				1 -> {
                    brandId = stringAdapter.fromJson(reader)
                    // brandId is nullable;
                }

				2 -> {
                    brandName = stringAdapter.fromJson(reader)
                    // brandName is nullable;
                }

				3 -> {
                    creationChannel = stringAdapter.fromJson(reader)
                    // creationChannel is nullable;
                }

				4 -> {
                    expectedFulfillmentDate = dateTimeAdapter.fromJson(reader)
                    // expectedFulfillmentDate is nullable;
                }

				5 -> {
                    id = idAdapter.fromJson(reader)
                    // id is non-null.
                    if (id == null) {
                        // A JSON null for id fails here, with the reader's path in the error. An
                        // absent id is caught only after the loop.
                        throw Util.unexpectedNull("id", "id", reader)
					}
				}

				6 -> {
                    isPreOrder = booleanAdapter.fromJson(reader)
					// isPreOrder is nullable;
				}

				7 -> {
                    images = imagesAdapter.fromJson(reader)
                    // images is nullable;
                }

				8 -> {
                    merchantId = stringAdapter.fromJson(reader)
                    // merchantId is nullable;
                }

				9 -> {
                    merchantOrderId = stringAdapter.fromJson(reader)
                    // merchantOrderId is nullable;
                }

				10 -> {
                    status = statusAdapter.fromJson(reader)
                    // status is nullable;
                }

				11 -> {
                    statusName = stringAdapter.fromJson(reader)
                    // statusName is nullable;
                }

				12 -> {
                    orderStatus = orderStatusAdapter.fromJson(reader)
                    // orderStatus is nullable;
                }

				13 -> {
                    orderItemStatus = orderItemStatusAdapter.fromJson(reader)
					// orderItemStatus is nullable;
				}

				14 -> {
                    price = priceAdapter.fromJson(reader)
                    // price is nullable;
                }

				15 -> {
                    productId = stringAdapter.fromJson(reader)
                    // productId is nullable;
                }

				16 -> {
                    product = productAdapter.fromJson(reader)
                    // product is nullable;
                }

				17 -> {
                    productName = stringAdapter.fromJson(reader)
                    // productName is nullable;
                }

				18 -> {
                    returnRestriction = returnRestrictionAdapter.fromJson(reader)
                    // returnRestriction is nullable;
                }

				19 -> {
                    shipping = shippingAdapter.fromJson(reader)
					// shipping is nullable;
				}

				20 -> {
                    quantity = intAdapter.fromJson(reader)
					// quantity is non-null.
					if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
					}
					// Clears bit 20: -0x100001 equals ~0x100000, and 0x100000 is 1 shl 20,
					// matching quantity's index in options.
					mask = mask and -0x100001
				}

				21 -> {
                    returnAvailable = booleanAdapter.fromJson(reader)
					// returnAvailable is nullable;
				}

				22 -> {
                    commentStatus = commentStatusAdapter.fromJson(reader)
                    // commentStatus is nullable;
                }

				23 -> {
                    comment = commentAdapter.fromJson(reader)
                    // comment is nullable;
                }

				24 -> {
                    promotionOffer = promotionOfferAdapter.fromJson(reader)
					// promotionOffer is nullable;
				}

				25 -> {
                    feedbacks = feedbacksAdapter.fromJson(reader)
					// feedbacks is nullable;
				}

				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// selectName left the unknown name unconsumed, so the name is skipped first
					// and then its whole value, including any nested object or array.
					reader.skipValue()
				}
            }
		}
		// Fails unless the reader is at the closing brace, which the loop above guarantees once
		// hasNext is false.
		reader.endObject()

		// Example: {"id":"a","quantity":2} clears bit 20 and leaves -0x100001, so the direct call
		// is taken. {"id":"a"} leaves the mask at -1 and goes to the reflective branch. quantity!!
		// cannot fail here, because this branch is reached only after quantity was read and
		// checked for null.
		if (mask == -0x100001) {
			// All parameters, call constructor

            if (id == null) {
                // id has no default, so both branches reject a missing id before constructing
                // anything.
                throw Util.missingProperty("id", "id", reader)
			}
			return Order.Item(attributes, brandId, brandName, creationChannel, expectedFulfillmentDate, id,
					isPreOrder, images, merchantId, merchantOrderId, status, statusName, orderStatus, orderItemStatus,
					price, productId, product, productName, returnRestriction, shipping, quantity!!, returnAvailable,
					commentStatus, comment, promotionOffer, feedbacks)
		} else {
			// Reflection with default parameters, but only if those are used.

			@Suppress("UNCHECKED_CAST") var localConstructor: Constructor<Order.Item>? = this.cachedConstructor
			// The lookup runs once per adapter instance, and later calls reuse cachedConstructor.
			if (localConstructor == null) {
				val constructorClass =Order.Item::class.java

                // There are 28 slots: the 26 properties in options order, then the Int mask and
                // the DefaultConstructorMarker taken by Kotlin's default-argument constructor. Any
                // type mismatch makes getDeclaredConstructor throw NoSuchMethodException.
                val parameterTypes: Array<Class<*>?> = arrayOfNulls(28)
                // Generic element types are erased, so every List parameter is matched as plain
                // List.
                parameterTypes[0] = List::class.java
                parameterTypes[1] = String::class.java
                parameterTypes[2] = String::class.java
                parameterTypes[3] = String::class.java
                parameterTypes[4] = DateTime::class.java
                parameterTypes[5] = String::class.java
                // javaObjectType gives java.lang.Boolean, which matches a nullable Boolean
                // parameter; the primitive boolean class would not match.
                parameterTypes[6] = Boolean::class.javaObjectType
                parameterTypes[7] = List::class.java
                parameterTypes[8] = String::class.java
                parameterTypes[9] = String::class.java
                parameterTypes[10] = Order.Item.Status::class.java
                parameterTypes[11] = String::class.java
                parameterTypes[12] = Order.Status::class.java
                parameterTypes[13] = Order.Item.ItemStatus::class.java
                parameterTypes[14] = ProductPrice::class.java
                parameterTypes[15] = String::class.java
                parameterTypes[16] = Order.Item.ItemProduct::class.java
                parameterTypes[17] = String::class.java
                parameterTypes[18] = Order.Item.ReturnRestriction::class.java
                parameterTypes[19] = ShippingOption.Service::class.java
                // Int::class.java is the primitive int class, matching quantity as a non-null Int.
                parameterTypes[20] = Int::class.java
				parameterTypes[21] = Boolean::class.javaObjectType
				parameterTypes[22] = CommentStatus::class.java
				parameterTypes[23] = OrderItemComments::class.java
				parameterTypes[24] = List::class.java
				parameterTypes[25] = List::class.java
				// Integer.TYPE is also the primitive int class, here for the defaults bitmask.
				parameterTypes[26] = Integer.TYPE
                parameterTypes[27] = Util.DEFAULT_CONSTRUCTOR_MARKER

                localConstructor = constructorClass.getDeclaredConstructor(*parameterTypes)
				this.cachedConstructor = localConstructor
			}
            // Values must line up slot for slot with parameterTypes. Reference slots may be null,
            // but slots 20 and 26 must hold Ints because they unbox to primitives.
            val rangeValue: Array<Any?> = arrayOfNulls(28)
            rangeValue[0] = attributes
            rangeValue[1] = brandId
            rangeValue[2] = brandName
            rangeValue[3] = creationChannel
            rangeValue[4] = expectedFulfillmentDate
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
			}
			rangeValue[5] = id
			rangeValue[6] = isPreOrder
			rangeValue[7] = images
			rangeValue[8] = merchantId
			rangeValue[9] = merchantOrderId
			rangeValue[10] = status
			rangeValue[11] = statusName
			rangeValue[12] = orderStatus
			rangeValue[13] = orderItemStatus
			rangeValue[14] = price
			rangeValue[15] = productId
			rangeValue[16] = product
			rangeValue[17] = productName
			rangeValue[18] = returnRestriction
			rangeValue[19] = shipping
			rangeValue[20] = quantity
			rangeValue[21] = returnAvailable
			rangeValue[22] = commentStatus
			rangeValue[23] = comment
			rangeValue[24] = promotionOffer
			rangeValue[25] = feedbacks
            // With quantity absent the mask is -1, so every bit is set. The constructor
            // substitutes defaults only for parameters that declare one.
            rangeValue[26] = mask
            // The DefaultConstructorMarker slot is passed as null.
            rangeValue[27] = null

            // Call the synthetic defaults constructor
			val newInstance = localConstructor!!.newInstance(*rangeValue)
			// Any exception thrown inside the Order.Item constructor reaches the caller wrapped in
			// InvocationTargetException by reflection.
			return newInstance as Order.Item
		}
	}

	/**
	 * Writes all 26 names in options order with the item's current values. How a null value comes
	 * out is left to each delegate adapter and the writer.
	 */
	override fun toJson(writer: JsonWriter, value_: Order.Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
		writer.name("attributes")
        attributesAdapter.toJson(writer, value_.attributes)

        writer.name("brandId")
        stringAdapter.toJson(writer, value_.brandId)

        writer.name("brandName")
        stringAdapter.toJson(writer, value_.brandName)

        writer.name("creationChannel")
        stringAdapter.toJson(writer, value_.creationChannel)

        writer.name("expectedFulfillmentDate")
        dateTimeAdapter.toJson(writer, value_.expectedFulfillmentDate)

        writer.name("id")
        // id is written through idAdapter, the same split from stringAdapter that fromJson uses
        // when reading.
        idAdapter.toJson(writer, value_.id)

        writer.name("isPreOrder")
        booleanAdapter.toJson(writer, value_.isPreOrder)

        writer.name("images")
        imagesAdapter.toJson(writer, value_.images)

        writer.name("merchantId")
        stringAdapter.toJson(writer, value_.merchantId)

        writer.name("merchantOrderId")
        stringAdapter.toJson(writer, value_.merchantOrderId)

        writer.name("status")
        statusAdapter.toJson(writer, value_.status)

        writer.name("statusName")
        stringAdapter.toJson(writer, value_.statusName)

        writer.name("orderStatus")
        orderStatusAdapter.toJson(writer, value_.orderStatus)

        writer.name("orderItemStatus")
        orderItemStatusAdapter.toJson(writer, value_.orderItemStatus)

        writer.name("price")
        priceAdapter.toJson(writer, value_.price)

        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)

        writer.name("product")
        productAdapter.toJson(writer, value_.product)

        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)

        writer.name("returnRestriction")
        returnRestrictionAdapter.toJson(writer, value_.returnRestriction)

        writer.name("shipping")
        shippingAdapter.toJson(writer, value_.shipping)

        writer.name("quantity")
        // quantity is a non-null Int on Order.Item, so this property is always written as a
        // number.
        intAdapter.toJson(writer, value_.quantity)

        writer.name("returnAvailable")
        booleanAdapter.toJson(writer, value_.returnAvailable)

        writer.name("commentStatus")
        commentStatusAdapter.toJson(writer, value_.commentStatus)

        writer.name("comment")
        commentAdapter.toJson(writer, value_.comment)

        writer.name("promotionOffer")
        promotionOfferAdapter.toJson(writer, value_.promotionOffer)

        writer.name("feedbacks")
        feedbacksAdapter.toJson(writer, value_.feedbacks)

        writer.endObject()
	}

    /**
     * Only gives the adapter a readable string form; neither reading nor writing depends on it.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Order.Item)"
    }
}
