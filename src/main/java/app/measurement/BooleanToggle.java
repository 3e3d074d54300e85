/*
 * A read-only boolean toggle: whether it applies, and its value.
 */
package app.measurement;

public interface BooleanToggle {
  boolean isEnabled();

  boolean getValue();
}
