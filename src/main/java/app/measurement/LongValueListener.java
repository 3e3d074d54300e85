/*
 * A ValueListener fixed to Long values, adding no members.
 */
package app.measurement;

public interface LongValueListener extends ValueListener<Long> {}
