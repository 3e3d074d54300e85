/*
 * Holds one ServiceFlagImpl behind a shared INSTANCE and hands it out through a memoized Guava
 * supplier, so every get returns the same object.
 */
package app.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public final class ServiceFlagSupplier implements Supplier<ServiceFlag> {
  public static final ServiceFlagSupplier INSTANCE = new ServiceFlagSupplier();
  public final Supplier<ServiceFlag> supplier;

  public ServiceFlagSupplier() {
    ServiceFlagImpl flag = new ServiceFlagImpl();
    supplier = Suppliers.memoize(Suppliers.ofInstance(flag));
  }

  /**
   * Calls isEnabled once on the shared flag and discards the result. It always returns true.
   */
  public static boolean ensureInitialized() {
    INSTANCE.get().isEnabled();
    return true;
  }

  @Override
  public final ServiceFlag get() {
    return supplier.get();
  }
}
