// @auto
package graph.ui;

public class mD {
}
