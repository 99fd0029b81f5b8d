package com.raldeno.domain.usecase.date

import android.text.format.DateFormat
import com.raldeno.domain.usecase.SimpleUseCase
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Usecase to parse a date to String in the specified format.
 *
 * @param inputDateFormat format of the date we want to parse. Default to '2022-06-20T14:43:00.000Z'
 * @param outputDateFormat date pattern to parse the Date. Default to 'yyyy-MM-dd'T'HH:mm:ss.SSS'Z''
 * @param locale java LocalIdentifier to parse the Date as string
 */
class ParseDateUseCase(
    private val inputDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    private val outputDateFormat: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    val locale: Locale = Locale.getDefault()
) : SimpleUseCase<String, String>() {
    override fun execute(query: String): String {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        val inputFormat = SimpleDateFormat(inputDateFormat, locale)

        // outputDateFormat is used as a skeleton that is reordered for the locale, so the final
        // pattern can differ from the one given.
        val pattern = DateFormat.getBestDateTimePattern(locale, outputDateFormat)

        val outputFormat = SimpleDateFormat(pattern, locale)
        // Unparseable input gives an empty string instead of an exception.
        return try {
            outputFormat.format(inputFormat.parse(query))
        } catch (exception: ParseException) {
            ""
        }
    }
}
