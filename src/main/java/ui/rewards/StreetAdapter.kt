/*
 * Lists streets in a RecyclerView with one row layout that shows each street's name and district,
 * and reports taps to the callback given at construction. Binding sets the click listener each
 * time and captures that position's Street, so a recycled row reports the street it currently
 * shows rather than an earlier one.
 */
package ui.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.Street

class StreetAdapter(
  var streets: List<Street>,
  var callback: OnStreetClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val rootView = LayoutInflater.from(parent.context).inflate(R.layout.li_item_street, parent,
      false)
    return StreetViewHolder(rootView)
  }

  override fun getItemCount(): Int {
    return streets.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as StreetViewHolder
    val item = streets[position]

    holder.streetView.text = item.name
    holder.areaView.text = item.district
    holder.rootView.setOnClickListener { callback.onStreetClick(item) }
  }

  inner class StreetViewHolder(
    var rootView: View
  ) : RecyclerView.ViewHolder(rootView) {

    val streetView: TextView = rootView.findViewById(R.id.street)
    val areaView: TextView = rootView.findViewById(R.id.area)
  }

  /**
   * Implemented by whatever should react when a street row is tapped; it receives that row's
   * Street.
   */
  interface OnStreetClickListener {
    fun onStreetClick(street: Street)
  }
}
