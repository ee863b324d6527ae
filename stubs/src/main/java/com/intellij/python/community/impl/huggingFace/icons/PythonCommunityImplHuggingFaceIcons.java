// Stand-in for the Python plug-in (host, not rebuilt): its Hugging Face icons (plain placeholders).
package com.intellij.python.community.impl.huggingFace.icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class PythonCommunityImplHuggingFaceIcons {
  public static final Icon ToolWindowHuggingFace = new PlaceholderIcon("huggingFace/toolWindowHuggingFace");
}
