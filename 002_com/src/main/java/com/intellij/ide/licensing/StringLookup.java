/*
 * Every walk callback returns true while no value has been found. After the first field whose name
 * matches, and which the optional ValueSupplier also accepts, the text is kept in value and every
 * later callback returns false, ending the walk.
 */
package com.intellij.ide.licensing;

/** Finds the text of the first field with a given name during a JSON walk, then stops the walk. */
class StringLookup implements JsonHandler {
  private final String name;
  private final ValueSupplier supplier;
  private final long key;
  String value;

  StringLookup(String name, ValueSupplier supplier, long key) {
    this.name = name;
    this.supplier = supplier;
    this.key = key;
  }

  @Override
  public boolean invokeMethod(long key, String methodName, String arguments) {
    // Only the first match is kept. Example: with name "id", fields a and then id arrive; a
    // returns true, and id sets value and returns false. A match with null text leaves value null,
    // so the search goes on. If the supplier's own name differs from name, nothing ever matches.
    if (value == null && name.equals(methodName) && (supplier == null || supplier.accepts(methodName))) value = arguments;
    return value == null;
  }

  @Override
  public boolean incrementIfMatch(long id, String value) {
    return this.value == null;
  }

  @Override
  public boolean decrementIfMatch(String value, long id) {
    return this.value == null;
  }

  @Override
  public boolean tryIncrement(long id, String value) {
    return this.value == null;
  }

  @Override
  public boolean clearEntries(long entryId, String flag) {
    return this.value == null;
  }
}
