// @auto
package graph.ui;

public class Pc {
}
