/*
 * Holds a recommendation's module id and two indices, each defaulting to -1; toString omits
 * moduleId.
 */
package com.raldeno.domain.models

data class RecommendationCoordinatesUIModel(
    var moduleId: Int? = -1,
    var verticalIndex: Int? = -1,
    var horizontalIndex: Int? = -1
) {
    override fun toString(): String {
        return "($verticalIndex,$horizontalIndex)"
    }
}
