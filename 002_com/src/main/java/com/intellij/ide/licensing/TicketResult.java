package com.intellij.ide.licensing;

/** How prolonging a ticket ended; its constants are reached by keyed reflection. */
public enum TicketResult {
}
