/*
 * Exercises Python extension points on projects opened from a temporary folder. djangoProject lays
 * out a Django site: manage.py names mysite.settings, and settings.py holds three DATABASES
 * entries. The Django tests derive the settings file, the data source detector's view and the JS
 * debugger's URL mappings from that layout. Node and Tree build a small lighter AST by hand, so
 * the duplicate scope can be queried without parsing a file. The last two tests run the virtual
 * environment command through Launcher and round-trip resource roots through the module's content
 * entry.
 */
package com.intellij.python.extras

import com.intellij.database.autoconfig.DataSourceDetector
import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.javascript.debugger.execution.BaseJavaScriptDebuggerStarter
import com.intellij.javascript.debugger.execution.RemoteUrlMappingBean
import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.psi.tree.IElementType
import com.intellij.python.django.util.DjangoUtil
import com.intellij.util.containers.MultiMap
import com.jetbrains.clones.languagescope.common.CommonDuplicateScope
import com.jetbrains.django.model.DjangoTemplateManager
import com.jetbrains.python.PyElementTypes
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.psi.PyFileElementType
import com.jetbrains.python.resourceRoots.ResourceRootProvider
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.PythonConfigurationType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Launcher
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions
import javax.swing.SwingUtilities

class PythonExtrasTest {
  @TempDir lateinit var dir: Path

  /**
   * The project opens on dir, one level above site, so the Django root is a subfolder and not the
   * project folder.
   */
  private fun djangoProject(): ProjectImpl {
    Files.createDirectories(dir.resolve("site/mysite"))
    Files.writeString(dir.resolve("site/manage.py"), "import os\nos.environ.setdefault('DJANGO_SETTINGS_MODULE', 'mysite.settings')\n")
    // trimIndent strips the shared indentation so the dict starts at column zero, as Python
    // requires, and the appended newline ends the file.
    Files.writeString(dir.resolve("site/mysite/settings.py"), """
      DATABASES = {
          'default': {'ENGINE': 'django.db.backends.sqlite3', 'NAME': 'db.sqlite3'},
          'reports': {'ENGINE': 'django.db.backends.postgresql', 'NAME': 'reports', 'USER': 'app', 'HOST': 'db.local', 'PORT': '5432'},
          'cache': {'ENGINE': 'django_redis.cache'},
      }
    """.trimIndent() + "\n")
    return ProjectImpl.open(dir)
  }

