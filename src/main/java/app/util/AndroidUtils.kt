package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.text.Normalizer
import sk.eltanor.mobile.zuch.R

/** The text without diacritics, e.g. "Košice" gives "Kosice". */
fun removeDiacritics(text: String): String =
    Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's space in the layout; hide() uses GONE, which frees it.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Fragment.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

/**
 * Same as getColorCompat. It goes through requireContext, so it throws when the fragment is
 * detached.
 */
fun Fragment.getColor(@ColorRes id: Int): Int = getColorCompat(id)

/** Opens the mail app with a message to the support address (the administrator). */
fun Fragment.sendSupportEmail(subject: String) {
    // SENDTO with a bare mailto: URI limits the match to mail apps; the address goes in
    // EXTRA_EMAIL.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    // With no mail app installed, a toast tells the user instead of a crash.
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(requireContext(), R.string.error_no_email_app, Toast.LENGTH_LONG).show()
    }
}

/** The same message, with the app's name as the default subject. */
@JvmOverloads
fun Fragment.sendFeedbackEmail(subject: String? = null) = sendSupportEmail(subject ?: getString(R.string.app_name))
