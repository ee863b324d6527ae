/*
 * Creates a new Flask project's files on disk with java.nio. It then refreshes the virtual file
 * system, so that the files can be found as VirtualFiles and handed to the module's
 * TemplatesService.
 */
package com.intellij.python.pro.flask.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.template.lang.core.templateLanguages.TemplateSettingsHolder
import com.intellij.template.lang.core.templateLanguages.TemplatesService
import java.nio.file.Files

/**
 * Writes the skeleton of a new Flask project: the application file, its static folder and its templates folder.
 */
object FlaskProjectGenerator {
  const val MAIN_FILE_NAME: String = "app.py"

  /**
   * trimMargin strips the leading "|" and the blank first line; the final "|" line keeps a newline
   * after app.run().
   */
  private val MAIN_FILE_TEXT = """
    |from flask import Flask
    |
    |app = Flask(__name__)
    |
    |
    |@app.route('/')
    |def hello_world():
    |    return 'Hello World!'
    |
    |
    |if __name__ == '__main__':
    |    app.run()
    |""".trimMargin()

  /**
   * Creates `app.py` (kept when it exists), `static/` and the templates folder in [baseDir], and makes the chosen template language and
   * folder the module's. Returns the application file.
   */
  @JvmStatic
  fun createFlaskMain(module: Module, baseDir: VirtualFile, settings: TemplateSettingsHolder): VirtualFile {
    val base = baseDir.toNioPath()
    val mainPath = base.resolve(MAIN_FILE_NAME)
    // An existing app.py is never overwritten. static is created either way, since
    // createDirectories accepts folders that already exist.
    if (!Files.exists(mainPath)) Files.writeString(mainPath, MAIN_FILE_TEXT)
    Files.createDirectories(base.resolve("static"))
    // A null or blank templates folder name creates no folder and leaves the module's template
    // folders as they were; a nested name creates every parent folder.
    val templatesPath = settings.templatesFolder?.takeIf { it.isNotBlank() }?.let { Files.createDirectories(base.resolve(it)) }
    // This refresh is synchronous and recursive: without it, findFileByPath may not see the new
    // files, and the !! below would throw.
    baseDir.refresh(false, true)
    val fs = LocalFileSystem.getInstance()
    val main = fs.findFileByPath(mainPath.toString())!!
    val templatesFolder = templatesPath?.let { fs.findFileByPath(it.toString()) }
    with(TemplatesService.getInstance(module)) {
      settings.templateLanguage?.let { templateLanguage = it }
      templatesFolder?.let { setTemplateFolders(it) }
    }
    return main
  }
}
