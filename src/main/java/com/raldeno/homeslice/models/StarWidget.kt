/*
 * Holds the content of one home-screen widget as nullable fields plus a list of nested cards, and
 * derives a StarUiState from the whole object through a getter.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.ElementType
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.content.models.BWMedia

data class StarWidget(
    override val title: String?,
    override var deepLink: String?,
    val titleColor: String?,
    val subTitle: String?,
    val subTitleColor: String?,
    val description: String?,
    val descriptionColor: String?,
    val media: BWMedia?,
    val layer: BWMedia?,
    @ElementType(elementClazz = Card::class)
    val cards: List<Card>?,
    val ctaTitle: String?,
    val ctaDeepLink: String?,
    val genderType: GenderType?
) : HomeWidget() {
    /**
     * Has no backing field, so StarUiState.from runs again on every read and reflects the current
     * deepLink.
     */
    val uiState: StarUiState get() = StarUiState.from(this)

    data class Card(
        val title: String?,
        val media: BWMedia?,
        val deepLink: String?
    )
}
