package com.intellij.ide.sharing.ui;

/** A view that shows the entries of a list panel. */
interface EntryListView {
}
