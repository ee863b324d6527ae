// Stand-in for the host IDE's API (not rebuilt): dumb-mode awareness marker.
package com.intellij.openapi.project;

public interface DumbAware {
}
