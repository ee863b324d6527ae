// @auto
package graph.ui;

public class SloppyRectValue {
}
