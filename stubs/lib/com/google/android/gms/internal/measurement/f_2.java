// Stand-in for the Phenotype flag class that measurement shades under an obfuscated name
// (PhenotypeFlag<T>: b() = get(), h = the global version that a settings change bumps). No
// Phenotype provider runs on this host, so a flag answers its default value.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class f_2<T> {
    public static final AtomicInteger h = new AtomicInteger();

    private final T defaultValue;

    public f_2(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T b() {
        return defaultValue;
    }
}
