// Stand-in for the EES interpreter's built-in function value: a name, called with the
// execution context and its arguments.
package app.measurement;

import java.util.List;

import script.ExecutionContext;

public abstract class NamedFunction implements ScriptValue {
    public final String name;

    public NamedFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue invoke(ExecutionContext context, List<ScriptValue> arguments);
}
