/*
 * Returning false from any callback asks the walk to stop; StringLookup returns false once it
 * holds a value, which ends the walk early.
 */
package com.intellij.ide.licensing;

/**
 * Hears the events of a JSON walk (the names are the obfuscated ones the walk calls): a value under a field name, the start
 * and end of an object, the start and end of an array. Each answers whether the walk goes on.
 */
interface JsonHandler {
  boolean invokeMethod(long key, String methodName, String arguments);

  boolean incrementIfMatch(long id, String value);

  boolean decrementIfMatch(String value, long id);

  boolean tryIncrement(long id, String value);

  boolean clearEntries(long entryId, String flag);
}
