package graph.ui;

/** Style component: the bend handler of edges (a key of StyleRegistry; every style set needs one). */
public interface Pc {
}
