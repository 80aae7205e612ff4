package app.details.support

/** A title-and-value row as the details view model builds it; a missing title or value is an empty string. */
fun TitleValueItem(title: Any? = "", value: Any? = ""): TitleValueItem = TitleValueItem(title, 0, value)

