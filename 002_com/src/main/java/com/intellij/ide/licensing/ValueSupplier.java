/*
 * accepts is an exact, case-sensitive match: "Id" does not accept "id", and a null field name is
 * never accepted.
 */
package com.intellij.ide.licensing;

/** A property of a licence document, looked up by its field name. */
class ValueSupplier {
  final String name;

  ValueSupplier(String name) {
    this.name = name;
  }

  boolean accepts(String fieldName) {
    return name.equals(fieldName);
  }
}
