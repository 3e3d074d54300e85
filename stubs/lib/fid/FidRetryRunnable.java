// Stand-in for Firebase Installations' registration step that the copy app/ui/click/UiRunnable posts.
package fid;

public class FidRetryRunnable implements Runnable {
    public FidRetryRunnable(FidRegistrar registrar, boolean forceRefresh) {
    }

    /**
     * Empty, unlike Firebase's registration step, which registers the installation.
     */
    @Override
    public void run() {
    }
}
