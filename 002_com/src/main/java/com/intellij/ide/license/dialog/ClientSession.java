/*
 * Splits dialog entries into local and remote clients; there is no third kind.
 */
package com.intellij.ide.license.dialog;

/** The kind of client a licence dialog lists entries for. */
public enum ClientSession {
  LOCAL, REMOTE
}
