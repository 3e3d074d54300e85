// Stand-in for the direct-boot guard that ServiceRegistry asks before it reads preferences; no user
// is locked on this host.
package app.measurement;

public final class RegistryGuard {
    public static boolean isBlocked() {
        return false;
    }
}
