/*
 * Singleton supplier for one FeatureFlagsImpl, created eagerly in the constructor; ofInstance
 * wrapped in memoize means every get returns that same object.
 */
package app.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class LazySupplier implements Supplier {
    public static final LazySupplier INSTANCE = new LazySupplier();

    public final Supplier<FeatureFlags> supplier;

    public LazySupplier() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        Supplier wrapped = Suppliers.ofInstance(flags);
        supplier = Suppliers.memoize(wrapped);
    }


    @Override
    public final Object get() {
        return supplier.get();
    }

}
