// Stand-in for the host IDE's API (not rebuilt): the context a playback (script) command runs in.
package com.intellij.openapi.ui.playback;

import com.intellij.openapi.project.Project;

public class PlaybackContext {
  private final Project myProject;
  public PlaybackContext(Project project) { myProject = project; }
  public Project getProject() { return myProject; }
}
