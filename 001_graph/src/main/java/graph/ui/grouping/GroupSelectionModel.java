package graph.ui.grouping;

/** Realizer configuration entry: how the selection of a group spreads to its members. */
public interface GroupSelectionModel {
}
