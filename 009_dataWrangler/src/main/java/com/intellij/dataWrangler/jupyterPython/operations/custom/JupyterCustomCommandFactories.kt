/*
 * Keeps an application-wide list of command factories, one per top-level function with at least
 * one argument in the custom operations folder's Python files. The list lives in a StateFlow that
 * stays empty until factories() first launches a coroutine in the service's scope. Each reload, as
 * in the Closure1x1x1 callback, rescans the whole folder through loadCustomFactories and replaces
 * the list, while loadedFactories serves callers that need a list at once.
 */
package com.intellij.dataWrangler.jupyterPython.operations.custom

import com.intellij.dataWrangler.jupyterPython.engine.PythonDataWranglerContext
import com.intellij.dataWrangler.operations.CommandFactory
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.launch
import java.nio.file.Files
import java.nio.file.Path

/**
 * The user's custom operations: every top-level function of the Python files in the custom operations folder
 * (system property "dataWrangler.customOperations.dir", else ~/.dataWrangler/operations), reloaded when the folder changes.
 */
@Service(Service.Level.APP)
class JupyterCustomCommandFactories(private val scope: CoroutineScope) {
  private val factoriesFlow = MutableStateFlow<List<CommandFactory<*, PythonDataWranglerContext>>>(emptyList())
  @Volatile private var started = false

  /**
   * Read on every access, so a changed system property moves the folder for later calls.
   */
  private val rootPath: Path
    get() = Path.of(System.getProperty("dataWrangler.customOperations.dir") ?: (System.getProperty("user.home") + "/.dataWrangler/operations"))

  /**
   * The lookup does not refresh the file system, so this is null when the folder is missing or the
   * VFS has not seen it yet.
   */
  val root: VirtualFile? get() = LocalFileSystem.getInstance().findFileByNioFile(rootPath)

  fun ensureRoot(): VirtualFile? {
    Files.createDirectories(rootPath)
    // The refreshing lookup lets a folder just created on disk be found.
    return LocalFileSystem.getInstance().refreshAndFindFileByNioFile(rootPath)
  }

  /** The current factories; loading and watching start on the first call. */
  fun factories(): StateFlow<List<CommandFactory<*, PythonDataWranglerContext>>> {
    // Double-checked on the volatile flag so concurrent first calls launch the coroutine once; the
    // flow is returned at once, possibly still empty.
    if (!started) synchronized(this) {
      if (!started) { started = true; scope.launch(block = JupyterCustomCommandFactoriesFactoriesClosure1x1(factoriesFlow, this)) }
    }
    return factoriesFlow
  }

  /**
   * Before anything started, an empty flow means nothing was loaded, so the folder is read
   * synchronously; once started, the flow's value is returned even when empty.
   */
  fun loadedFactories(): List<CommandFactory<*, PythonDataWranglerContext>> = factoriesFlow.value.ifEmpty { if (started) factoriesFlow.value else loadCustomFactories() }

  fun loadCustomFactories(): List<CommandFactory<*, PythonDataWranglerContext>> {
    val dir = root ?: return emptyList()
    dir.refresh(false, true)
    // Files are sorted by name for a stable order, and functions without arguments are dropped
    // because the table is always passed first.
    return dir.children.filter { it.extension == "py" }.sortedBy { it.name }.flatMap { file ->
      JupyterCustomCommandProcessor.parse(file, String(file.contentsToByteArray(), Charsets.UTF_8))
        .filter { it.func.args.isNotEmpty() }
        .map { JupyterCustomCommandFactory(it) }
    }
  }

  /** Signals every change under the folder. */
  fun folderChangesFlow(): Flow<Unit> = callbackFlow {
    val connection = ApplicationManager.getApplication().messageBus.connect()
    connection.subscribe(VirtualFileManager.VFS_CHANGES, JupyterCustomCommandFactoriesFolderChangesFlowClosure1x1(this@JupyterCustomCommandFactories, this))
    awaitClose { connection.disconnect() }
  }

  companion object {
    fun isEnabled(): Boolean = Registry.`is`("tables.datawrangler.custom.operations")
    fun getInstance(): JupyterCustomCommandFactories = checkNotNull(ApplicationManager.getApplication().getService(JupyterCustomCommandFactories::class.java))
    /**
     * Null when the registry flag is off or no application exists, whereas getInstance throws
     * IllegalStateException when the service is missing.
     */
    fun getInstanceOrNull(): JupyterCustomCommandFactories? = if (isEnabled()) ApplicationManager.getApplication()?.getService(JupyterCustomCommandFactories::class.java) else null
  }
}

/** Reloads the factories after a change. */
internal class JupyterCustomCommandFactoriesFactoriesClosure1x1x1(
  private val factoriesFlow: MutableStateFlow<List<CommandFactory<*, PythonDataWranglerContext>>>,
  private val factories: JupyterCustomCommandFactories,
) : suspend (Unit) -> Unit {
  override suspend fun invoke(p: Unit) {
    factoriesFlow.value = factories.loadCustomFactories()
  }
}
