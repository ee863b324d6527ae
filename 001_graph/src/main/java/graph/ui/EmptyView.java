/*
 * Declares a class with no members, fields or behavior.
 */
package graph.ui;

class EmptyView {
}
