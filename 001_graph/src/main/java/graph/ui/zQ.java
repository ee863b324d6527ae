// @auto
package graph.ui;

public class zQ {
}
