package com.raldeno.accountslice.models

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType

/** Whether this is the gender the user browses. */
fun GenderType.isSelect(): Boolean = this == accountRepo.selectedGender

fun isSelected(gender: GenderType): Boolean = gender.isSelect()
