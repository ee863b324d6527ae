// @auto
package graph.ui;

public class SettingsCallback {
}
