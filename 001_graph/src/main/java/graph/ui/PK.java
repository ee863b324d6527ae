// @auto
package graph.ui;

public class PK {
}
