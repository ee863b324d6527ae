// Stand-in for the host IDE's API (not rebuilt): the project's modules: the stand-in project has one module, named after the project, whose content root is the project directory.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleManager {
  private static final Key<ModuleManager> KEY = Key.create("standin.ModuleManager");
  private final Project myProject;
  private final Module[] myModules;
  private static final Map<Module, String> ourTypes = new ConcurrentHashMap<>();

  protected ModuleManager(Project project) {
    myProject = project;
    myModules = new Module[]{new SimpleModule(project)};
  }

  public static synchronized ModuleManager getInstance(Project project) {
    ModuleManager m = project.getUserData(KEY);
    if (m == null) project.putUserData(KEY, m = new ModuleManager(project));
    return m;
  }
  public Module[] getModules() { return myModules.clone(); }
  public List<Module> getSortedModules() { return List.of(myModules); }
  public Module findModuleByName(String name) {
    for (Module m : myModules) if (m.getName().equals(name)) return m;
    return null;
  }
  public Project getProject() { return myProject; }
  /** The stand-in unloads no module. */
  public UnloadedModuleDescription getUnloadedModuleDescription(String name) { return null; }

  /** The module's type id (ModuleType); the stand-in module is of the Python module type unless set otherwise. */
  public static String typeId(Module module) { return ourTypes.getOrDefault(module, "PYTHON_MODULE"); }
  public static void setTypeId(Module module, String id) { ourTypes.put(module, id); }

  public static Path contentRoot(Module module) {
    String base = module.getProject().getBasePath();
    return base == null ? null : Path.of(base);
  }
  public static GlobalSearchScope contentScope(Module module) {
    Path root = contentRoot(module);
    return GlobalSearchScope.under(module.getProject(), root == null ? List.of() : List.of(root));
  }

  private static final class SimpleModule extends UserDataHolderBase implements Module {
    private final Project myProject;
    SimpleModule(Project project) { myProject = project; }
    @Override public String getName() { return myProject.getName(); }
    @Override public Project getProject() { return myProject; }
    /**
     * Always null in this stub, whereas the IDE's module gives its .iml file when that file
     * exists.
     */
    @Override public VirtualFile getModuleFile() { return null; }
    @Override public String getModuleFilePath() { return myProject.getBasePath() + "/" + getName() + ".iml"; }
    @Override public boolean isLoaded() { return true; }
    private final Map<Class<?>, Object> myModuleServices = new ConcurrentHashMap<>();

    /** The project's service, else the module's own (a registered moduleService, made once per module). */
    @Override public <T> T getService(Class<T> serviceClass) {
      T projectService = myProject.getService(serviceClass);
      if (projectService != null) return projectService;
      var decl = standin.PluginRegistry.get().service(serviceClass, "module");
      if (decl == null) return null;
      return serviceClass.cast(myModuleServices.computeIfAbsent(serviceClass, c -> {
        try {
          return standin.Instances.create(Class.forName(decl.impl(), true, serviceClass.getClassLoader()), this);
        }
        catch (ClassNotFoundException e) {
          throw new IllegalStateException(e);
        }
      }));
    }
    @Override public com.intellij.util.messages.MessageBus getMessageBus() { return myProject.getMessageBus(); }
    @Override public boolean isDisposed() { return myProject.isDisposed(); }
    @Override public void dispose() { }
    @Override public String toString() { return "Module: " + getName(); }
  }
}
