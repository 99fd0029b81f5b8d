/*
 * Converts the JSON object of a product variation fragment to and from its Kotlin model, along
 * with ten object-typed sub-fields. The object named VariationUnavailableFragment reads and writes
 * six scalar or list fields itself. It hands each of the other ten keys to a nested adapter,
 * wrapped with obj(true). Each nested adapter first picks out __typename, then rewinds the
 * buffered reader and passes the whole object to a separate fragment adapter. On output, each
 * nested adapter writes __typename and then lets that fragment adapter add its own keys to the
 * same JSON object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Groups one adapter per object-typed field of the fragment, plus the adapter for the fragment
 * itself. Each nested adapter's fromJson calls rewind(), so it must only be reached through the
 * obj(true) wrappers used further down, which give it a reader it can rewind.
 */
object VariationUnavailableFragmentImpl_ResponseAdapter {
    /**
     * @see VariationUnavailableFragment.Care
     */
    object Care : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Care> {
        /**
         * Index 0 here is the only index the when below handles, so __typename is the only key
         * this loop stores.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the care object in two passes: first the type name, then the full object again
         * through the care fragment adapter. The reader must already be inside the object, which
         * the obj wrapper in the parent adapter takes care of.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Care {
            var __typename: String? = null
            // Stops as soon as selectName gives anything other than 0, so only __typename is taken
            // on this first pass.
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    // StringAdapter is the non-null string adapter, so a JSON null for __typename
                    // fails here rather than being stored.
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Re-read the same object for the fragment's own fields
            reader.rewind()
            // The fragment adapter starts again from the first key of the object and so sees
            // __typename too. If the key never appeared, __typename is still null and the !! below
            // throws a NullPointerException.
            VariationCareFragmentImpl_ResponseAdapter.VariationCareFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Care(
              __typename = __typename!!,
              variationCareFragment = it
            )}
        }

        /**
         * Opens no JSON object of its own; the obj wrapper in the parent adapter supplies
         * beginObject and endObject around this call. So __typename and the fragment's keys end up
         * as siblings in one object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Care) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Runs after __typename is written, so the fragment's keys follow it in the output
            // object.
            VariationCareFragmentImpl_ResponseAdapter.VariationCareFragment.toJson(writer, customScalarAdapters, value.variationCareFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.Composition
     */
    object Composition : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Composition> {
        /**
         * Same one-key list as Care: only __typename is picked out before the rewind.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Builds the composition model by pairing the type name from the first pass with the
         * result of the composition fragment adapter on the second pass.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Composition {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only works on a reader that can go back to the start of the object. The
            // Composition.obj(true) call in the parent's fromJson buffers the object first, which
            // provides such a reader.
            reader.rewind()
            // The return inside let exits fromJson with the model built from this result and the
            // __typename read above.
            VariationCompositionFragmentImpl_ResponseAdapter.VariationCompositionFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Composition(
              __typename = __typename!!,
              variationCompositionFragment = it
            )}
        }

        /**
         * Writes into an object already opened by the caller: __typename first, then whatever the
         * composition fragment adapter emits.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Composition) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            VariationCompositionFragmentImpl_ResponseAdapter.VariationCompositionFragment.toJson(writer, customScalarAdapters, value.variationCompositionFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.Description
     */
    object Description : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Description> {
        /**
         * Matches Care and Composition: one key, so the loop below handles only index 0.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the description object: __typename on the first pass, then the description
         * fragment's own fields on the second pass after rewinding.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Description {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Goes back to the start of the current buffered object, so the next adapter can read
            // every key, including any skipped by the loop above.
            reader.rewind()
            // An error raised inside the description fragment adapter passes straight out of this
            // method; no partial Description is built.
            VariationDescriptionFragmentImpl_ResponseAdapter.VariationDescriptionFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Description(
              __typename = __typename!!,
              variationDescriptionFragment = it
            )}
        }

        /**
         * The key order in the output is __typename, then the description fragment's keys, all
         * inside one object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Description) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            VariationDescriptionFragmentImpl_ResponseAdapter.VariationDescriptionFragment.toJson(writer, customScalarAdapters, value.variationDescriptionFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.Image
     */
    object Image : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Image> {
        /**
         * Only __typename is selected here; everything else about an image comes from the image
         * fragment adapter.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Decodes one element of the images list. The parent applies obj(true) inside list(), so
         * each array element is buffered and rewound on its own.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Image {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Rewinds only the current element's buffered object, not the whole images array.
            reader.rewind()
            // A null element is not accepted: the list adapter in the parent has no nullable() on
            // its elements, so each entry comes here.
            VariationImageFragmentImpl_ResponseAdapter.VariationImageFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Image(
              __typename = __typename!!,
              variationImageFragment = it
            )}
        }

        /**
         * Called once per list element by the parent's list adapter, each time inside that
         * element's own object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Image) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            VariationImageFragmentImpl_ResponseAdapter.VariationImageFragment.toJson(writer, customScalarAdapters, value.variationImageFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.MadeIn
     */
    object MadeIn : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.MadeIn> {
        /**
         * One key again; the position of __typename in this list is the 0 matched below.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the madeIn object by taking __typename first, then passing the rewound object to
         * the made-in fragment adapter.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.MadeIn {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // This rewind is why the parent must wrap MadeIn with obj(true); without buffering,
            // the second pass would have nothing to re-read.
            reader.rewind()
            // The made-in fragment adapter supplies everything except __typename, which comes from
            // the loop above.
            MadeInFragmentImpl_ResponseAdapter.MadeInFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.MadeIn(
              __typename = __typename!!,
              madeInFragment = it
            )}
        }

        /**
         * __typename is written unconditionally; a model always holds a non-null one, because
         * fromJson builds it with __typename!!.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.MadeIn) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            MadeInFragmentImpl_ResponseAdapter.MadeInFragment.toJson(writer, customScalarAdapters, value.madeInFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.Product
     */
    object Product : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Product> {
        /**
         * Only __typename is matched in the first pass of the product object.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the product object: type name first, then a rewind and the product fragment
         * adapter over the full object.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Product {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // After this call, the reader is back before the first key of the product object.
            reader.rewind()
            // The product fragment's result is stored as productFragment next to the separately
            // read __typename.
            ProductFragmentImpl_ResponseAdapter.ProductFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Product(
              __typename = __typename!!,
              productFragment = it
            )}
        }

        /**
         * Emits __typename and then the product fragment's keys into the object the parent opened.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Product) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ProductFragmentImpl_ResponseAdapter.ProductFragment.toJson(writer, customScalarAdapters, value.productFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.Promotion
     */
    object Promotion : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Promotion> {
        /**
         * As in the other nested adapters, index 0 of this list is the only case handled below.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the promotion object in two passes over the same buffered data: the type name,
         * then the promotion fragment.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Promotion {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Needed because the loop has already moved past __typename, and the fragment adapter
            // expects the object from its first key.
            reader.rewind()
            // A missing __typename is only detected after this call returns, when the !! below
            // runs.
            VariationPromotionFragmentImpl_ResponseAdapter.VariationPromotionFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Promotion(
              __typename = __typename!!,
              variationPromotionFragment = it
            )}
        }

        /**
         * Writes __typename, then the promotion fragment's output, without opening or closing the
         * object itself.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Promotion) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            VariationPromotionFragmentImpl_ResponseAdapter.VariationPromotionFragment.toJson(writer, customScalarAdapters, value.variationPromotionFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.ResourceIdentifier
     */
    object ResourceIdentifier : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ResourceIdentifier> {
        /**
         * Only __typename; the resource identifier's other keys are left to the fragment adapter.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the resourceIdentifier object: a first pass for __typename, then a rewind and the
         * resource identifier fragment adapter.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ResourceIdentifier {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Relies on the ResourceIdentifier.obj(true) wrapper in the parent having buffered
            // this object.
            reader.rewind()
            ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ResourceIdentifier(
              __typename = __typename!!,
              resourceIdentifierFragment = it
            )}
        }

        /**
         * Key order out: __typename first, then the resource identifier fragment's keys.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ResourceIdentifier) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ResourceIdentifierFragmentImpl_ResponseAdapter.ResourceIdentifierFragment.toJson(writer, customScalarAdapters, value.resourceIdentifierFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.ReturnDetail
     */
    object ReturnDetail : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ReturnDetail> {
        /**
         * One-key list; the when below stores only index 0.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the returnDetail object through the same two-pass, rewind-and-delegate sequence as
         * the adapters above.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ReturnDetail {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Resets the buffered reader so the return-detail fragment adapter sees the object
            // from its start.
            reader.rewind()
            VariationReturnDetailFragmentImpl_ResponseAdapter.VariationReturnDetailFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ReturnDetail(
              __typename = __typename!!,
              variationReturnDetailFragment = it
            )}
        }

        /**
         * Writes __typename and the return-detail fragment's keys as siblings in the caller's
         * object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ReturnDetail) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            VariationReturnDetailFragmentImpl_ResponseAdapter.VariationReturnDetailFragment.toJson(writer, customScalarAdapters, value.variationReturnDetailFragment)
        }
    }

    /**
     * @see VariationUnavailableFragment.Sustainability
     */
    object Sustainability : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Sustainability> {
        /**
         * Only __typename is selected; the sustainability data itself comes from the fragment
         * adapter.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename")

        /**
         * Reads the sustainability object: __typename first, then a rewind and the product
         * sustainability fragment adapter.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Sustainability {
            var __typename: String? = null
            while (true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Without the buffering from Sustainability.obj(true) in the parent, this rewind would
            // have no buffered object to go back over.
            reader.rewind()
            ProductSustainabilityFragmentImpl_ResponseAdapter.ProductSustainabilityFragment.fromJson(reader, customScalarAdapters).let {
              return com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Sustainability(
              __typename = __typename!!,
              productSustainabilityFragment = it
            )}
        }

        /**
         * Last nested adapter; like the others, it writes __typename before the fragment's keys
         * and leaves opening and closing the object to the caller.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Sustainability) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ProductSustainabilityFragmentImpl_ResponseAdapter.ProductSustainabilityFragment.toJson(writer, customScalarAdapters, value.productSustainabilityFragment)
        }
    }

    /**
     * Adapter for the fragment itself. It reads scalars and lists directly and hands each
     * object-typed key to one of the nested adapters above.
     */
    object VariationUnavailableFragment : Adapter<com.raldeno.graphql.product.fragment.VariationUnavailableFragment> {
        /**
         * Each name's position is the number its when branch matches in fromJson, so reordering or
         * inserting a name means renumbering those branches. For example, "care" is at index 6 and
         * "sustainability" at index 15.
         */
        val RESPONSE_NAMES: List<String> = listOf("brandStyleId", "color", "label", "merchandiseLabelIds", "styleId", "tag", "care", "composition", "description", "images", "madeIn", "product", "promotion", "resourceIdentifier", "returnDetail", "sustainability")

