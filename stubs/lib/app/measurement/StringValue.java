// Stand-in for the EES interpreter's string value.
package app.measurement;

public final class StringValue implements ScriptValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
