// Stand-in for the Phenotype flag loader interface that ServiceRegistry implements.
package app.measurement;

public interface ValueLookup {
    Object lookup(String key);
}
