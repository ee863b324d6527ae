/*
 * Configures a freshly opened directory as a Flask project when a Flask app file is found, or else
 * when the requirements name flask. It sets Jinja2 as the module's template language, picks a
 * templates folder, and creates a run configuration only when an app file exists.
 */
package com.intellij.python.pro.flask.project

import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.getOrInitializeModule
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.DirectoryProjectConfigurator.AsyncDirectoryProjectConfigurator
import com.intellij.python.pro.flask.FlaskFinder
import com.intellij.template.lang.core.templateLanguages.TemplatesService

private class FlaskProjectConfigurator : AsyncDirectoryProjectConfigurator() {
  override suspend fun configure(project: Project, baseDir: VirtualFile, moduleRef: Ref<Module>, isProjectCreatedWithWizard: Boolean) {
    val module = moduleRef.getOrInitializeModule(project, baseDir)
    val appFile = FlaskFinder.findFlaskAppFile(baseDir)
    // With no app file and no flask requirement, the project is left untouched.
    if (appFile == null) {
      if (!projectRequiresFlask(module)) {
        return
      }
    }

    with(TemplatesService.getInstance(module)) {
      templateLanguage = Jinja2Language.INSTANCE

      // A top-level `templates` folder takes priority over one next to the app file.
      val templatesDir = baseDir.findChild("templates")
      if (templatesDir != null) {
        setTemplateFolders(templatesDir)
      }
      else if (appFile != null) {
        val packageTemplatesDir = appFile.parent?.findChild("templates")
        if (packageTemplatesDir != null) {
          setTemplateFolders(packageTemplatesDir)
        }
      }
    }

    // A project detected only through its requirements gets template settings but no run
    // configuration.
    appFile?.run {
      createFlaskRunConfiguration(module, appFile, null)
    }
  }
}
