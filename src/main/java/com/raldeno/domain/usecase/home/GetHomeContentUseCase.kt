package com.raldeno.domain.usecase.home

/** Loads the home page modules of the user's department. */
typealias GetHomeContentUseCase = com.raldeno.feature.cubes.usecases.LoadBrandHomeModuleUseCase
