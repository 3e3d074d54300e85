/*
 * Runnable whose run() does nothing, shared through one static instance.
 */
package gms.signin;

public final class EmptyRunnable implements Runnable {
    /**
     * Created once in the static initializer, so every user shares this object.
     */
    public static final EmptyRunnable INSTANCE;

    static {
        INSTANCE = new EmptyRunnable();
    }

    @Override
    public final void run() {
    }
}
