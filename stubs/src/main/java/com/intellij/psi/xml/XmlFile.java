// Stand-in for the host IDE's API (not rebuilt): XML files.
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile {
}
