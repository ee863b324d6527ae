package com.intellij.ide.licensing;

/** A visitor of a licence's parts (OfflineCheck), handed to the licence's walk. */
final class OfflineCheck {
}
