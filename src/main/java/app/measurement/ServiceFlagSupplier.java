package app.measurement;

import com.google.android.gms.internal.measurement.k_2;

import suppliers.CachedSuppliers;

public final class ServiceFlagSupplier implements ValueSupplier<ServiceFlag> {
  public static final ServiceFlagSupplier INSTANCE = new ServiceFlagSupplier();
  public final ValueSupplier<ServiceFlag> supplier;

  public ServiceFlagSupplier() {
    ServiceFlagImpl flag = new ServiceFlagImpl();
    supplier = CachedSuppliers.of(new k_2<>(flag));
  }

  public static boolean ensureInitialized() {
    INSTANCE.get().isEnabled();
    return true;
  }

  @Override
  public final ServiceFlag get() {
    return (ServiceFlag) supplier.get();
  }
}
