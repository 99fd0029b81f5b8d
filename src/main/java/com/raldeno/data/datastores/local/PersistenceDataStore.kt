package com.raldeno.data.datastores.local

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Key-value store of simple values and JSON-serialised objects. Every getter falls back to the
 * caller's default when nothing is stored under the name.
 */
interface PersistenceDataStore {
    /**
     * Get the stored persistence value
     * @param name {String} Preference Key
     * @param defValue default {String} value for null case
     * @return {String} Preference value
     */
    operator fun get(name: String, defValue: String): String
    /**
     * Get the stored persistence value as Int
     * @param name {String} Preference Key
     * @param defValue default {Int} value for null case
     * @return {Int} Preference value
     */
    operator fun get(name: String, defValue: Int): Int
    /**
     * Get the stored persistence value as Boolean
     * @param name {String} Preference Key
     * @param defValue default {Boolean} value for null case
     * @return {Boolean} Preference value
     */
    operator fun get(name: String, defValue: Boolean): Boolean
    /**
     * Get the stored persistence value as Long
     * @param name {String} Preference Key
     * @param defValue default {Long} value for null case
     * @return {Long} Preference value
     */
    operator fun get(name: String, defValue: Long): Long
    /**
     * Saves Object with passed key
     *
     * @param key
     * @param value
     * @param gson
     * @param <T>
     *
     * @return `true` if data saved, `false` otherwise
     */
    fun <T> save(key: String, value: T, gson: Gson): Boolean
    /**
     * Saves simple data type
     *
     * @param key
     * @param value can be any basic type of Java
     *
     * @return `true` if data saved, `false` otherwise
     */
    fun save(key: String, value: Any): Boolean
    /**
     * Removes object with the given key
     *
     * @param key item to delete
     *
     * @return `true` if data removed, `false` otherwise
     */
    fun remove(key: String): Boolean
    /**
     * Clears all data from store
     *
     * @return `true` if data cleared, `false` otherwise
     */
    fun clearAll(): Boolean

    /**
     * Decodes the JSON stored under key into type using the given gson, returning defValue when
     * nothing is stored. The value must have been written as a JSON string, as save with a Gson or
     * saveObject do.
     */
    fun <T> getObject(key: String, defValue: T, gson: Gson, type: Type): T

    /**
     * Serialises obj to JSON under name. Unlike the save methods, it reports no success or failure
     * to the caller.
     */
    fun <T> saveObject(name: String, obj: T)

    /**
     * Get the object from PersistenceRepository. `Note:` Use only for basic objects
     * @param name {String} Key
     * @param objectClass The class type `<User>`
     * @param defValue `<User>` The Default Object
     *
     * @param <T>
     *
     * @return `<T>` The Object
     */
    fun <T> getObjectByClass(
        name: String?,
        objectClass: Class<T>,
        defValue: T?
    ): T?

    /**
     * Get the object from PersistenceRepository. `Note:` Use only for generics
     * @param name {String} Key
     * @param type The object type `new Type()`
     * @param defValue `<T>` The Default Object
     *
     * @param <T>
     *
     * @return `<T>` The Object
     */
    fun <T> getObjectByType(
        name: String,
        type: Type,
        defValue: T?
    ): T?
}
