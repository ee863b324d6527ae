/*
 * Holds the rasterized icons of the endpoints UI as static constants, each loaded once through the
 * platform IconManager when the class initializes, using this class's class loader. Every constant
 * except WebStructureBack gives an expui path and a classic path; WebStructureBack gives one path.
 * The nested classes only group related icons and share the same load helpers.
 */
package com.intellij.python.endpoints;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class PythonEndpointsIcons {
  /**
   * Callers pass the expui path first, but the call forwards path ahead of expUIPath. So the two
   * overloads differ only by how many path strings they take.
   */
  private static @NotNull Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, PythonEndpointsIcons.class.getClassLoader(), cacheKey, flags);
  }

  /**
   * Overload for an icon with no separate expui file; only WebStructureBack uses it.
   */
  private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
    return IconManager.getInstance().loadRasterizedIcon(path, PythonEndpointsIcons.class.getClassLoader(), cacheKey, flags);
  }

  /**
   * cacheKey and flags are passed to IconManager unchanged.
   */
  public static final @NotNull Icon AppMisc =
    load("icons/com/intellij/python/endpoints/expui/appMisc.svg",
         "icons/com/intellij/python/endpoints/appMisc.svg", 1773689550, 2);
  public static final @NotNull Icon AppNeutral =
    load("icons/com/intellij/python/endpoints/expui/appNeutral.svg",
         "icons/com/intellij/python/endpoints/appNeutral.svg", 38094612, 2);
  public static final @NotNull Icon WebStructureBack =
    load("icons/com/intellij/python/endpoints/expui/webStructureBack.svg", -627392624, 0);

  /**
   * The classic files here sit in a frameworks subfolder, while the expui files share the flat
   * expui folder.
   */
  public static final class Frameworks {
    public static final @NotNull Icon AppDjango =
      load("icons/com/intellij/python/endpoints/expui/appDjango.svg",
           "icons/com/intellij/python/endpoints/frameworks/appDjango.svg", 1369997167, 2);
    public static final @NotNull Icon AppDjangoNinja =
      load("icons/com/intellij/python/endpoints/expui/appDjangoNinja.svg",
           "icons/com/intellij/python/endpoints/frameworks/appDjangoNinja.svg", 1751531949, 2);
    public static final @NotNull Icon AppFastApi =
      load("icons/com/intellij/python/endpoints/expui/appFastApi.svg",
           "icons/com/intellij/python/endpoints/frameworks/appFastApi.svg", 1455449641, 2);
    public static final @NotNull Icon AppFlask =
      load("icons/com/intellij/python/endpoints/expui/appFlask.svg",
           "icons/com/intellij/python/endpoints/frameworks/appFlask.svg", -85069302, 2);
  }

  public static final class WebStructure {
    public static final @NotNull Icon BackNavigation =
      load("icons/com/intellij/python/endpoints/expui/webStructureBackNavigation.svg",
           "icons/com/intellij/python/endpoints/webStructure/backNavigation.svg", -1395867149, 2);
    /**
     * Passes flags 0 rather than 2, the same as WebStructureBack.
     */
    public static final @NotNull Icon BackNavigationInlay =
      load("icons/com/intellij/python/endpoints/expui/webStructureBackNavigationInlay.svg",
           "icons/com/intellij/python/endpoints/webStructure/backNavigationInlay.svg", 1512374985, 0);
  }
}
