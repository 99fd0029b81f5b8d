/*
 * Holds the inputs of one recommendation request as an immutable value, where only strategyName is
 * required and every other field defaults to null, except isUserLoggedIn, which defaults to false.
 */
package com.raldeno.domainmodels.recommendations

data class Recommendations @JvmOverloads constructor(
    val strategyName: String,
    val recommendationType: Int? = null,
    val productId: Int? = null,
    val brandId: Int? = null,
    val howMany: Int? = null,
    val userId: String? = null,
    val countryCode: String? = null,
    val categoryId: Int? = null,
    val genderId: String? = null,
    val productsToExclude: String? = null,
    val productsRecentlyViewed: String? = null,
    val userType: String? = null,
    val userIdentifier: String? = null,
    val correlationId: String? = null,
    val isUserLoggedIn: Boolean = false
) {

    companion object {

        /**
         * Only for Java callers.
         */
        @Deprecated(
            "Do not use this method. Use Recommendations constructor directly." +
                    " This is only a temporary solution for Java classes",
            replaceWith = ReplaceWith("Recommendations(categoryId, productId, genderId, strategyName)")
        )
        @JvmStatic
        fun create(
            categoryId: Int,
            productId: Int,
            genderId: String,
            strategyName: String
        ): Recommendations {
            // Named arguments map the factory's reordered parameters into their slots, and all
            // other fields keep their defaults, so create(3, 7, "f", "s") leaves brandId null and
            // isUserLoggedIn false.
            return Recommendations(
                categoryId = categoryId,
                productId = productId,
                genderId = genderId,
                strategyName = strategyName,
            )
        }
    }
}
