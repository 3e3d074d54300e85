/*
 * A BooleanFlag backed by a flag built once in the static block, under the measurement package's
 * URI, with a default of true. isEnabled always returns true, and getValue reads the flag on each
 * call.
 */
package app.measurement;

import android.net.Uri;

import com.google.android.gms.internal.measurement.f_2;

public final class PackageSideScreenFlag implements BooleanFlag {
  public static final f_2<Boolean> SIDE_SCREEN_FLAG;

  static {
    Uri uri = FlagUris.forPackage("com.google.android.gms.measurement");
    SIDE_SCREEN_FLAG =
        new FlagFactory(null, uri, true)
            .createBoolean("measurement.service.refactor.package_side_screen", true);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final boolean getValue() {
    return SIDE_SCREEN_FLAG.b().booleanValue();
  }
}
