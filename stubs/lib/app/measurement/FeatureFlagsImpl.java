// Stand-in for the Phenotype-generated implementation of FeatureFlags.
package app.measurement;

public final class FeatureFlagsImpl implements FeatureFlags {}
