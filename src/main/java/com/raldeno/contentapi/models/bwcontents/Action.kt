/*
 * Holds a title and an action string, both empty by default, and is Serializable.
 */
package com.raldeno.contentapi.models.bwcontents

import java.io.Serializable

class Action(var title: String = "", var action: String = "") : Serializable
