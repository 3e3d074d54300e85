package app.measurement;

import com.google.android.gms.internal.measurement.k_2;

import suppliers.CachedSuppliers;

public final class MeasurementFlags implements ValueSupplier {
  public static final MeasurementFlags INSTANCE = new MeasurementFlags();
  public final ValueSupplier<FeatureFlags> supplier;

  public MeasurementFlags() {
    FeatureFlagsImpl flags = new FeatureFlagsImpl();
    supplier = CachedSuppliers.of(new k_2<>(flags));
  }

  @Override
  public final Object get() {
    return (FeatureFlags) supplier.get();
  }
}
