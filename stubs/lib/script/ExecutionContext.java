// Stand-in for the EES interpreter's execution context (only its type is named).
package script;

public final class ExecutionContext {}
