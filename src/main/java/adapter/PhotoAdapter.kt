/*
 * Shows a list of photos in a RecyclerView, one li_photo row each, with a downsampled preview and
 * a delete button. The owning PhotoListFragment replaces the photos list and notifies the adapter;
 * the adapter only reads the list. Tapping delete builds a confirm dialog and stores it in the
 * fragment's dialog field. The dialog's positive button passes the row's photo to
 * PhotoDeleteConfirmListener.
 */
package adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import maintenance.DismissDialogListener
import maintenance.PhotoDeleteConfirmListener
import sk.eltanor.mobile.zuch.R
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.PhotoListFragment

/**
 * The photos taken for a maintenance; each row shows the photo and a delete button that asks
 * first (PhotoDeleteConfirmListener removes it).
 */
class PhotoAdapter(private val fragment: PhotoListFragment) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    /**
     * Replaced as a whole by PhotoListFragment.showPhotos, which then calls notifyDataSetChanged.
     * The count, the view type and binding all index into this list, so it must not change without
     * a notify.
     */
    @JvmField
    var photos: MutableList<Photo> = ArrayList()

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.li_photo, parent, false))

    override fun getItemCount() = photos.size

    /**
     * Every view type inflates the same layout, so the type only decides which recycled holders a
     * row may reuse.
     */
    override fun getItemViewType(position: Int) = photos[position].viewType

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = photos[position]
        // Decoded at a quarter of the size: the row only shows a preview.
        val bitmap = BitmapFactory.decodeFile(photo.path, BitmapFactory.Options().apply { inSampleSize = 4 })
        holder.itemView.findViewById<ImageView>(R.id.photo).setImageBitmap(bitmap)
        holder.itemView.findViewById<View>(R.id.deletePhoto).setOnClickListener {
            // The photo is the one captured when this row was bound; a rebind sets a new listener
            // with the new photo.
            fragment.dialog = MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(R.string.delete_photo_question)
                .setPositiveButton(R.string.delete, PhotoDeleteConfirmListener(fragment, photo))
                .setNegativeButton(R.string.button_cancel, DismissDialogListener.INSTANCE)
                .show()
        }
    }
}
