/*
 * Each constant's name() gives the column name exactly as written here.
 */
package com.intellij.ide.licensing;

/** The columns of the WMI query that identifies a Windows machine. */
enum WmiRecord {
  UUID, IdentifyingNumber
}
