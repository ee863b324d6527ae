package com.intellij.ide.licensing;

/** A visitor of a licence's parts (ExpirableNotification), handed to the licence's walk. */
final class ExpirableNotification {
}
