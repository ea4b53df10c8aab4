/*
 * Decodes Base64 text with Android's default flags into a string, optionally split on commas.
 */
package de.velvilia.evo.validator

import android.util.Base64

fun decodeBase64String(encodedValue: String): String {
    return String(Base64.decode(encodedValue, Base64.DEFAULT))
}

fun decodeCommaSeparatedBase64String(encodedValue: String): List<String> {
    return decodeBase64String(encodedValue).split(",")
}
