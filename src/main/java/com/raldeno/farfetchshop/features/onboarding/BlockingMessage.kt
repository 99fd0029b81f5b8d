/*
 * Wraps a map of message texts keyed by name; Serializable so it can travel as a navigation
 * argument.
 */
package com.raldeno.farfetchshop.features.onboarding

import java.io.Serializable
import java.util.HashMap

data class BlockingMessage(val messages: HashMap<String, String>) : Serializable
