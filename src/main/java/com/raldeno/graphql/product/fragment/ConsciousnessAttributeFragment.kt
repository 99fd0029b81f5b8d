/*
 * Carries one attribute's id and name, with a description that may be null.
 */
package com.raldeno.graphql.product.fragment

import com.apollographql.apollo3.api.Fragment

data class ConsciousnessAttributeFragment(
  val description: String?,
  val id: String,
  val name: String,
) : Fragment.Data
