package com.raldeno.domain.services.implementation.product_search

import com.raldeno.domain.services.contracts.ProductSearchService

/**
 * Default implementation of "ProductSearchService"
 */
class ProductSearchServiceDefault : ProductSearchService
