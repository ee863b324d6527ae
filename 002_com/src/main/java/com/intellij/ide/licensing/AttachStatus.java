/*
 * Three outcomes of an attach: newly attached, attached before, or refused.
 */
package com.intellij.ide.licensing;

/** How attaching a client to a session ended. */
enum AttachStatus {
  ATTACHED, ALREADY_ATTACHED, REFUSED
}
