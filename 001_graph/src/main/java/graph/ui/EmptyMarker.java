/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package graph.ui;

class EmptyMarker {
}
