package mappers

import com.raldeno.common.logging.AppLogger
import com.raldeno.data.DataResponse
import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity
import com.raldeno.data.utils.Constants

/**
 * Turns a country zone response into its zone id: the stored id, or the first zone of a fetched
 * list. A failed response is logged under [messageRes] and gives [Constants.INVALID]; an id
 * passes through unchanged.
 */
class ErrorCodeMapper(private val messageRes: Int) {
    fun apply(response: Any?): Int = when (response) {
        is Int -> response
        is DataResponse<*> -> response.error?.let { error ->
            AppLogger.tag("ErrorCodeMapper").e(error, "Error $messageRes")
            Constants.INVALID
        } ?: when (val data = response.data) {
            is Int -> data
            is List<*> -> (data.firstOrNull() as? CountryZoneEntity)?.id ?: Constants.INVALID
            else -> Constants.INVALID
        }
        else -> Constants.INVALID
    }
}
