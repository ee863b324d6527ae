// Stand-in for the Django plug-in (host, not rebuilt): the media and template settings of a Django module; the host reads them from the parsed settings, the stand-in keeps what is set.
package com.jetbrains.django.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

public class DjangoTemplateManager {
  private static final Key<DjangoTemplateManager> KEY = Key.create("standin.DjangoTemplateManager");
  private VirtualFile myMediaRoot;
  private String myMediaUrl;
  public static synchronized DjangoTemplateManager getInstance(Module module) {
    DjangoTemplateManager m = module.getUserData(KEY);
    if (m == null) module.putUserData(KEY, m = new DjangoTemplateManager());
    return m;
  }
  public VirtualFile getMediaRoot() { return myMediaRoot; }
  public String getMediaUrl() { return myMediaUrl; }
  public void setMedia(VirtualFile root, String url) { myMediaRoot = root; myMediaUrl = url; }
}
