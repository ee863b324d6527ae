// Stand-in host machinery (not rebuilt): the new-project wizard's last step: a registered project type generates its project in the folder.
package standin

import com.intellij.openapi.module.ModuleManager
import com.jetbrains.python.Result
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import com.jetbrains.python.sdk.legacy.PythonSdkUtil
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import java.nio.file.Path

/**
 * `newProject TYPE`: the registered project type (extension com.intellij.directoryProjectGenerator) named TYPE (its name or class name)
 * generates its project in the project's folder with the module's interpreter; prints the result and the files the folder then holds.
 * A new-project wizard (extension com.intellij.newProjectWizard.generator, by id or class name) sets the project up through its steps.
 */
class NewProjectKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    val generators = PluginRegistry.get().extensions<Any>("com.intellij.directoryProjectGenerator").filterIsInstance<PyV3ProjectBaseGenerator<*>>()
    val generator = generators.firstOrNull { it.getName() == id || it.javaClass.simpleName == id }
    if (generator == null) {
      val wizard = PluginRegistry.get().extensions<Any>("com.intellij.newProjectWizard.generator")
        .filterIsInstance<com.intellij.ide.wizard.GeneratorNewProjectWizard>().firstOrNull { it.id == id || it.javaClass.simpleName == id }
      if (wizard != null) {
        wizard.createStep(com.intellij.ide.util.projectWizard.WizardContext(project).apply { projectFileDirectory = project.basePath }).setupProject(project)
        Thread.sleep(500) // the wizard's steps finish on the Swing thread
        javax.swing.SwingUtilities.invokeAndWait {}
        runBlocking { com.jetbrains.python.packaging.utils.PyPackageCoroutine.launched.forEach { it.join() } } // the requirements' install
        printFiles(project)
        println("set up ${wizard.name} project")
        return 0
      }
      System.err.println("no project type '$id'; registered: ${generators.map { it.getName() }}")
      return 2
    }
    val module = ModuleManager.getInstance(project).modules.first()
    val sdk = PythonSdkUtil.findPythonSdk(module)
    if (sdk == null) {
      System.err.println("no Python interpreter for ${module.name}")
      return 2
    }
    val result = runBlocking { generator.generateProject(module, project.baseDir!!, sdk) }
    printFiles(project)
    return when (result) {
      is Result.Success -> { println("generated ${generator.getName()} project"); 0 }
      is Result.Failure -> { println("failed: ${result.error}"); 1 }
    }
  }

  /** The files the project's folder holds (its virtual environment aside). */
  private fun printFiles(project: ProjectImpl) {
    val base = Path.of(project.basePath!!)
    Files.walk(base).use { paths ->
      paths.filter { it != base && !base.relativize(it).startsWith(".venv") }.sorted().forEach { println("file: ${base.relativize(it)}") }
    }
  }
}
