package com.raldeno.toolkit.security

/**
 * Generates or loads the key used to perform the encryption.
 */
interface KeyGenerator {
    /**
     * @return whether the stored key has changed,
     * regarding a previous loadOrGenerateKeys() call
     */
    fun keyChanged(): Boolean

    /**
     * @return whether the key is backed by hardware
     */
    fun isHardwareBacked(): Boolean

    /**
     * @return the generated or loaded key
     */
    fun loadOrGenerateKeys(): String
}
