package app.support

import android.os.Build
import android.util.Log
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import com.google.firebase.crashlytics.FirebaseCrashlytics

object DateUtils {
    fun formatDate(dateStr: String?): String? {
        val date = parseDate(dateStr)
        if (date == null) return null
        // Day and month without leading zeros, four-digit year.
        val dateFormatOut = SimpleDateFormat("d.M.yyyy", Locale.US)
        var formatted: String? = null
        // Any formatting error yields null, like a parse failure.
        try {
            formatted = dateFormatOut.format(date)
        } catch (e: Exception) {
        }
        return formatted
    }

    fun parseDate(dateStr: String?): Date? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+. Any offset in the text is dropped and the local time is read in the device
            // zone; a null or unparsable text falls through to the log below.
            try {
                return Date.from(LocalDateTime.parse(dateStr, DateTimeFormatter.ISO_DATE_TIME).atZone(ZoneId.systemDefault()).toInstant())
            } catch (e: Exception) {
            }
        } else {
            val formats = arrayOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ"
            )
            // Tried in order; the first pattern that parses wins.
            for (format in formats) {
                val dateFormatIn = SimpleDateFormat(format)
                try {
                    return dateFormatIn.parse(dateStr)
                } catch (e: Exception) {
                    continue
                }
            }
        }
        // Reached only when the text did not parse.
        val msg = "Error parsing date: $dateStr"
        Log.e("DateUtils", msg)
        FirebaseCrashlytics.getInstance().log(msg)
        return null
    }
}
