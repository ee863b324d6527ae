package com.intellij.ide.licensing;

/** A visitor of a licence's parts (TrialCheck), handed to the licence's walk. */
final class TrialCheck {
}
