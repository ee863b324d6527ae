// @auto
package graph.ui;

public class Bracket {
}
