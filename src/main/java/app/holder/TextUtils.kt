package app.holder

/**
 * True when the text has at least one character that is not whitespace.
 */
fun String?.isNonBlank(): Boolean = !isNullOrBlank()
