// @auto
package graph.ui;

public class mQ {
}
