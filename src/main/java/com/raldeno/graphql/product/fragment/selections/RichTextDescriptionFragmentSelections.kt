/*
 * Selects the single field richTextContent, typed Any and given no nested selections, so its value
 * is taken whole.
 */
package com.raldeno.graphql.product.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.raldeno.graphql.product.type.Any

object RichTextDescriptionFragmentSelections {
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "richTextContent",
      type = Any.type
    ).build()
  )
}
