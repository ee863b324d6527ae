// Stand-in host machinery (not rebuilt): starts a registered command-line starter (<appStarter id=…>) with arguments, as the IDE's
// launcher command line would, and prints where the start ends.
package standin

import com.intellij.idea.IdeStarter
import kotlinx.coroutines.runBlocking

/** `starter COMMAND [ARGS]`: the starter gets COMMAND followed by ARGS (a starter that processes external command lines gets them with DIR). */
class StarterKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    val registered = PluginRegistry.get().registered("com.intellij.appStarter")
    val extension = registered.firstOrNull { it.attr("id") == id }
                    ?: return 2.also { System.err.println("no starter '$id'; registered: ${registered.map { it.attr("id") }}") }
    val commandLine = listOf(id) + args
    return try {
      val starter = Instances.create(Class.forName(extension.attr("implementation")), null) as IdeStarter
      if (starter.canProcessExternalCommandLine()) {
        // as the host hands a command line to the running IDE: with the folder it was given in (DIR), answered by a CliResult
        val result = runBlocking { starter.processExternalCommandLine(commandLine, project.dir.toAbsolutePath().toString()) }
        result.message()?.let { if (result.exitCode() == 0) println(it) else System.err.println(it) }
        println("starter $id: exit code ${result.exitCode()}")
        return result.exitCode()
      }
      starter.premain(commandLine)
      runBlocking { starter.start(commandLine) }
      println("starter $id: started")
      0
    }
    catch (t: Throwable) {
      System.err.println("starter $id stopped:")
      t.printStackTrace()
      1
    }
  }
}
