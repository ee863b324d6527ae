package graph.util;

/** Removes graph elements. */
public interface GraphClearer {
}
