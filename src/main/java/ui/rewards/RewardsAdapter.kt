/*
 * Shows a rewards list in a RecyclerView with three row kinds, chosen by each item's viewType: 1
 * is a header with a localized date and bonus, 2 is a note with the bonus cut reason, and any
 * other value is a maintenance row. getItemViewType maps the item to a type id, onCreateViewHolder
 * inflates the layout for that id, and onBindViewHolder casts the holder back by the same id and
 * fills it. Assigning items is a plain property write and does not notify the RecyclerView.
 */
package ui.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.rewards.RewardsListItem

class RewardsAdapter(
  items: List<RewardsListItem>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  // Starts with the list passed in; a null list shows no rows until one is assigned
  var items: List<RewardsListItem>? = items

  /**
   * Ids follow getItemViewType, so 3 and any unlisted id fall to the maintenance layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      2 -> {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.li_rewards_note, parent,
          false)
        RewardsNoteViewHolder(rootView)
      }
      1 -> {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.li_rewards_header,
          parent, false)
        RewardsHeaderViewHolder(rootView)
      }
      else -> {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.li_rewards_maintenance,
          parent, false)
        RewardsMaintenanceViewHolder(rootView)
      }
    }
  }

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // With a null list getItemCount is 0, so this early return is not normally reached.
    val items = items ?: return
    when (holder.itemViewType) {
      // Header rows; the bonus goes through Double.toString, so 12.5 shows as "12.5 €" and 10 as
      // "10.0 €".
      1 -> {
        // The cast holds because onCreateViewHolder built this holder for the same view type id.
        holder as RewardsAdapter.RewardsHeaderViewHolder
        val item = items[position]

        // Reads year-month-day and writes the Slovak weekday, day, month name and year; capitalize
        // upper-cases only the first letter, and a missing or unparsable date leaves the title
        // empty.
        holder.headerTitleView.text = formatDate(item.date, "yyyy-MM-dd", "EEEE, dd.MMMM yyyy",
          Locale.forLanguageTag("sk-SK"))?.capitalize() ?: ""

        // A null bonus is printed as a zero amount.
        holder.bonusView.text = (item.bonus ?: 0.0).toString() + " €"
      }
      2 -> {
        holder as RewardsAdapter.RewardsNoteViewHolder
        val item = items[position]
        holder.noteView.text = item.bonusCutReason
      }
      else -> {
        holder as RewardsAdapter.RewardsMaintenanceViewHolder
        val item = items[position]

        val title = holder.titleView
        // The regex keeps the first three fraction digits, so ".123456" becomes ".123" and a
        // three-digit fraction is unchanged; the parsed instant is printed as hours and minutes in
        // the device's default time zone.
        var text = ""
        // The time is parsed with fraction digits (the first three as milliseconds) and a numeric
        // zone offset; anything else leaves only a leading space before the title.
        text += (formatDate(item.time?.replace(Regex("(\\.\\d{3})\\d+"), "$1"), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "HH:mm",
          Locale.US) ?: "") + " "
        // A null unrequested flag counts as false and picks the mandatory request text.
        text += if (item.unrequested ?: false) {
          holder.rootView.context.getString(R.string.maintenance_volunteer_title)
        } else {
          holder.rootView.context.getString(R.string.maintenance_mandatory_request)
        }
        title.text = text

        val root = holder.rootView
        val statusText = holder.statusView
        val icon = holder.iconView

        // Other states show no status text or icon, so nothing of a row that used this holder
        // before stays.
        when (item.state) {
          "FINISHED" -> {
            statusText.text = root.context.getString(R.string.state_finished)
            statusText.setTextColor(root.context.getColor(R.color.green))
            icon.setImageResource(R.drawable.ic_ok)
          }
          "UNFINISHED" -> {
            statusText.text = root.context.getString(R.string.state_unfinished)
            statusText.setTextColor(root.context.getColor(R.color.colorAccent))
            icon.setImageResource(R.drawable.ic_error)
          }
          "REFUSED" -> {
            statusText.text = root.context.getString(R.string.state_rejected)
            statusText.setTextColor(root.context.getColor(R.color.orange))
            icon.setImageResource(R.drawable.ic_refused)
          }
          else -> {
            statusText.text = ""
            icon.setImageDrawable(null)
          }
        }

        // Joins the section resource text, a space, "#" and the segment id.
        holder.sectionView.text =
          "${holder.rootView.context.getText(R.string.section)} #${item.segmentId}"
      }
    }
  }

  override fun getItemViewType(position: Int): Int {
    // An item whose viewType is neither 1 nor 2, including a null one, becomes 3.
    return when (items?.get(position)?.viewType) {
      1 -> 1
      2 -> 2
      else -> 3
    }
  }

  // Parses with the US locale and formats in the given one; null when missing or unparsable
  private fun formatDate(
    date: String?,
    inputFormat: String,
    outputFormat: String,
    locale: Locale
  ): String? {
    if (date == null) return null
    // parse throws on text it cannot read, and the catch turns that and any other failure into
    // null.
    return try {
      val parsed = SimpleDateFormat(inputFormat, Locale.US).parse(date)
      SimpleDateFormat(outputFormat, locale).format(parsed!!)
    } catch (e: Exception) {
      null
    }
  }

  /**
   * Looks up its four child views once at creation, so binding does not search the layout again.
   */
  inner class RewardsMaintenanceViewHolder(
    var rootView: View
  ) : RecyclerView.ViewHolder(rootView) {

    val statusView: TextView = rootView.findViewById(R.id.maintenanceStatus)
    val iconView: ImageView = rootView.findViewById(R.id.icon)
    val titleView: TextView = rootView.findViewById(R.id.title)
    val sectionView: TextView = rootView.findViewById(R.id.section)
  }

  inner class RewardsHeaderViewHolder(
    var rootView: View
  ) : RecyclerView.ViewHolder(rootView) {

    val headerTitleView: TextView = rootView.findViewById(R.id.headerTitle)
    val bonusView: TextView = rootView.findViewById(R.id.bonus)
  }

  /**
   * Holds the single text view that a note row fills with the bonus cut reason.
   */
  inner class RewardsNoteViewHolder(
    var rootView: View
  ) : RecyclerView.ViewHolder(rootView) {

    val noteView: TextView = rootView.findViewById(R.id.note)
  }
}
