package graph.ui;

/** The bend handler of the default style set: bends stay where they are put. */
public class DefaultBendHandler implements Pc {
}
