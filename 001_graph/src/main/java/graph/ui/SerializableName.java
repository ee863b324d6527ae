/*
 * A serializable holder for a single name string in a package-visible field.
 */
package graph.ui;

import java.io.Serializable;

final class SerializableName implements Serializable {
  String name;
}
