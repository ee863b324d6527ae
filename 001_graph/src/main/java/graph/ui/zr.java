// @auto
package graph.ui;

public class zr {
}
