/*
 * Returns true when the receiver contains the fixed substring anywhere within it.
 */
package com.raldeno.pandakit.sizeguide

internal fun String.isCnScale(): Boolean = this.contains("中国")
