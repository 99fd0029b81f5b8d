/*
 * Models one custom device attribute for kotlinx.serialization, mapping its fields to the JSON
 * keys name, value, type and gmt_ts; the untyped value is written through AnySerializer, and type
 * is left out of decoding input without error because it defaults to null.
 */
package com.moengage.core.internal.model.data

import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.serializers.AnySerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
internal data class DeviceAttributeDataPoint(
    @SerialName("name")
    val attributeName: String,
    @SerialName("value")
    @Serializable(with = AnySerializer::class)
    val attributeValue: Any,

    /** Type is not required. */
    @SerialName("type")
    val attributeType: DeviceAttributeType? = null,
    @Transient
    val attributeDataType: DataTypes = DataTypes.STRING,
    @SerialName("gmt_ts")
    val trackedTime: Long
)
