package com.raldeno.ui.usecases

/**
 * Extracts the image URL that best fits the size of the target view.
 * This method expects the default images with size as a string containing the number of pixels only, so it should not be used with segment size specific parameters.
 */


class GetTargetImageUrlUseCase {

    data class DefaultImage(
        val size: String,
        val url: String
    )

    companion object {
        private val sizePattern = Regex("\\d+(?:\\.\\d+)?")
    }

    operator fun invoke(
        images: Collection<DefaultImage>,
        width: Int
    ): String? {
        if (images.isEmpty()) return null

        // Picks the first numeric size reaching width, in collection order, not the closest;
        // otherwise the first image. E.g. 300, 600, 1000 with width 400 gives 600.
        return (images.filter {
            it.size.matches(sizePattern)
        }.firstOrNull {
            it.size.toDouble() >= width
        } ?: images.firstOrNull())?.url
    }
}
