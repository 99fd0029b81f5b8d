/*
 * Declares an open base class with no members for subclasses to extend.
 */
package com.raldeno.ui

open class Event
