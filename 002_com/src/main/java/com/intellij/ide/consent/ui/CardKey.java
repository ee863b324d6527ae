/*
 * Names the four cards a participant panel can show.
 */
package com.intellij.ide.consent.ui;

/** The cards a participant panel switches between. */
public enum CardKey {
  /**
   * EMPTY, PARTICIPANTS, LINK and ERROR are the only cards; a switch over them has just these
   * cases.
   */
  EMPTY, PARTICIPANTS, LINK, ERROR
}
