// Stand-in for the listener that the Phenotype loader tells of a settings change.
package app.measurement;

public interface SettingsChangeListener {
    void onSettingsChanged();
}