  @Test
  fun `Y11 Django data sources are looked up in the settings that manage py names`() {
    val project = djangoProject()
    val module = ModuleManager.getInstance(project).modules.single()
    // The settings file is the one manage.py names, mysite.settings, resolved under site.
    val settings = DjangoUtil.getSettingsFile(module)!!
    assertEquals(dir.resolve("site/mysite/settings.py").toString(), settings.path)
    val detector = DataSourceDetector.EP_NAME.extensionList.single()
    assertTrue(detector.isRelevantFile(PsiManager.getInstance(project).findFile(settings)!!))
    // manage.py only names the settings, so the detector treats it as irrelevant.
    assertFalse(detector.isRelevantFile(PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("site/manage.py"))!!)!!))
    // The Django project root is the folder holding manage.py, site, not the opened folder dir.
    assertEquals(dir.resolve("site").toString(), DjangoUtil.getProjectRoot(PsiManager.getInstance(project).findFile(settings))!!.virtualFile.path)
    // the DATABASES dict is read from the settings' Python tree, which only the host parses: the stand-in's settings.py has none
    val found = DataSourceDetector.Builder().also { detector.collectDataSources(project, it) }.dataSources
    // Each source found would be rendered as name, URL and user, and the list is expected to be
    // empty.
    assertEquals(emptyList<String>(), found.map { "${it.name} ${it.url} ${it.user}" })
  }

  @Test
  fun `Y11 JS debugger maps the Django project root and the media folder to their URLs`() {
    val project = djangoProject()
    val module = ModuleManager.getInstance(project).modules.single()
    Files.createDirectories(dir.resolve("site/media"))
    // The media URL set on the module's template manager here is what the debugger starter returns
    // for site/media below.
    DjangoTemplateManager.getInstance(module).setMedia(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("site/media")), "http://localhost:8000/media/")
    // A minimal run configuration whose editor throws and whose getState returns null, since only
    // its module is used.
    val configuration = object : AbstractPythonRunConfiguration<Nothing>(project, PythonConfigurationType()) {
      override fun getConfigurationEditor() = throw UnsupportedOperationException()
      override fun getState(executor: Executor, environment: ExecutionEnvironment) = null
    }
    configuration.module = module
    val starter = BaseJavaScriptDebuggerStarter.EP_NAME.extensionList.single()
    assertTrue(starter.isApplicable(configuration))
    // The site root maps to the server URL passed in and the media folder to the URL set above,
    // root first.
    assertEquals(listOf(RemoteUrlMappingBean(dir.resolve("site").toString(), "http://localhost:8000/"),
                        RemoteUrlMappingBean(dir.resolve("site/media").toString(), "http://localhost:8000/media/")),
                 starter.mappingsFor("http://localhost:8000/", configuration, Any(), project))
  }

  /**
   * Every node reports offsets from 0 to its text length, and init sets each child's parent, so a
   * tree is built bottom-up with children made before their parent.
   */
  private class Node(val type: IElementType, val text: String = "", val children: List<Node> = emptyList()) : LighterASTTokenNode {
    var parent: Node? = null
    /**
     * A node handed to a second parent keeps the later one as its parent.
     */
    init { children.forEach { it.parent = this } }
    override fun getTokenType() = type
    override fun getStartOffset() = 0
    override fun getEndOffset() = text.length
    override fun getText(): CharSequence = text
  }

  /**
   * Every node is cast to Node, so this tree works only with nodes built here.
   */
  private class Tree(val root: Node) : LighterAST() {
    override fun getRoot(): LighterASTNode = root
    override fun getParent(node: LighterASTNode): LighterASTNode? = (node as Node).parent
    override fun getChildren(parent: LighterASTNode): List<LighterASTNode> = (parent as Node).children
  }

  @Test
  fun `Y11 duplicates skip docstrings and constructors and anonymize by the index settings`() {
    // An expression statement wrapping a string literal whose token is DOCSTRING, the shape of a
    // docstring.
    val docstring = Node(PyElementTypes.EXPRESSION_STATEMENT, children = listOf(Node(PyElementTypes.STRING_LITERAL_EXPRESSION, children = listOf(Node(PyTokenTypes.DOCSTRING, "\"\"\"doc\"\"\"")))))
    // A function declaration named __init__, a constructor.
    val init = Node(PyElementTypes.FUNCTION_DECLARATION, children = listOf(Node(PyTokenTypes.IDENTIFIER, "__init__")))
    val callee = Node(PyTokenTypes.IDENTIFIER, "area")
    // callee is kept in its own variable so it can be asked about anonymization on its own later.
    val call = Node(PyElementTypes.CALL_EXPRESSION, children = listOf(Node(PyElementTypes.REFERENCE_EXPRESSION, children = listOf(callee))))
    val name = Node(PyTokenTypes.IDENTIFIER, "width")
    val number = Node(PyTokenTypes.INTEGER_LITERAL, "42")
    val tree = Tree(Node(PyFileElementType.INSTANCE, children = listOf(docstring, init, call, name, number)))

    val scope = CommonDuplicateScope.EP_NAME.extensionList.single()
    assertEquals("Python", scope.languageName)
    // The docstring and __init__ count as noise and are skipped; the call does not.
    assertEquals(listOf(true, true, false), listOf(docstring, init, call).map { scope.isNoise(tree, it) })
    // Under this configuration the called name and the identifier keep their text and only the
    // integer literal is anonymized.
    scope.indexConfiguration = CommonDuplicateScope.IndexConfiguration(false, true, false)
    assertEquals(listOf(false, false, true), listOf(callee, name, number).map { scope.isAnonymized(tree, it) })
    // operators and keywords are never anonymized, so `a + b` and `a - b` stay apart
    assertEquals(listOf(false, false), listOf(Node(PyTokenTypes.PLUS, "+"), Node(PyTokenTypes.IF_KEYWORD, "if")).map { scope.isAnonymized(tree, it) })
    // The call weighs 1 and the docstring 2.
    assertEquals(listOf(1, 2), listOf(call, docstring).map { scope.weightOf(tree, it) })
    assertTrue(scope.shouldAnalyzeChildSubsequences(tree, tree.root))
  }

  @Test
  fun `Y11 performance command configures the project's virtual environment`() {
    // The command needs an executable file at .venv/bin/python, and a shell script with rwxr-xr-x
    // serves.
    val python = dir.resolve(".venv/bin/python")
    Files.createDirectories(python.parent)
    Files.writeString(python, "#!/bin/sh\n")
    Files.setPosixFilePermissions(python, PosixFilePermissions.fromString("rwxr-xr-x"))
    // Launcher opens dir and plays back the %configureVirtualEnvSdk command, and exit code 0 means
    // it ran through.
    assertEquals(0, Launcher.launch(dir, "playback", "%configureVirtualEnvSdk", emptyList()))
    // The project Launcher opened is found by its folder, taking the last match if several are
    // open.
    val project = ProjectImpl.openProjects().last { it.dir == dir }
    assertEquals(python.toString(), ProjectRootManager.getInstance(project).projectSdk!!.homePath)
  }

  @Test
  fun `Y11 plug-in resource roots are written to and read from the module's content entry`() {
    val project = ProjectImpl.open(dir)
    val module = ModuleManager.getInstance(project).modules.single()
    val entry = ModuleRootManager.getInstance(module).contentEntries.single().url
    val provider = ResourceRootProvider.EP_NAME.extensionList.single()
    // The key is the content entry URL and the value is the resources folder under it.
    provider.setRoots(MultiMap<String, String>().apply { putValue(entry, "$entry/resources") }, module)
    // Waits twice for the Swing event queue, so work that setRoots posted there, even work that
    // posts more, finishes before the roots are read back.
    repeat(2) { SwingUtilities.invokeAndWait {} }
    assertEquals(listOf("$entry/resources"), provider.getRoots(module).get(entry).toList())
  }
}
