package dates

import java.text.DateFormat
import java.util.Date

/**
 * Date and time of a timestamp in milliseconds, in the default locale's medium style.
 */
fun formatTimestampToDate(timestamp: Long): String =
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(Date(timestamp))
