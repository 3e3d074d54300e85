/*
 * Confirms deletion of one photo in PhotoListFragment. On click it removes the photo from the
 * repository's stored list, writes the shorter list back to storage and posts it to the
 * repository's photos value. It then removes the photo from the adapter's own list, redraws the
 * list and replays its layout animation. Finally it dismisses the fragment's dialog and clears
 * scrollToEnd.
 */
package maintenance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import adapter.PhotoAdapter;
import app.repository.Repository;

import sk.eltanor.mobile.zuch.R;
import sk.eltanor.mobile.zuch.data.model.maintenance.Photo;
import sk.eltanor.mobile.zuch.ui.fragment.maintenance.PhotoListFragment;
import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;
import kotlin.collections.CollectionsKt;

public final class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ PhotoListFragment fragment;
    public final /* synthetic */ Photo photo;

    public PhotoDeleteConfirmListener(PhotoListFragment photoListFragment, Photo photo) {
        this.fragment = photoListFragment;
        this.photo = photo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PhotoListFragment photoListFragment = this.fragment;
        Photo photo = this.photo;
        int i2 = PhotoListFragment.DEFAULT_INDEX;
        Objects.requireNonNull(photoListFragment, "this$0");
        Objects.requireNonNull(photo, "$photo");
        MaintenanceViewModel maintenanceViewModel = photoListFragment.getViewModel();
        Objects.requireNonNull(photo, "photo");
        Repository repository = maintenanceViewModel.getRepository();
        Objects.requireNonNull(repository);
        Objects.requireNonNull(photo, "photo");
        // toMutableList makes a new list, so the storage is changed through setPhotos rather than
        // in place; remove drops only the first equal photo, and a missing photo leaves the list
        // unchanged.
        List photos = CollectionsKt.toMutableList(repository.getStorage().getPhotos());
        photos.remove(photo);
        repository.getStorage().setPhotos(photos);
        repository.photos.postValue(photos);
        PhotoAdapter adapter = photoListFragment.getAdapter();
        if (adapter != null) {
            Objects.requireNonNull(photo, "photo");
            // The adapter keeps its own list, so the photo is removed there as well;
            // notifyDataSetChanged then redraws every row.
            adapter.photos.remove(photo);
            adapter.notifyDataSetChanged();
        }
        View view = photoListFragment.getView();
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.photos);
        if (recyclerView != null) {
            // Replays the list's layout animation on the next layout pass.
            recyclerView.scheduleLayoutAnimation();
        }
        // This is the fragment's dialog field, not the DialogInterface passed to onClick.
        Dialog dialog = photoListFragment.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cleared after a deletion so the list is not scrolled to the end.
        photoListFragment.scrollToEnd = false;
    }
}
