// Stand-in for a Phenotype-generated flag interface of measurement; isEnabled() tells that the flag
// is compiled in.
package app.measurement;

public interface ServiceFlag {
    boolean isEnabled();
}
