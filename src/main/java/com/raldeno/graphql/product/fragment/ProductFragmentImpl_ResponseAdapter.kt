/*
 * Converts JSON for a product selection to and from the ProductFragment model and its nested
 * types, with one Kotlin object adapter per nested type. ProductFragment.fromJson drives the parse
 * and calls the nested adapters through the obj(), list() and nullable() wrappers. Each nested
 * adapter builds its model once its JSON object has been read. The adapters for Brand, Scale,
 * Scale1, Image and Category read only __typename themselves, then rewind the reader and hand the
 * same object to fragment adapters in sibling files. That works only because their callers wrap
 * them with obj(true), which buffers the object so it can be read again. toJson mirrors the parse:
 * it writes fields in RESPONSE_NAMES order and lets the fragment adapters add their fields to the
 * same open object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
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
 * Groups the adapters and holds no state, so each nested object can be used by any caller with no
 * setup and no required call order.
 */
public object ProductFragmentImpl_ResponseAdapter {
    /**
     * Brand reads only __typename itself, and every other field comes from the brand fragment
     * adapter reading the same JSON object a second time.
     */
    public object Brand : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.Brand> {
    
        /**
         * The position of each name is the index selectName returns, so the when branches in
         * fromJson depend on this order. Reordering or inserting a name without renumbering the
         * branches would send values to the wrong variables.
         */
        public val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
            )
    
