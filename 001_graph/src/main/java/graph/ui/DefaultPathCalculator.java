package graph.ui;

/** The path calculator of the default style set: edges run straight over their bends. */
public class DefaultPathCalculator implements e {
}
