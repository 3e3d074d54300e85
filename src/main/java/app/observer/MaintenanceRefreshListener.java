/*
 * Serves the rewards fragment in two ways: as its swipe-to-refresh handler, which reloads the
 * worklog, and as the completion callback of a review-info request. On completion it records the
 * last sync time first. A successful task then launches ReviewFlowCoroutine on the main
 * dispatcher, while a failed one opens a fixed market URI and turns rating off.
 */
package app.observer;

import android.content.Intent;
import android.net.Uri;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Date;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;

public final class MaintenanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<ReviewInfo> {
    /**
     * The one fragment that both callbacks act on.
     */
    public final RewardsFragment fragment;

            @Override
            public void onComplete(Task<ReviewInfo> task) {
                    final RewardsFragment owner = fragment;
        int defaultTab = RewardsFragment.DEFAULT_TAB;
                    MaintenanceViewModel viewModel = owner.getViewModel();
                    // The sync time is recorded before the task result is checked, so it is set
                    // for success and failure alike.
                    viewModel.setLastSyncTime(new Date().getTime());


                        MaintenanceViewModel viewModel2 = owner.getViewModel();
                        if (task.isSuccessful()) {
                    GlobalScope scope = GlobalScope.INSTANCE;
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // GlobalScope ties the coroutine to no lifecycle, so it is not cancelled along
                    // with the fragment.
                    BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReviewFlowCoroutine(owner, task));
                } else {
                    owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sk.eltanor.mobile.zuch")));
                    // Rating is turned off here only on failure, after the external view has been
                    // started.
                    viewModel2.disableRating();
                }
    }

    @Override
    public void onRefresh() {
        final RewardsFragment owner = fragment;
        int defaultTab = RewardsFragment.DEFAULT_TAB;
        // Passes true so that a failed reload on a swipe shows its error.
        owner.getViewModel().loadWorklog(true);
    }

    /**
     * Both callbacks use the same stored fragment.
     */
    public MaintenanceRefreshListener(RewardsFragment fragment, int kind) {
        this.fragment = fragment;
    }
}