        /**
         * Needs a reader that can go back to the start of the current object. The obj(true)
         * wrapper used by ProductFragment supplies one, and without that buffering the rewind step
         * below cannot return to the object's start.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.Brand {
            // Stays null until the __typename key is met. If the object lacks that key, the !! in
            // the constructor call throws NullPointerException, and by then the fragment has
            // already been parsed.
            var __typename: String? = null
            while(true) {
                // selectName gives the index of the next key listed in RESPONSE_NAMES, so
                // {"__typename":"Brand"} yields 0 on the first pass. At the end of the object no
                // branch matches, and the else ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Moves back to the start of this object so the fragment adapter sees every field,
            // including the ones the loop passed over. Without it the fragment adapter would start
            // at the end of the object.
            reader.rewind()
            val brandFragment = BrandFragmentImpl_ResponseAdapter.BrandFragment.fromJson(reader, customScalarAdapters)
            return com.raldeno.graphql.product.fragment.ProductFragment.Brand(
              __typename = __typename!!,
              brandFragment = brandFragment
            )
        }
    
        /**
         * Writes __typename and then lets the fragment adapter write its own fields. The enclosing
         * obj() wrapper opens and closes the JSON object, so this method does neither.
         */
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.Brand
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Called without obj(), so the fragment's fields join the current object rather than
            // being nested under a new key.
            BrandFragmentImpl_ResponseAdapter.BrandFragment.toJson(writer, customScalarAdapters, value.brandFragment)
        }
    }

    /**
     * Follows the same read-and-rewind pattern as Brand, with the scale fragment adapter supplying
     * the remaining fields. This is the type stored in ProductFragment.scale.
     */
    public object Scale : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.Scale> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.Scale {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.rewind()
            val scaleFragment = ScaleFragmentImpl_ResponseAdapter.ScaleFragment.fromJson(reader, customScalarAdapters)
            return com.raldeno.graphql.product.fragment.ProductFragment.Scale(
              __typename = __typename!!,
              scaleFragment = scaleFragment
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.Scale
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ScaleFragmentImpl_ResponseAdapter.ScaleFragment.toJson(writer, customScalarAdapters, value.scaleFragment)
        }
    }

    /**
     * Reads every field in a single pass with no fragment and no rewind, so SizeGuide wraps it
     * with plain obj().
     */
    public object SizeScaleMap : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.SizeScaleMap> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "order", 
                "sizes", 
                "scale"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.SizeScaleMap {
            // All three fields are required. If any key is absent, the matching !! below throws
            // NullPointerException, so {"order":1,"sizes":[]} fails on scale.
            var order: Int? = null
            var sizes: List<String?>? = null
            var scale: com.raldeno.graphql.product.fragment.ProductFragment.Scale1? = null
    
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> order = IntAdapter.fromJson(reader, customScalarAdapters)
                    // The list itself must be present, but its entries may be null, so ["S", null,
                    // "M"] yields a three-element list with null in the middle.
                    1 -> sizes = NullableStringAdapter.list().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the nested scale object because Scale1.fromJson rewinds it
                    // to read the scale fragment.
                    2 -> scale = Scale1.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return com.raldeno.graphql.product.fragment.ProductFragment.SizeScaleMap(
              order = order!!,
              sizes = sizes!!,
              scale = scale!!
            )
        }
    
        /**
         * Writes keys in the same order as RESPONSE_NAMES, and the caller's obj() wrapper supplies
         * the surrounding braces.
         */
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.SizeScaleMap
        ) {
            writer.name("order")
            IntAdapter.toJson(writer, customScalarAdapters, value.order)
    
            writer.name("sizes")
            NullableStringAdapter.list().toJson(writer, customScalarAdapters, value.sizes)
    
            writer.name("scale")
            // Uses the same buffered wrapper as the read path so the nested object is written with
            // its own braces.
            Scale1.obj(true).toJson(writer, customScalarAdapters, value.scale)
        }
    }

    /**
     * Uses the same read-and-rewind pattern as Brand, taking everything beyond __typename from the
     * image fragment adapter.
     */
    public object Image : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.Image> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.Image {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.rewind()
            val imageFragment = ImageFragmentImpl_ResponseAdapter.ImageFragment.fromJson(reader, customScalarAdapters)
            return com.raldeno.graphql.product.fragment.ProductFragment.Image(
              __typename = __typename!!,
              imageFragment = imageFragment
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.Image
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ImageFragmentImpl_ResponseAdapter.ImageFragment.toJson(writer, customScalarAdapters, value.imageFragment)
        }
    }

    /**
     * Reads in a single pass, and id, path and image must all be present. Its nested image still
     * needs the buffered obj(true) wrapper because Image rewinds.
     */
    public object AvailableOffer : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.AvailableOffer> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "id", 
                "path", 
                "image"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.AvailableOffer {
            var id: Int? = null
            var path: String? = null
            var image: com.raldeno.graphql.product.fragment.ProductFragment.Image? = null
    
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> path = StringAdapter.fromJson(reader, customScalarAdapters)
                    // A plain obj() here would hand Image.fromJson a reader it cannot rewind into
                    // the image fragment.
                    2 -> image = Image.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws NullPointerException through !! if id, path or image is missing from the
            // offer object.
            return com.raldeno.graphql.product.fragment.ProductFragment.AvailableOffer(
              id = id!!,
              path = path!!,
              image = image!!
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.AvailableOffer
        ) {
            writer.name("id")
            IntAdapter.toJson(writer, customScalarAdapters, value.id)
    
            writer.name("path")
            StringAdapter.toJson(writer, customScalarAdapters, value.path)
    
            writer.name("image")
            Image.obj(true).toJson(writer, customScalarAdapters, value.image)
        }
    }

    /**
     * Carries two fragments read from the same JSON object, so the object is read three times:
     * once here for __typename and once for each fragment.
     */
    public object Category : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.Category> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.Category {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Returns to the object's start after the __typename loop so the first fragment sees
            // all fields.
            reader.rewind()
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)
            // A second rewind is needed because the first fragment adapter leaves the reader at
            // the end of the object. Without it the recursive fragment would get an already
            // consumed object.
            reader.rewind()
            val productCategoryFragmentRecursive = ProductCategoryFragmentRecursiveImpl_ResponseAdapter.ProductCategoryFragmentRecursive.fromJson(reader, customScalarAdapters)
            // The typename is checked with !! only now, after both fragments have been parsed.
            return com.raldeno.graphql.product.fragment.ProductFragment.Category(
              __typename = __typename!!,
              productCategoryFragment = productCategoryFragment,
              productCategoryFragmentRecursive = productCategoryFragmentRecursive
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.Category
        ) {
            // Writes the shared __typename once, and then both fragment adapters below add their
            // fields to the same object in the same order fromJson reads them.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer, customScalarAdapters, value.productCategoryFragment)
            ProductCategoryFragmentRecursiveImpl_ResponseAdapter.ProductCategoryFragmentRecursive.toJson(writer, customScalarAdapters, value.productCategoryFragmentRecursive)
        }
    }

    /**
     * Reads in a single pass with no fragment, so ProductFragment wraps it with plain obj().
     */
    public object Gender : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.Gender> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "id", 
                "name"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.Gender {
            var id: String? = null
            var name: String? = null
    
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // name may be absent or JSON null and then stays null in the model, whereas id
                    // is forced with !! and must be present.
                    1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing id throws NullPointerException here.
            return com.raldeno.graphql.product.fragment.ProductFragment.Gender(
              id = id!!,
              name = name
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.Gender
        ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
    
            writer.name("name")
            // NullableStringAdapter writes a JSON null when name is null, so the name key always
            // appears in the output.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        }
    }

    /**
     * All three fields are required. An object missing any of them throws NullPointerException in
     * fromJson.
     */
    public object SizeGuide : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.SizeGuide> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "annotations", 
                "isBrandedSizeGuide", 
                "sizeScaleMaps"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.SizeGuide {
            var annotations: List<String>? = null
            var isBrandedSizeGuide: Boolean? = null
            var sizeScaleMaps: List<com.raldeno.graphql.product.fragment.ProductFragment.SizeScaleMap>? = null
    
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Neither the list nor its entries may be null here, unlike sizes in
                    // SizeScaleMap, so a null entry fails the read.
                    0 -> annotations = StringAdapter.list().fromJson(reader, customScalarAdapters)
                    1 -> isBrandedSizeGuide = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Each map is read with unbuffered obj(), which is enough because SizeScaleMap
                    // never rewinds. Its nested scale gets its own buffered wrapper inside
                    // SizeScaleMap.
                    2 -> sizeScaleMaps = SizeScaleMap.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return com.raldeno.graphql.product.fragment.ProductFragment.SizeGuide(
              annotations = annotations!!,
              isBrandedSizeGuide = isBrandedSizeGuide!!,
              sizeScaleMaps = sizeScaleMaps!!
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.SizeGuide
        ) {
            writer.name("annotations")
            StringAdapter.list().toJson(writer, customScalarAdapters, value.annotations)
    
            writer.name("isBrandedSizeGuide")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isBrandedSizeGuide)
    
            writer.name("sizeScaleMaps")
            SizeScaleMap.obj().list().toJson(writer, customScalarAdapters, value.sizeScaleMaps)
        }
    }

    /**
     * Has the same shape and fragment as Scale but returns a separate model type, used only for
     * SizeScaleMap.scale. The two adapters are not interchangeable because they produce different
     * classes.
     */
    public object Scale1 : Adapter<com.raldeno.graphql.product.fragment.ProductFragment.Scale1> {
    
        public val RESPONSE_NAMES: List<String> = listOf(
                "__typename"
            )
    
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment.Scale1 {
            var __typename: String? = null
            while(true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Rewinds for the scale fragment, which relies on the obj(true) wrapper in
            // SizeScaleMap.
            reader.rewind()
            val scaleFragment = ScaleFragmentImpl_ResponseAdapter.ScaleFragment.fromJson(reader, customScalarAdapters)
            return com.raldeno.graphql.product.fragment.ProductFragment.Scale1(
              __typename = __typename!!,
              scaleFragment = scaleFragment
            )
        }
    
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment.Scale1
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ScaleFragmentImpl_ResponseAdapter.ScaleFragment.toJson(writer, customScalarAdapters, value.scaleFragment)
        }
    }

    /**
     * Root adapter that reads the product object in one pass and delegates each nested field to
     * the adapters above.
     */
    public object ProductFragment : Adapter<com.raldeno.graphql.product.fragment.ProductFragment> {
    
        /**
         * Sets both the index order for the when in fromJson and the write order in toJson, so all
         * three must stay in step when a field is added.
         */
        public val RESPONSE_NAMES: List<String> = listOf(
                "deduplicated", 
                "id", 
                "availableOffers", 
                "brand", 
                "categories", 
                "gender", 
                "scale",
                "sizeGuide"
            )
    
        /**
         * Only deduplicated and id are required. Every other field may be missing or JSON null,
         * and then it is null in the result.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductFragment {
            var deduplicated: Boolean? = null
            var id: String? = null
            var availableOffers: List<com.raldeno.graphql.product.fragment.ProductFragment.AvailableOffer?>? = null
            var brand: com.raldeno.graphql.product.fragment.ProductFragment.Brand? = null
            var categories: List<com.raldeno.graphql.product.fragment.ProductFragment.Category?>? = null
            var gender: com.raldeno.graphql.product.fragment.ProductFragment.Gender? = null
            var scale: com.raldeno.graphql.product.fragment.ProductFragment.Scale? = null
            var sizeGuide: com.raldeno.graphql.product.fragment.ProductFragment.SizeGuide? = null
    
            while(true) {
                // For {"id":"p1","deduplicated":false,"brand":null}, selectName returns 1, then 0,
                // then 3. Brand's nullable() wrapper turns the JSON null into null before
                // Brand.fromJson is reached, and the loop ends with the object.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> deduplicated = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Read the wrapper chain right to left. The outer nullable() allows the whole
                    // list to be null, list() reads the array, the inner nullable() allows null
                    // entries, and obj() reads each entry as an object. obj() is unbuffered
                    // because AvailableOffer does not rewind.
                    2 -> availableOffers = AvailableOffer.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the brand object so Brand.fromJson can rewind into its
                    // fragment.
                    3 -> brand = Brand.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // Each category entry is buffered on its own, which Category needs for its two
                    // rewinds.
                    4 -> categories = Category.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    // Gender and SizeGuide read in one pass, so plain obj() suffices for them.
                    5 -> gender = Gender.obj().nullable().fromJson(reader, customScalarAdapters)
                    6 -> scale = Scale.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    7 -> sizeGuide = SizeGuide.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing deduplicated or id key throws NullPointerException here, while the
            // optional fields pass through as read.
            return com.raldeno.graphql.product.fragment.ProductFragment(
              deduplicated = deduplicated!!,
              id = id!!,
              availableOffers = availableOffers,
              brand = brand,
              categories = categories,
              gender = gender,
              scale = scale,
              sizeGuide = sizeGuide
            )
        }
    
        /**
         * Writes every key even when its value is null, producing explicit JSON nulls. Nested
         * values use the same wrapper chains as fromJson.
         */
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: com.raldeno.graphql.product.fragment.ProductFragment
        ) {
            writer.name("deduplicated")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.deduplicated)
    
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
    
            writer.name("availableOffers")
            AvailableOffer.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.availableOffers)
    
            writer.name("brand")
            Brand.obj(true).nullable().toJson(writer, customScalarAdapters, value.brand)
    
            writer.name("categories")
            Category.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.categories)
    
            writer.name("gender")
            Gender.obj().nullable().toJson(writer, customScalarAdapters, value.gender)
    
            writer.name("scale")
            Scale.obj(true).nullable().toJson(writer, customScalarAdapters, value.scale)
    
            writer.name("sizeGuide")
            SizeGuide.obj().nullable().toJson(writer, customScalarAdapters, value.sizeGuide)
        }
    }
}
