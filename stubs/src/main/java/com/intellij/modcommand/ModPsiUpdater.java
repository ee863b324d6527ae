// Stand-in for the host IDE's API (not rebuilt): what a quick fix may do besides editing the element it was handed.
package com.intellij.modcommand;

public interface ModPsiUpdater {
}
