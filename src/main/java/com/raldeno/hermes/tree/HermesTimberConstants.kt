/*
 * Shared string constants used by the Timber tree and its wrapper.
 */
package com.raldeno.hermes.tree

internal object HermesTimberConstants {
    /**
     * A parsed tag equal to this sends the event through Hermes.success() instead of priority.
     */
    const val SUCCESS = "SUCCESS"
    const val TIMBER_TAG = "Timber"
}
