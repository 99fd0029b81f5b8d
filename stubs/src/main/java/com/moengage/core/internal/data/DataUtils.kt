// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.data

import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.DataTypes
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/** Attribute names that the backend knows under another name; the stand-in knows of none. */
val BACKEND_NAME_MAPPER: Map<String, String> = emptyMap()

fun Any.getDataType(): DataTypes = when (this) {
    is String -> DataTypes.STRING
    is Boolean -> DataTypes.BOOLEAN
    is Byte, is Short, is Int, is Long -> DataTypes.INTEGER
    is Number -> DataTypes.DOUBLE
    is Date -> DataTypes.DATE
    is Array<*>, is Collection<*>, is JSONArray -> DataTypes.ARRAY
    else -> DataTypes.OBJECT
}

/** Whether the attribute is shared across a portfolio of apps; the stand-in knows of no such attribute. */
fun isPortfolioLevelAttribute(attribute: Attribute): Boolean = false
