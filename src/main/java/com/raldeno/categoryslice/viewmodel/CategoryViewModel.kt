package com.raldeno.categoryslice.viewmodel

import com.raldeno.appservice.brand.BrandService
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.pandakit.content.ContentRepository
import com.raldeno.pandakit.repos.BrandRepository
import com.raldeno.pandakit.repos.PreferenceRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val categoryViewModel = module {
    // Declared as single, so every CategoryViewModel shares one instance.
    single { ContentRepository() }
    single { BrandRepository(ApiClient.retrofit.create(BrandService::class.java)) }
    viewModel {
        // PreferenceRepository is not declared in this module, so another loaded Koin module must
        // provide it.
        CategoryViewModel(
            getAccountRepo(), get<ContentRepository>(),
            get<BrandRepository>(), get<PreferenceRepository>()
        )
    }
}
