// Stand-in for a value of measurement's event-editing script (EES) interpreter.
package app.measurement;

public interface ScriptValue {}
