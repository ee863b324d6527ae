// Stand-in for the host IDE's API (not rebuilt): builders of a file's structure view.
package com.intellij.ide.structureView;

public interface StructureViewBuilder {
}
