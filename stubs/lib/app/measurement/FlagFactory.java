// Stand-in for measurement's shaded PhenotypeFlag.Factory: makes the flags of one Phenotype URI
// (PackageSideScreenFlag and PixieFlag call it under two vocabularies).
package app.measurement;

import android.net.Uri;

import com.google.android.gms.internal.measurement.f_2;

public final class FlagFactory {
    public final Uri uri;

    public FlagFactory(Object sharedPrefs, Uri uri, boolean skipGservices) {
        this.uri = uri;
    }

    public FlagFactory(Uri uri) {
        this(null, uri, false);
    }

    /**
     * The name is ignored here, so the flag holds only its default; Phenotype's flags read their
     * value by that name.
     */
    public f_2<Boolean> createBoolean(String name, boolean defaultValue) {
        return new f_2<>(defaultValue);
    }

    public f_2<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return createBoolean(name, defaultValue);
    }

    public f_2<Long> createLongFlag(String name, long defaultValue) {
        return new f_2<>(defaultValue);
    }
}
