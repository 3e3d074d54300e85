/*
 * Reports the boolean flag "measurement.module.pixie.ees", created once in the static block with
 * default false. isAvailable is always true, and the related long flag is created but never read.
 */
package app.measurement;

public final class PixieFlag implements PixieFlagProvider {
    public static final com.google.android.gms.internal.measurement.f_2<Boolean> pixieEesFlag;

    @Override
    public final boolean isPixieEesEnabled() {
        return pixieEesFlag.b().booleanValue();
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    static {
        FlagFactory factory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        pixieEesFlag = factory.createBooleanFlag("measurement.module.pixie.ees", false);
        // The id flag is created but not kept.
        factory.createLongFlag("measurement.id.module.pixie.ees", 0L);
    }

}
