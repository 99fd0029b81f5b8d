package com.raldeno.appkit.utils

import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.localizedString
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

enum class FractionDigits(val digits: Int) { ZERO(0), ONE(1), MEDIUM(2), TWO(2) }

enum class DatePattern(val pattern: String) {
    NATURAL_DATE("MM/dd"),
    NATURAL_DATE_WITH_YEAR("yyyy/MM/dd"),
    ABBREVIATION_DATE_WITH_YEAR("MMM dd, yyyy");

    val value: String get() = pattern
}

/** Grouped number format of this locale. */
fun Locale.numberFormat(): NumberFormat = NumberFormat.getNumberInstance(this)

fun NumberFormat.formatToString(
    value: Number,
    fractionDigits: FractionDigits = FractionDigits.TWO,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): String = (clone() as NumberFormat).apply {
    minimumFractionDigits = fractionDigits.digits
    maximumFractionDigits = fractionDigits.digits
    this.roundingMode = roundingMode
}.format(value)

fun getCurrencySymbol(locale: Locale): String =
    runCatching { Currency.getInstance(locale).getSymbol(locale) }.getOrDefault("")

fun DateTime.isSameDay(other: DateTime): Boolean = toLocalDate() == other.withZone(zone).toLocalDate()

/** ISO-8601 text with milliseconds and offset, e.g. 2024-01-31T10:15:30.000+08:00. */
fun DateTime.getIsoDateString(): String = ISODateTimeFormat.dateTime().print(this)

@JvmName("isoDateStringOf")
fun getIsoDateString(dateTime: DateTime): String = dateTime.getIsoDateString()

class NoInternetException(
    override val message: String = localizedString(R.string.error_generic_network_body)
) : java.io.IOException(message)

object RegexUtil {
    enum class Type(val regex: Regex) {
        PHONE(Regex("^1\\d{10}$")),
        EMAIL(Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")),
        CHINESE(Regex("^[\\u4e00-\\u9fa5]+$")),
        NAME_AND_PWD(Regex("^[^\\s]{1,50}$"))
    }

    fun matches(input: CharSequence, type: Type): Boolean = type.regex.matches(input)

    fun isValid(input: CharSequence, type: Type): Boolean = matches(input, type)

    fun isMatch(input: CharSequence, type: Type): Boolean = matches(input, type)
}
