// Stand-in for the Django plug-in (host, not rebuilt): the Django facet of a module, detected from a manage.py in the module's content: its folder is the project root, its DJANGO_SETTINGS_MODULE the settings module.
package com.jetbrains.django.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.util.Key;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class DjangoFacet {
  private static final Key<DjangoFacet> KEY = Key.create("standin.DjangoFacet");
  private static final Pattern SETTINGS = Pattern.compile("DJANGO_SETTINGS_MODULE['\"]\\s*,\\s*['\"]([\\w.]+)['\"]");
  private final DjangoFacetConfiguration myConfiguration = new DjangoFacetConfiguration();

  /**
   * The plug-in reads the facet the module holds through FacetManager; this stub instead searches
   * up to three levels below the content root for manage.py, and caches only a found facet, so
   * misses rescan.
   */
  public static synchronized DjangoFacet getInstance(Module module) {
    DjangoFacet facet = module.getUserData(KEY);
    if (facet != null) return facet;
    Path root = ModuleManager.contentRoot(module);
    if (root == null) return null;
    Optional<Path> manage;
    try (Stream<Path> s = Files.walk(root, 3)) {
      manage = s.filter(p -> p.getFileName() != null && p.getFileName().toString().equals("manage.py")).findFirst();
    }
    catch (IOException e) {
      return null;
    }
    if (manage.isEmpty()) return null;
    facet = new DjangoFacet();
    facet.myConfiguration.setProjectRootFolder(manage.get().getParent().toString());
    try {
      Matcher m = SETTINGS.matcher(Files.readString(manage.get()));
      if (m.find()) facet.myConfiguration.setSettingsModule(m.group(1));
    }
    catch (IOException ignored) {
    }
    module.putUserData(KEY, facet);
    return facet;
  }
  public DjangoFacetConfiguration getConfiguration() { return myConfiguration; }

  /** The facet of the element's module, or null. */
  public static DjangoFacet getInstance(com.intellij.psi.PsiElement element) {
    com.intellij.openapi.module.Module module = element == null ? null : com.intellij.openapi.module.ModuleUtilCore.findModuleForPsiElement(element);
    return module == null ? null : getInstance(module);
  }

  public static boolean isPresent(com.intellij.psi.PsiElement element) { return getInstance(element) != null; }

  public static boolean isPresent(Module module) { return getInstance(module) != null; }
}
