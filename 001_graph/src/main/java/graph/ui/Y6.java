// @auto
package graph.ui;

public class Y6 {
}
