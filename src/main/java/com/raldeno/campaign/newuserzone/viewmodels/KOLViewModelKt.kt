package com.raldeno.campaign.newuserzone.viewmodels

import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.common.accountRepo
import com.raldeno.campaign.newuserzone.fragments.KOLListFragmentArgs
import com.raldeno.campaign.newuserzone.models.GenderSelectionModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Registers a Koin factory that builds KOLViewModel from fragment arguments. The gender comes from
 * the JSON in params when it parses to a model with a gender, and otherwise from the account's
 * selected gender.
 */
val kolViewModelModule: Module = module {
    viewModel { (params: KOLListFragmentArgs) ->
        val genderSelectionModel = params.params?.run {
            moshi.adapter(GenderSelectionModel::class.java).fromJson(this)
        }
        val gender = genderSelectionModel?.genderType ?: accountRepo.selectedGender
        KOLViewModel(gender, get())
    }
}
