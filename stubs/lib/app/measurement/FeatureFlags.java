// Stand-in for a Phenotype-generated flag interface of measurement (no member is called).
package app.measurement;

public interface FeatureFlags {}
