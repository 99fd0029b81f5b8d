/*
 * Converts JSON to and from the recursive product-category fragment model with Apollo Kotlin
 * adapters, using one object adapter per nesting level. The root adapter reads an optional parent
 * and an optional children list. The parent chain continues through Parent, Parent1 and Parent2,
 * and the child chain through Child, Child1 and Child2, so the selection reaches three levels up
 * and three levels down. Each nested adapter first pulls its own named fields, then rewinds the
 * reader and passes the same object to ProductCategoryFragmentImpl_ResponseAdapter to fill the
 * shared category fragment. Nested adapters are wrapped with obj(true), so the rewind runs on a
 * buffered copy of the object.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * The seven adapters hold no mutable state. Each one refers to the next level only by name, and a
 * level whose RESPONSE_NAMES lacks parent or children is where that chain ends.
 */
public object ProductCategoryFragmentRecursiveImpl_ResponseAdapter {
    /**
     * Unlike the nested adapters, the root never rewinds and reads no fragment fields, so its
     * model has only parent and children.
     */
    public object ProductCategoryFragmentRecursive : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive> {
        /**
         * The order of this list matters: selectName returns an index into it, so index 0 maps to
         * parent and index 1 to children in fromJson.
         */
        public val RESPONSE_NAMES: List<String> = listOf(
            "parent",
            "children"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive {
            var parent: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent? = null
            var children: List<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child>? = null
            // Names may arrive in any order, and the loop stops once selectName yields an index
            // outside the list. A key missing from the JSON leaves its variable null, which both
            // nullable properties accept.
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the parent object so that Parent.fromJson can rewind it, and
                // nullable() turns a JSON null into a null parent. For example,
                // {"parent":null,"children":[]} gives parent = null and children = an empty list.
                0 -> parent = Parent.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // list() reads each array element with Child. The list itself may be null, but its
                // elements may not.
                1 -> children = Child.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive(
              parent = parent,
              children = children
            )
        }

        /**
         * Writes only names and values; the enclosing object is begun and ended by the caller.
         * Both keys are always written, and a null parent or null children becomes a JSON null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive) {
            writer.name("parent")
            Parent.obj(true).nullable().toJson(writer, customScalarAdapters, value.parent)
            writer.name("children")
            Child.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.children)
        }
    }

    /**
     * First level up: reads __typename and the next parent (Parent1), and also carries the full
     * category fragment read from the same JSON object.
     */
    public object Parent : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent> {
        public val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "parent"
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent {
            var __typename: String? = null
            var _parent: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent1? = null
            // Same loop as the root, but the indices refer to this adapter's list, where 0 is
            // __typename and 1 is parent.
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // Parent1 is also wrapped in obj(true), because its own fromJson rewinds in the
                // same way.
                1 -> _parent = Parent1.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }
            // The fragment's fields are read again from the start of the object
            reader.rewind()
            // The rewind works only because the caller wrapped this adapter with obj(true), which
            // gives a reader that can start over. The fragment adapter then reads its own names
            // from the object that the loop above has just passed over.
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)

            // __typename!! throws a NullPointerException when the object had no __typename key.
            // parent stays null when its key was absent or null.
            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent(
              __typename = __typename!!,
              parent = _parent,
              productCategoryFragment = productCategoryFragment
            )
        }

