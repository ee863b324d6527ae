/*
 * Locates a Flask application by file-name conventions and a text search, and checks whether the
 * flaskext package resolves. findFlaskAppFile tries the conventional names first. Only then does
 * it read candidate files, testing each with createsFlaskApp.
 */
package com.intellij.python.pro.flask

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.python.pro.flask.codeInsight.FlaskNames
import com.jetbrains.python.psi.resolve.PyResolveImportUtil

/**
 * Finds the Flask application of a project folder and the Flask extensions reachable from a file.
 */
object FlaskFinder {
  /** The files `flask run` looks for when FLASK_APP is not set, in its order. */
  private val CONVENTIONAL_APP_FILES = listOf("wsgi.py", "app.py")

  /**
   * The file holding the project's Flask application: a conventional `wsgi.py`/`app.py` in the folder, else the first Python file
   * (the folder's own, then those of its direct subfolders) that creates a `Flask(...)` instance.
   */
  @JvmStatic
  fun findFlaskAppFile(baseDir: VirtualFile): VirtualFile? {
    CONVENTIONAL_APP_FILES.firstNotNullOfOrNull { baseDir.findChild(it) }?.let { return it }
    // Subfolders whose names start with a dot are skipped, and nothing deeper than one level below
    // baseDir is searched.
    val candidates = baseDir.children.filter { !it.isDirectory && it.name.endsWith(".py") } +
                     baseDir.children.filter { it.isDirectory && !it.name.startsWith(".") }
                       .flatMap { dir -> dir.children.filter { !it.isDirectory && it.name.endsWith(".py") } }
    return candidates.firstOrNull { file -> createsFlaskApp(String(file.contentsToByteArray(), Charsets.UTF_8)) }
  }

  /**
   * Both patterns must match: a line that imports flask, and a Flask( call anywhere. "import
   * flask" with "flask.Flask(__name__)" passes. "import flask_login" alone fails, because \b needs
   * a non-word character after flask.
   */
  private fun createsFlaskApp(text: String): Boolean =
    Regex("""^\s*(from\s+flask\s+import\b|import\s+flask\b)""", RegexOption.MULTILINE).containsMatchIn(text) &&
    Regex("""\bFlask\s*\(""").containsMatchIn(text)

  /** Whether the `flaskext` package resolves from the element's file. */
  @JvmStatic
  fun flaskExtPackageExists(anchor: PsiElement): Boolean =
    PyResolveImportUtil.resolveQualifiedName(FlaskNames.FLASK_EXT, PyResolveImportUtil.fromFoothold(anchor)).isNotEmpty()
}
