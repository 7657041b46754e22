/*
 * Gson deserializer for BigDecimal that tries the standard numeric parse, then a cleaned copy of
 * the string form, and returns zero when both fail.
 */
package com.selnodex.internal.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.regex.Pattern

internal class BigDecimalTypeAdapter : JsonDeserializer<BigDecimal> {

    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): BigDecimal = try {
        jsonElement.asBigDecimal
    } catch (e: NumberFormatException) {
        try {
            // For example, "12,5 kg" becomes "12.5" and "-3" becomes "3", while an empty result or
            // one with two dots makes the next line throw and fall to zero.
            val stringValue = jsonElement.asString
                .replace(",", ".")
                .replace(Pattern.compile("[^0-9.]").toRegex(), "")
            BigDecimal(stringValue)
        } catch (e1: NumberFormatException) {
            BigDecimal.ZERO
        }
    }
}
