package app.holder

/**
 * True when the text has at least one character that is not whitespace.
 */
fun String?.isNonBlank(): Boolean = !isNullOrBlank()

/**
 * Lower-case hexadecimal text of the bytes, two digits each.
 */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
