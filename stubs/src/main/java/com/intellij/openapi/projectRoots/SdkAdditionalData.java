// Stand-in for the host IDE's API (not rebuilt): what an SDK's type keeps beside name and home path.
package com.intellij.openapi.projectRoots;

public interface SdkAdditionalData {
}
