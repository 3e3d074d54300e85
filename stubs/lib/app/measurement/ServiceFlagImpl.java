// Stand-in for the Phenotype-generated implementation of ServiceFlag: compiled in, like
// PackageSideScreenFlag.
package app.measurement;

public final class ServiceFlagImpl implements ServiceFlag {
    @Override
    public boolean isEnabled() {
        return true;
    }
}
