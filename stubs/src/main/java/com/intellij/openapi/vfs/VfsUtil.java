// Stand-in for the host IDE's API (not rebuilt): virtual file helpers.
package com.intellij.openapi.vfs;

public class VfsUtil extends VfsUtilCore {
}
