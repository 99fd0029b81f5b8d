package com.raldeno.domain.services.contracts

import com.raldeno.domain.di.annotations.ServiceComponent

/**
 * Contract of the product search service; it declares no members yet.
 */
@ServiceComponent
interface ProductSearchService
