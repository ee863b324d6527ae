package com.intellij.ide.licensing;

/** A visitor of a licence's parts (ActiveCheck), handed to the licence's walk. */
final class ActiveCheck {
}
