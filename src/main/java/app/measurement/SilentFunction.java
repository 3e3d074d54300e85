/*
 * A script function named "silent" whose invoke ignores its arguments and returns the function
 * itself.
 */
package app.measurement;

import java.util.List;

import script.ExecutionContext;

public final class SilentFunction extends NamedFunction {
  public SilentFunction() {
    super("silent");
  }

  @Override
  public final ScriptValue invoke(ExecutionContext context, List<ScriptValue> list) {
    return this;
  }
}
