package graph.ui;

/** A component type of style sets (a key of StyleRegistry); style maps hold one implementation per key. */
public interface iL {
}
