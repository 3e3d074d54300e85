package app.measurement;

import util.SupplierUtils;

public final class LazySupplier implements ValueSupplier {
    public static final LazySupplier INSTANCE = new LazySupplier();

    public final ValueSupplier<FeatureFlags> supplier;

    public LazySupplier() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        com.google.android.gms.internal.measurement.k_2 wrapped = new com.google.android.gms.internal.measurement.k_2<>(flags);
        supplier = SupplierUtils.wrap(wrapped);
    }


    @Override
    public final Object get() {
        return ((FeatureFlags)(supplier.get()));
    }

}
