package graph.ui;

/** Style component: the path calculator of edges (a key of StyleRegistry; every style set needs one). */
public interface e {
}
