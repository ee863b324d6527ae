package graph.ui;

/** Realizer configuration entry: hears of changes of a configured realizer. */
public interface SettingsCallback {
}
