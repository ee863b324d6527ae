// Stand-in host machinery (not rebuilt): a project on a directory.
package standin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProjectImpl extends ComponentManagerImpl implements Project {
  private static final List<ProjectImpl> OPEN = new CopyOnWriteArrayList<>();
  private static volatile ProjectImpl ourDefault;
  private final Path myDir;
  private final boolean myDefault;

  private ProjectImpl(@NotNull Path dir, boolean isDefault) {
    super((ComponentManagerImpl)com.intellij.openapi.application.ApplicationManager.getApplication());
    myDir = dir.toAbsolutePath().normalize();
    myDefault = isDefault;
  }

  /** Opens a project on a directory, as the host does when a user opens it. */
  public static @NotNull ProjectImpl open(@NotNull Path dir) {
    ProjectImpl project = new ProjectImpl(dir, false);
    OPEN.add(project);
    return project;
  }

  public static @NotNull List<ProjectImpl> openProjects() {
    return new ArrayList<>(OPEN);
  }

  public static @NotNull ProjectImpl defaultProject() {
    if (ourDefault == null) {
      synchronized (ProjectImpl.class) {
        if (ourDefault == null) ourDefault = new ProjectImpl(Path.of(System.getProperty("user.home")), true);
      }
    }
    return ourDefault;
  }

  public void close() {
    OPEN.remove(this);
    dispose();
  }

  @Override
  protected @NotNull String level() {
    return "project";
  }

  public @NotNull Path getDir() {
    return myDir;
  }

  @Override
  public @NotNull String getName() {
    Path name = myDir.getFileName();
    return name == null ? myDir.toString() : name.toString();
  }

  @Override
  public @NotNull String getBasePath() {
    return myDir.toString();
  }

  @Override
  public @Nullable VirtualFile getBaseDir() {
    return new NioVirtualFile(myDir);
  }

  @Override
  public @Nullable String getProjectFilePath() {
    return myDir.resolve(DIRECTORY_STORE_FOLDER).resolve("misc.xml").toString();
  }

  /**
   * Always null here, although getProjectFilePath names the misc.xml path. The platform's project
   * gives the virtual file at that path.
   */
  @Override
  public @Nullable VirtualFile getProjectFile() {
    return null;
  }

  @Override
  public @NotNull String getLocationHash() {
    return getName() + Integer.toHexString(myDir.hashCode());
  }

  @Override
  public boolean isOpen() {
    return OPEN.contains(this);
  }

  @Override
  public boolean isInitialized() {
    return isOpen();
  }

  @Override
  public boolean isDefault() {
    return myDefault;
  }

  /**
   * Does nothing here, where the platform's project writes its settings to disk.
   */
  @Override
  public void save() {
  }

  @Override
  public String toString() {
    return "Project(name=" + getName() + ", dir=" + myDir + ")";
  }
}
