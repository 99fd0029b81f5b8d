/*
 * Input for GetExclusiveSetsUseCase: the gender category code it matches.
 */
package com.raldeno.domain.usecase.exclusives

data class GetExclusiveSetsData(val genderCategory: Int)
