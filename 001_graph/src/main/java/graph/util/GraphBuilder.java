package graph.util;

/** Builds graph elements. */
public interface GraphBuilder {
}
