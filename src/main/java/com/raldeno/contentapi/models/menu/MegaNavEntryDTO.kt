/*
 * Open Serializable base for mega-nav entries; the subclasses shown here override its title
 * property.
 */
package com.raldeno.contentapi.models.menu

import java.io.Serializable

open class MegaNavEntryDTO(open var title: String = "") : Serializable
