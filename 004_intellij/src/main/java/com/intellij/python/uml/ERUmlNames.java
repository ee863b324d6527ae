/*
 * Holds the association type names that ERUmlRelationships matches in its switch to choose the
 * multiplicity labels; the class cannot be instantiated.
 */
package com.intellij.python.uml;

import org.jetbrains.annotations.NonNls;

public final class ERUmlNames {
  @NonNls public static final String FOREIGN_KEY = "ForeignKey";
  @NonNls public static final String MANY_TO_ONE = "ManyToOne";
  @NonNls public static final String ONE_TO_ONE = "OneToOne";
  @NonNls public static final String MANY_TO_MANY = "ManyToMany";

  private ERUmlNames() {
  }
}
