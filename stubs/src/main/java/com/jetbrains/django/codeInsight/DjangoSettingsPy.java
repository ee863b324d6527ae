// Stand-in for the Django plug-in (host, not rebuilt): the settings module of a Django project as parsed Python (the stand-in host parses nothing, so a plain file is no PyFile).
package com.jetbrains.django.codeInsight;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.jetbrains.django.facet.DjangoFacet;
import com.jetbrains.python.psi.PyFile;

public final class DjangoSettingsPy {
  public static PyFile getSettingsFile(Module module) {
    DjangoFacet facet = DjangoFacet.getInstance(module);
    VirtualFile file = facet == null ? null : facet.getConfiguration().getSettingsFile();
    PsiFile psi = file == null ? null : PsiManager.getInstance(module.getProject()).findFile(file);
    return psi instanceof PyFile py ? py : null;
  }
}
