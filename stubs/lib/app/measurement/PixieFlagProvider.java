// Stand-in for the Phenotype-generated flag interface that PixieFlag implements.
package app.measurement;

public interface PixieFlagProvider {
    boolean isPixieEesEnabled();

    boolean isAvailable();
}
