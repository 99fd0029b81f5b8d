/*
 * Re-exports the product slice's SizeSelectParameter so callers here need no other import.
 */
package com.raldeno.pandakit.navigations

typealias SizeSelectParameter = com.raldeno.productslice.model.navigation.SizeSelectParameter
