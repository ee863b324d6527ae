// Stand-in for the host IDE's API (not rebuilt): a component that shows a text when it is empty.
package com.intellij.util.ui

interface ComponentWithEmptyText { val emptyText: StatusText }
