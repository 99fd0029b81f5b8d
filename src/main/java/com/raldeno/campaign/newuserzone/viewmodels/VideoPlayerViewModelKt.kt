/*
 * Registers a Koin module that supplies VideoPlayerViewModel instances.
 */
package com.raldeno.campaign.newuserzone.viewmodels

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val videoPlayerViewModel = module {
    viewModel { VideoPlayerViewModel() }
}
