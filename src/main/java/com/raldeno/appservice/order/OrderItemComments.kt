package com.raldeno.appservice.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/** Whether the user has commented on an order item yet. */
enum class CommentStatus {
    @Json(name = "WaitingComment") WAITING_COMMENT,
    @Json(name = "Commented") COMMENTED
}

/** How a comment dimension is answered: by choosing an option or by writing text. */
enum class DimensionType {
    @Json(name = "Option") OPTION,
    @Json(name = "Text") TEXT
}

/** The comment form of an order item (its dimensions) or the comment given. */
@JsonClass(generateAdapter = true)
data class OrderItemComments(
    val dimensions: List<Dimension>?,
    val submitDate: DateTime?,
    val title: String?
) {
    @JsonClass(generateAdapter = true)
    data class Dimension(
        val code: String?,
        val commentText: CommentText?,
        val hint: String?,
        val name: String?,
        val options: Options?,
        val type: DimensionType?
    ) {
        val title: String? get() = name

        data class CommentText(val text: String? = null, val maxLength: Int? = null)

        data class Options(val values: List<Value>? = null, val selectedValue: String? = null) {
            data class Value(val code: String? = null, val name: String? = null)
        }
    }
}

/** The answers the user submits for an order item's comment dimensions. */
@JsonClass(generateAdapter = true)
data class OrderItemCommentsForm(val dimensions: List<Dimension>?) {
    @JsonClass(generateAdapter = true)
    data class Dimension(
        val code: String,
        val comment: String?,
        val selectedValue: String?,
        val type: DimensionType?
    )
}
