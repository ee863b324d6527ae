// Stand-in host machinery (not rebuilt): starts a registered command-line starter (<appStarter id=…>) with arguments, as the IDE's
// launcher command line would, and prints where the start ends.
package standin

import com.intellij.idea.IdeStarter
import kotlinx.coroutines.runBlocking

/** `starter COMMAND [ARGS]`: the starter gets COMMAND followed by ARGS. */
class StarterKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    val registered = PluginRegistry.get().registered("com.intellij.appStarter")
    val extension = registered.firstOrNull { it.attr("id") == id }
                    ?: return 2.also { System.err.println("no starter '$id'; registered: ${registered.map { it.attr("id") }}") }
    val commandLine = listOf(id) + args
    return try {
      val starter = Instances.create(Class.forName(extension.attr("implementation")), null) as IdeStarter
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
