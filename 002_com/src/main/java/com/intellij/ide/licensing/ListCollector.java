package com.intellij.ide.licensing;

/** A visitor of a licence's parts (ListCollector), handed to the licence's walk. */
final class ListCollector {
}
