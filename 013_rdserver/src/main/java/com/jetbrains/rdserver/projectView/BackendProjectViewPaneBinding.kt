/*
 * Mirrors a client's project view tree on the host. It keeps two maps between node objects and
 * integer ids, the children list of each id, the expanded ids and the selected id.
 * startSyncingSuspending resets all of this for a new root, the tree* methods update the children
 * lists from model events, and the client's expand, select, navigate and drop requests arrive as
 * ids that are turned back into nodes through these maps. Ids come from a counter that is never
 * reset, so an id from an earlier sync never names a new node.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.FileSelectInContext
import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndResult
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdserver.vfs.resolve
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The host's side of a client's project view: the tree's nodes by the ids the client knows them by, their children,
 * what is expanded and selected.
 */
class BackendProjectViewPaneBinding(val session: ClientProjectSession, private val selectInTarget: SelectInTarget?) {
  /** A child of a node as the client sees it. */
  data class ChildInfo(val node: Any, val isLeaf: Boolean)

  /** Told when the selected node changes. */
  fun interface Listener { fun onModelSelectionChanged(binding: BackendProjectViewPaneBinding, node: AbstractTreeNode<*>) }

  /**
   * The first id is 1. The counter is not reset in startSyncingSuspending, so ids keep rising
   * across syncs.
   */
  private val counter = AtomicInteger()
  /**
   * Inverse of nodes. Nodes are matched by equals and hashCode, so equal node objects share one
   * id.
   */
  private val ids = ConcurrentHashMap<Any, Int>()
  private val nodes = ConcurrentHashMap<Int, Any>()
  /**
   * Filled only by the tree* event methods, so a node whose children were never reported has none
   * here.
   */
  private val children = ConcurrentHashMap<Int, List<ChildInfo>>()
  /**
   * Written by the expand methods and cleared by a new sync or by removing the node.
   */
  val expanded: MutableSet<Int> = ConcurrentHashMap.newKeySet()
  /**
   * Set by selectSuspending even when the id names no known node.
   */
  @Volatile var selected: Int? = null; private set
  @Volatile var root: Any? = null; private set

  /**
   * The first call registers both directions inside computeIfAbsent, and later calls return the
   * same id.
   */
  fun idOf(node: Any): Int = ids.computeIfAbsent(node) { counter.incrementAndGet().also { id -> nodes[id] = node } }
  fun nodeOf(id: Int): Any? = nodes[id]
  /**
   * Gives an unknown node an id as a side effect, and returns an empty list for it.
   */
  fun childrenOf(node: Any): List<ChildInfo> = children[idOf(node)].orEmpty()

  /**
   * A synchronous publisher, so listeners run on the caller's thread before this returns.
   */
  fun publisher(): Listener = session.project.messageBus.syncPublisher(TOPIC)

  suspend fun startSyncingSuspending(root: Any) {
    this.root = root
    // Everything from the previous root is dropped before the new root gets its id.
    ids.clear(); nodes.clear(); children.clear(); expanded.clear(); selected = null
    idOf(root)
  }

  /**
   * isLeaf is not stored; only the children list and the children's ids change.
   */
  suspend fun treeNodesInsertedBackground(node: Any, isLeaf: Boolean, inserted: List<ChildInfo>) {
    val id = idOf(node)
    // Inserted children are appended after the ones already listed.
    children[id] = children[id].orEmpty() + inserted
    // Gives every inserted child an id now, so the client can refer to it at once.
    inserted.forEach { idOf(it.node) }
  }

  suspend fun treeNodesRemovedBackground(node: Any, isLeaf: Boolean, removed: List<ChildInfo>) {
    val id = idOf(node)
    val gone = removed.map { it.node }.toSet()
    // Keeps the order of the remaining children.
    children[id] = children[id].orEmpty().filter { it.node !in gone }
    // A removed node's id is taken out of nodes, children and expanded, so later requests with
    // that id find nothing.
    gone.forEach { n -> ids.remove(n)?.let { nodes.remove(it); children.remove(it); expanded.remove(it) } }
  }

  suspend fun treeNodesChangedBackground(node: Any, isLeaf: Boolean, changed: List<ChildInfo>) {
    val id = idOf(node)
    val byNode = changed.associateBy { it.node }
    // Replaces matching entries in place, keeping their order; changed nodes that are not listed
    // are ignored.
    children[id] = children[id].orEmpty().map { byNode[it.node] ?: it }
  }

  /** Expands the node [id]; returns its id, or -1 when it isn't known. */
  suspend fun expandByIdSuspending(id: Int): Int = if (nodes.containsKey(id)) id.also { expanded.add(it) } else -1

  /**
   * A file id that can't be resolved in this session gives -1.
   */
  suspend fun expandByIdSuspending(fileId: RdFileId): Int {
    val file = resolve(fileId, session.appSession) ?: return -1
    return expandByPathSuspending(file.path)
  }

