package com.raldeno.farfetchshop.features.refine

/**
 * Presenter of the refine screens that list one filter's values with no rules of their own
 * (same-day and 90-minute delivery); a concrete class, as the fragment builds it from its type.
 */
class RefineSingleFilterPresenter : RefineFilterPresenter<BaseRefineCallback>()
