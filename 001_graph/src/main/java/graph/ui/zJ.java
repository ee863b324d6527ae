// @auto
package graph.ui;

public class zJ {
}