  /** Expands every known node on the way to the file at [path]; returns the id of the deepest one, or -1. */
  suspend fun expandByPathSuspending(path: String): Int {
    // The "/" suffix keeps "/p/a" from counting as an ancestor of "/p/ab". For "/p/src/A.kt",
    // nodes for "/p", "/p/src" and "/p/src/A.kt" all match.
    val onPath = nodes.entries.filter { (_, n) -> fileOf(n)?.path?.let { path == it || path.startsWith("$it/") } == true }
    onPath.forEach { expanded.add(it.key) }
    // The longest path is the deepest node; in the example, that is the node for "/p/src/A.kt".
    // The !! holds because the filter kept only nodes that have a file.
    return onPath.maxByOrNull { fileOf(it.value)!!.path.length }?.key ?: -1
  }

  suspend fun selectSuspending(id: Int?) {
    // The raw id is stored before any check, but only an AbstractTreeNode goes on to the closure.
    selected = id
    val node = id?.let { nodes[it] } as? AbstractTreeNode<*> ?: return
    // The closure gets a new scope with an empty context, not the caller's.
    BackendProjectViewPaneBindingSelectSuspendingClosure6(this, node).invoke(kotlinx.coroutines.CoroutineScope(kotlin.coroutines.EmptyCoroutineContext))
  }

  suspend fun navigateSuspending(request: RdProjectViewNavigation) {
    // Unknown ids and nodes that can't navigate are dropped silently, and the closure still runs
    // with what is left.
    val modelNodes = request.nodeIds.mapNotNull { nodes[it] as? AbstractTreeNode<*> }.filter { it.canNavigate() }
    BackendProjectViewPaneBindingNavigateSuspendingClosure3(modelNodes, request).invoke(kotlinx.coroutines.CoroutineScope(kotlin.coroutines.EmptyCoroutineContext))
  }

  /** Moves (or copies) the dragged files into the folder dropped on. */
  suspend fun dragAndDropSuspending(request: AbstractRdProjectViewDndAction): AbstractRdProjectViewDndResult {
    // The target must be a known node whose file is a directory; otherwise nothing moves.
    val target = nodes[request.targetId]?.let(::fileOf)?.takeIf { it.isDirectory }
                 ?: return AbstractRdProjectViewDndResult(false, "The drop target is not a folder")
    // Dragged ids that are unknown or have no file are skipped.
    val dragged = request.draggedIds.mapNotNull { nodes[it]?.let(::fileOf) }
    if (dragged.isEmpty()) return AbstractRdProjectViewDndResult(false, "Nothing was dragged")
    // The first IOException ends the loop; files already moved or copied stay where they are, and
    // the result carries the exception's message.
    return try {
      for (f in dragged) {
        // The name is kept, so a file "a.txt" dropped on "/p/dir" goes to "/p/dir/a.txt".
        // Files.move without options fails there if that name is already taken.
        val to = target.toNioPath().resolve(f.name)
        if (request.copy) copyTree(f.toNioPath(), to) else java.nio.file.Files.move(f.toNioPath(), to)
      }
      AbstractRdProjectViewDndResult(true, null)
    }
    catch (e: java.io.IOException) { AbstractRdProjectViewDndResult(false, e.message) }
  }

  /** Selects the file the client asks for (by its id or its path) in the host's view. */
  fun selectFromFrontend(fileId: RdFileId?, path: String?, requestFocus: Boolean) {
    // The file id wins; the path is used only when the id is absent or does not resolve, and with
    // neither nothing happens.
    val file = fileId?.let { resolve(it, session.appSession) }
               ?: path?.let { com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(it) } ?: return
    val context: SelectInContext = FileSelectInContext(session.project, file)
    val target = selectInTarget ?: return
    // Does nothing when the view can't select the file in this context.
    if (target.canSelect(context)) target.selectIn(context, requestFocus)
  }

  /**
   * A node is either the file itself or a tree node whose value is the file.
   */
  private fun fileOf(node: Any): VirtualFile? = node as? VirtualFile ?: (node as? AbstractTreeNode<*>)?.value as? VirtualFile

  companion object {
    /**
     * Subscribers to this topic receive the listener calls made through publisher().
     */
    @JvmField val TOPIC: Topic<Listener> = Topic.create("BackendProjectViewPaneBinding", Listener::class.java)

    /** Copies a file or a whole folder; the tree is listed first, so a folder copied into itself is copied once. */
    internal fun copyTree(from: java.nio.file.Path, to: java.nio.file.Path) {
      // walk lists a folder before its contents, so each folder is created before its files are
      // copied into it. Copying from /a/x to /b/x maps /a/x/y.txt to /b/x/y.txt. use closes the
      // walk stream after listing.
      java.nio.file.Files.walk(from).use { it.toList() }.forEach { p -> java.nio.file.Files.copy(p, to.resolve(from.relativize(p).toString())) }
    }
  }
}
