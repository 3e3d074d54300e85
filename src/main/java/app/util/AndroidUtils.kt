package app.util

import java.text.Normalizer

/** The text without diacritics, e.g. "Košice" gives "Kosice". */
fun removeDiacritics(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")
