// Stand-in for the host IDE's API (not rebuilt): makes nodes and PSI for element types.
package com.intellij.lang;

public abstract class ASTFactory {
}
