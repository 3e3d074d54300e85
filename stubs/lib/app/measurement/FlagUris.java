// Stand-in for measurement's shaded Phenotype content-provider URI of a package's flags.
package app.measurement;

import android.net.Uri;

public final class FlagUris {
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
