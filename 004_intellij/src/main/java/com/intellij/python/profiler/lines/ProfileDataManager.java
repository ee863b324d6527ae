/*
 * A project-level service that reuses the coverage data manager to hold profile data suites, with
 * its persisted state stored in the workspace file. It returns null from the
 * createCoverageViewListener hook instead of a listener. The getInstance method looks the service
 * up from the given project.
 */
package com.intellij.python.profiler.lines;

import com.intellij.coverage.CoverageDataManagerImpl;
import com.intellij.coverage.CoverageSuiteListener;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.Nullable;

@State(
  name = "com.jetbrains.python.profiler.lines.ProfileDataManager",
  storages = @Storage(StoragePathMacros.WORKSPACE_FILE)
)
@Service(Service.Level.PROJECT)
public final class ProfileDataManager extends CoverageDataManagerImpl {

  public ProfileDataManager(Project project) {
    super(project);
  }


  @Override
  protected @Nullable CoverageSuiteListener createCoverageViewListener() {
    return null;
  }

  public static ProfileDataManager getInstance(Project project) {
    return project.getService(ProfileDataManager.class);
  }
}
