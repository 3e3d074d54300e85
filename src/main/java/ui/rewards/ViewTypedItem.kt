/*
 * Exposes an integer view type that list code can use to pick a row layout.
 */
package ui.rewards

interface ViewTypedItem {
  val viewType: Int
}