        /**
         * The output object holds both field sets: this adapter's own keys first, then whatever
         * the fragment adapter writes.
         */
        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("parent")
            Parent1.obj(true).nullable().toJson(writer, customScalarAdapters,
                value.parent)
            // The fragment is written last, in the same order that fromJson reads it back after
            // the rewind.
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
                customScalarAdapters, value.productCategoryFragment)
        }
    }

    /**
     * First level down: reads each element of the root's children array, including its own
     * children (Child1) and the category fragment.
     */
    public object Child : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child> {
        public val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "children"
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child {
            var __typename: String? = null
            var _children: List<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child1>? = null
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // A null children value gives null and an empty array gives an empty list.
                // Otherwise each element goes through Child1 on a buffered copy.
                1 -> _children = Child1.obj(true).list().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }
            // The fragment's fields are read again from the start of the object
            reader.rewind()
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)

            // As in Parent, a missing __typename makes __typename!! throw, and the exception
            // propagates out of every enclosing fromJson in this file.
            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child(
              __typename = __typename!!,
              children = _children,
              productCategoryFragment = productCategoryFragment
            )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("children")
            // children is written even when null, so the output keeps the difference between a
            // null list and an empty one.
            Child1.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.children)
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
                customScalarAdapters, value.productCategoryFragment)
        }
    }

    /**
     * Second level up, reached through Parent.parent; it reads the level above it through Parent2.
     */
    public object Parent1 : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent1> {
        public val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "parent"
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent1 {
            var __typename: String? = null
            var _parent: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent2? = null
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // Example: in {"parent":{"parent":{"parent":{...}}}}, the first nested object is
                // read by Parent, the second by Parent1 and the innermost here by Parent2.
                1 -> _parent = Parent2.obj(true).nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }
            // The fragment's fields are read again from the start of the object
            reader.rewind()
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)

            // The same null rules apply as in Parent: __typename must be present, while parent may
            // stay null.
            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent1(
              __typename = __typename!!,
              parent = _parent,
              productCategoryFragment = productCategoryFragment
            )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent1,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("parent")
            Parent2.obj(true).nullable().toJson(writer, customScalarAdapters,
                value.parent)
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
                customScalarAdapters, value.productCategoryFragment)
        }
    }

    /**
     * Last level up. Its RESPONSE_NAMES has no parent entry, so no higher ancestor is read into
     * the model here.
     */
    public object Parent2 : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent2> {
        public val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent2 {
            var __typename: String? = null
            // With only one name, index 0 is the only branch, and any other result ends the loop.
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // The fragment's fields are read again from the start of the object
            reader.rewind()
            // After the rewind, the fragment adapter reads the same object that the loop used only
            // for __typename.
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)

            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent2(
              __typename = __typename!!,
              productCategoryFragment = productCategoryFragment
            )
        }

        /**
         * Writes no parent key, matching fromJson, which never reads one.
         */
        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Parent2,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
                customScalarAdapters, value.productCategoryFragment)
        }
    }

    /**
     * Second level down, used for each element of Child.children; its own children are read by
     * Child2.
     */
    public object Child1 : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child1> {
        public val RESPONSE_NAMES: List<String> = listOf(
            "__typename",
            "children"
        )

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child1 {
            var __typename: String? = null
            var _children: List<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child2>? = null
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // Child2 is buffered with obj(true) because Child2.fromJson rewinds before reading
                // the fragment.
                1 -> _children = Child2.obj(true).list().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }
            // The fragment's fields are read again from the start of the object
            reader.rewind()
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)

            // children stays null when the key was absent, while a missing __typename throws at
            // the !!.
            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child1(
              __typename = __typename!!,
              children = _children,
              productCategoryFragment = productCategoryFragment
            )
        }

        /**
         * Mirrors Child.toJson one level deeper, writing __typename, then children, then the
         * fragment fields.
         */
        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child1,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("children")
            // Each element is written by Child2, and a null list is written as a JSON null.
            Child2.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.children)
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
                customScalarAdapters, value.productCategoryFragment)
        }
    }

    /**
     * Last level down. Without a children entry, nothing deeper than this level is modelled, just
     * as Parent2 ends the parent chain.
     */
    public object Child2 : Adapter<com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child2> {
        public val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        /**
         * __typename is the only name matched here. The rest of the object is left to the fragment
         * adapter after the rewind.
         */
        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child2 {
            var __typename: String? = null
            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // The fragment's fields are read again from the start of the object
            reader.rewind()
            val productCategoryFragment = ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.fromJson(reader, customScalarAdapters)

            return com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child2(
              __typename = __typename!!,
              productCategoryFragment = productCategoryFragment
            )
        }

        /**
         * Writes __typename and then the fragment's fields, with no children key.
         */
        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: com.raldeno.graphql.product.fragment.ProductCategoryFragmentRecursive.Child2,
        ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            ProductCategoryFragmentImpl_ResponseAdapter.ProductCategoryFragment.toJson(writer,
                customScalarAdapters, value.productCategoryFragment)
        }
    }
}
