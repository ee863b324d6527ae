// @auto
package app.ui;

public class GraphFactory {
}
