/*
 * Holds one FeatureFlagsImpl behind a shared INSTANCE and hands it out through a memoized Guava
 * supplier, so every get returns that same object.
 */
package app.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class MeasurementFlags implements Supplier {
  public static final MeasurementFlags INSTANCE = new MeasurementFlags();
  public final Supplier<FeatureFlags> supplier;

  public MeasurementFlags() {
    FeatureFlagsImpl flags = new FeatureFlagsImpl();
    supplier = Suppliers.memoize(Suppliers.ofInstance(flags));
  }

  @Override
  public final Object get() {
    return supplier.get();
  }
}
