/*
 * Declares a pair of calls that create a row holder and then fill it from a view-typed item.
 */
package ui.rewards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface RewardsItemDelegate {
  fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
  fun bindViewHolder(holder: RecyclerView.ViewHolder, rewardsItem: ViewTypedItem)
}
