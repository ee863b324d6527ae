// Stand-in for the Python plug-in (host, not rebuilt): where the wizard's new project goes.
package com.jetbrains.python.newProjectWizard.projectPath

import java.nio.file.Path

interface ProjectPathProvider {
  val projectPath: Path?
}
