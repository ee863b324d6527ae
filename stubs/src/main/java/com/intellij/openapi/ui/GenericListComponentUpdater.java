// Stand-in for the host IDE's API (not rebuilt): fills a chooser's list in the background (the stand-in fills none).
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
