// @auto
package graph.ui.grouping;

public class GroupSelectionModel {
}
