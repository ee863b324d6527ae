package com.intellij.ide.sharing.session;

/** A sharing session, as the panels' banner actions are handed it. */
public interface SharingSession {
}
