/*
 * Names the role a component plays in a message, from layout parts such as Header, Body and Footer
 * to inline text, links, images and actions. Gson matches each constant to the exact capitalised
 * string in its annotation, so matching is case sensitive, and an unrecognised name deserializes
 * to null.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

enum class ComponentNameDTO {
    @SerializedName("Tag")
    TAG,

    @SerializedName("Title")
    TITLE,

    @SerializedName("Description")
    DESCRIPTION,

    @SerializedName("Summary")
    SUMMARY,

    @SerializedName("POS")
    POS,

    @SerializedName("Header")
    HEADER,

    @SerializedName("Body")
    BODY,

    @SerializedName("TextGroup")
    TEXT_GROUP,

    @SerializedName("Actions")
    ACTIONS,

    @SerializedName("PromocodeCopyTo")
    PROMOCODE_COPY_TO,

    @SerializedName("TCSLink")
    TCSLINK,

    @SerializedName("SizeDetails")
    SIZE_DETAILS,

    @SerializedName("InlineText")
    INLINE_TEXT,

    @SerializedName("InlineLink")
    INLINE_LINK,

    @SerializedName("Paragraph")
    PARAGRAPH,

    @SerializedName("NumericValue")
    NUMERIC_VALUE,

    /**
     * The serialized key differs from the constant name, so a search for the JSON value has to use
     * the annotation string.
     */
    @SerializedName("TCsSumLink")
    SUM_LINK_VALUE,

    @SerializedName("Link")
    LINK_VALUE,

    @SerializedName("Card")
    CARD,

    @SerializedName("Content")
    CONTENT,

    @SerializedName("Footer")
    FOOTER,

    @SerializedName("Callout")
    CALLOUT,

    @SerializedName("Image")
    IMAGE,

    @SerializedName("Dismiss")
    DISMISS,

    @SerializedName("Modal")
    MODAL,

    @SerializedName("ButtonLink")
    BUTTON_LINK
}
