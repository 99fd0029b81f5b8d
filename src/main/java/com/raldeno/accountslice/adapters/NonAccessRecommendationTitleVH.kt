package com.raldeno.accountslice.adapters

import com.raldeno.accountslice.databinding.ViewNonAccessRecommendationTitleBinding

/** The static title row above the non-access recommendations; its text comes from the layout. */
class NonAccessRecommendationTitleVH(
    val binding: ViewNonAccessRecommendationTitleBinding
) : NonAccessViewHolder(binding.root)
