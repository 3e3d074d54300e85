package app.observer;

import android.content.Intent;
import android.net.Uri;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Date;

import kb.e0_2;
import kb.o0_2;

import sk.eltanor.mobile.zuch.viewmodel.MaintenanceViewModel;

public final class MaintenanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener, m7.a_2 {
    public final RewardsFragment fragment;

            @Override
            public void c(m7.i_2 task) {
                    final RewardsFragment this$0 = fragment;
        int defaultTab = RewardsFragment.DEFAULT_TAB;
                    MaintenanceViewModel viewModel = (MaintenanceViewModel) this$0.getViewModel();
                    viewModel.lastSyncTime = new Date().getTime();


                        MaintenanceViewModel viewModel2 = (MaintenanceViewModel) this$0.getViewModel();
                        // On success, the in-app review is launched in a coroutine; on failure,
                        // the store page opens and rating prompts are turned off so the user is
                        // not asked again.
                        if (task.c()) {
                    o0_2 scope = o0_2.n;
                    kb.v_2 dispatcher = e0_2.a;
                    g.b_2.j(scope, mb.l_2.a, null, new ReviewFlowCoroutine(this$0, task, null), 2, null);
                } else {
                    this$0.F0(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=sk.eltanor.mobile.zuch")));
                    viewModel2.disableRating();
                }
    }

    @Override
    public void onRefresh() {
        final RewardsFragment this$0 = fragment;
        int defaultTab = RewardsFragment.DEFAULT_TAB;
        // Passes true to force a refresh on a swipe.
        this$0.getViewModel().refresh(true);
    }

    /**
     * The kind argument is ignored; a single instance serves both as refresh listener and as task
     * callback.
     */
    public MaintenanceRefreshListener(RewardsFragment fragment, int kind) {
        this.fragment = fragment;
    }
}