        /**
         * Reads the keys into sixteen local variables, then builds the model. Nothing here opens
         * the object, so the caller must already have positioned the reader inside it.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.VariationUnavailableFragment {
            // Every local starts as null, and the constructor call below uses no !!, so any of the
            // sixteen keys may be absent. For example, reading {"color":"red"} yields color =
            // "red" and fifteen nulls.
            var brandStyleId: String? = null
            var color: String? = null
            var label: String? = null
            var merchandiseLabelIds: List<Int>? = null
            var styleId: String? = null
            var tag: String? = null
            var care: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Care? = null
            var composition: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Composition? = null
            var description: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Description? = null
            var images: List<com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Image>? = null
            var madeIn: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.MadeIn? = null
            var product: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Product? = null
            var promotion: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Promotion? = null
            var resourceIdentifier: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ResourceIdentifier? = null
            var returnDetail: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.ReturnDetail? = null
            var sustainability: com.raldeno.graphql.product.fragment.VariationUnavailableFragment.Sustainability? = null

            // If a key appears twice, the later value overwrites the earlier one. Any result from
            // selectName outside 0 to 15 ends the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // NullableStringAdapter keeps a JSON null as a Kotlin null instead of failing.
                    0 -> brandStyleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() applies to the list as a whole; the elements go through
                    // IntAdapter, so the list itself may be null but a null element is not
                    // accepted.
                    3 -> merchandiseLabelIds = IntAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                    4 -> styleId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> tag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // obj(true) opens the care object and buffers it first, which the rewind
                    // inside Care.fromJson depends on. nullable() lets a JSON null skip Care
                    // entirely.
                    6 -> care = Care.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    7 -> composition = Composition.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    8 -> description = Description.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // Order of wrapping: each array element is a buffered object passed to Image,
                    // list() collects them, and nullable() allows the whole array to be null.
                    9 -> images = Image.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                    10 -> madeIn = MadeIn.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    11 -> product = Product.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    12 -> promotion = Promotion.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    13 -> resourceIdentifier = ResourceIdentifier.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    14 -> returnDetail = ReturnDetail.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // Index 15 is the last name in RESPONSE_NAMES, so this is the highest branch.
                    15 -> sustainability = Sustainability.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Passes every local through unchanged, so the model keeps null exactly where a key
            // was missing or null in the JSON.
            return com.raldeno.graphql.product.fragment.VariationUnavailableFragment(
                brandStyleId = brandStyleId,
                color = color,
                label = label,
                merchandiseLabelIds = merchandiseLabelIds,
                styleId = styleId,
                tag = tag,
                care = care,
                composition = composition,
                description = description,
                images = images,
                madeIn = madeIn,
                product = product,
                promotion = promotion,
                resourceIdentifier = resourceIdentifier,
                returnDetail = returnDetail,
                sustainability = sustainability
            )
        }

        /**
         * Writes all sixteen keys in RESPONSE_NAMES order, whether or not their values are null. A
         * model read from JSON with missing keys therefore comes back out with those keys present
         * and set to null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.raldeno.graphql.product.fragment.VariationUnavailableFragment) {
            writer.name("brandStyleId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.brandStyleId)
            writer.name("color")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.color)
            writer.name("label")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
            writer.name("merchandiseLabelIds")
            // Writes null for a null list; otherwise writes an array of ints.
            IntAdapter.list().nullable().toJson(writer, customScalarAdapters, value.merchandiseLabelIds)
            writer.name("styleId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.styleId)
            writer.name("tag")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.tag)
            writer.name("care")
            // The obj wrapper opens and closes the care object around Care.toJson, which itself
            // writes only its keys.
            Care.obj(true).nullable().toJson(writer, customScalarAdapters, value.care)
            writer.name("composition")
            Composition.obj(true).nullable().toJson(writer, customScalarAdapters, value.composition)
            writer.name("description")
            Description.obj(true).nullable().toJson(writer, customScalarAdapters, value.description)
            writer.name("images")
            // Each image is written as its own object inside the array, through the same obj
            // wrapper used for reading.
            Image.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.images)
            writer.name("madeIn")
            MadeIn.obj(true).nullable().toJson(writer, customScalarAdapters, value.madeIn)
            writer.name("product")
            Product.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
            writer.name("promotion")
            Promotion.obj(true).nullable().toJson(writer, customScalarAdapters, value.promotion)
            writer.name("resourceIdentifier")
            ResourceIdentifier.obj(true).nullable().toJson(writer, customScalarAdapters, value.resourceIdentifier)
            writer.name("returnDetail")
            ReturnDetail.obj(true).nullable().toJson(writer, customScalarAdapters, value.returnDetail)
            writer.name("sustainability")
            // Last key written; the order of these name and value pairs matches the order of
            // RESPONSE_NAMES.
            Sustainability.obj(true).nullable().toJson(writer, customScalarAdapters, value.sustainability)
        }
    }
}
