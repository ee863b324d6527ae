/*
 * Looks up a module's Django facet and reads either the settings file or the project root folder
 * from its configuration. Each step may come up empty: no element, no module, no facet or no
 * configured file yields null rather than an error.
 */
package com.intellij.python.django.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.jetbrains.django.facet.DjangoFacet;
import org.jetbrains.annotations.Nullable;

/**
 * Where a module's Django project lies: the project root (the folder of manage.py) and the settings
 * file, both as the module's Django facet gives them.
 */
public final class DjangoUtil {
  private DjangoUtil() {
  }

  public static @Nullable VirtualFile getSettingsFile(@Nullable Module module) {
    // A null module and a module without the Django facet both end in null.
    DjangoFacet facet = module == null ? null : DjangoFacet.getInstance(module);
    return facet == null ? null : facet.getConfiguration().getSettingsFile();
  }

  /** The Django project root of the element's module, or null when the module is no Django project. */
  public static @Nullable PsiDirectory getProjectRoot(@Nullable PsiElement element) {
    Module module = element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
    DjangoFacet facet = module == null ? null : DjangoFacet.getInstance(module);
    VirtualFile root = facet == null ? null : facet.getConfiguration().getProjectRootFolderFile();
    // Reaching this call requires a root, which in turn requires a non-null element, so
    // element.getProject() is never called on null.
    return root == null ? null : PsiManager.getInstance(element.getProject()).findDirectory(root);
  }
}
