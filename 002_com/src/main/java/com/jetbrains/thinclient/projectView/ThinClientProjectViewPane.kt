/*
 * Hosts a project view pane for a thin client whose tree content comes from a binding model:
 * ThinClientTreeModel supplies the nodes and an AsyncTreeModel wraps it for the Swing tree.
 * createComponent builds and wires the tree once and publishes it through treeProperty until
 * dispose clears it. Selection requests look up a node id with a tree visitor and can fall back to
 * selecting by file. Refresh calls walk the async model and pass the paths they find back to the
 * tree model. The selected nodes and files are exposed to actions through the data snapshot.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) :
    AbstractProjectViewPane(binding.project),
    AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
    private val myTreeModel = ThinClientTreeModel(binding)
    /**
     * The pane is passed as the parent disposable, so the async wrapper is disposed together with
     * the pane.
     */
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    /**
     * Created on the first createComponent call and reused on every later call.
     */
    private var myPanel: JComponent? = null

    val model: ThinClientTreeModel = myTreeModel
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)
    /**
     * Holds the tree from the end of tree setup in createComponent until dispose, and null
     * otherwise, so observers can track whether a live tree exists.
     */
    val treeProperty: Property<JTree?> = Property(null)

    override fun getId() = binding.model.id

    override fun getWeight() = binding.model.weight

    override fun getTitle() = binding.model.name

    /**
     * Falls back to the stock project tool window icon when the model supplies none.
     */
    override fun getIcon() = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

    /**
     * Every supportsX override returns false, so the pane declares none of these view options.
     */
    override fun supportsManualOrder() = false

    override fun supportsAbbreviatePackageNames() = false

    override fun supportsCompactDirectories() = false

    override fun supportsFlattenModules() = false

    override fun supportsHideEmptyMiddlePackages() = false

    override fun supportsShowExcludedFiles() = false

    override fun supportsShowLibraryContents() = false

    override fun supportsShowModules() = false

    override fun supportsFoldersAlwaysOnTop() = false

    override fun supportsSortByType() = false

    override fun supportsSortByTime() = false

    override fun createComponent(): JComponent {
        // The tree is built only on the first call; later calls skip all wiring, so listeners and
        // shortcuts are never installed twice.
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
            // The component name is the pane id followed by a suffix that is decoded from the
            // class's string table.
            myTree.name = id + decodeString(-545906550 - 17403, 545906550 + 23506, 20032273394939L.toInt())
            myTree.isRootVisible = false
            myTree.showsRootHandles = true
            TreeUtil.installActions(myTree)
            ToolTipManager.sharedInstance().registerComponent(myTree)
            // The listener captures this local instead of reading the inherited mutable field each
            // time it fires.
            val projectTree = myTree
            object : DoubleClickListener() {
                override fun onDoubleClick(event: MouseEvent): Boolean {
                    // Consumes double-clicks that land on a row.
                    return projectTree.getPathForLocation(event.x, event.y) != null
                }
            }.installOn(myTree)
            // Shortcuts are registered on the tree, so this step must run after the tree has been
            // created.
            initTreeHandlers()
            enableDnD()
            TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
            // Published only after all handlers are installed, so observers never see a
            // half-configured tree.
            treeProperty.set(myTree)

            myTree.addMouseListener(object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) {
                    // Moving focus on any press lets the Escape and Enter shortcuts, which are
                    // bound to the tree, receive later key events.
                    e.component.requestFocusInWindow()
                }
            })
            myTree.addTreeSelectionListener(RestoreSelectionListener())
            // The popup menu uses the action group from the binding model, and its place name is
            // decoded from the string table.
            PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                decodeString(-545906550 - 17410, -545906550 - 16438, 20032273394939L.toInt()))
        }
        if (myPanel == null) {
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        } else {
            SwingUtilities.updateComponentTreeUI(myPanel)
        }

        return myPanel!!
    }

    override fun dispose() {
        // The property is cleared before the superclass disposes the pane, so observers drop the
        // tree first.
        treeProperty.set(null)
        super.dispose()
    }

    /**
     * Escape clears the cut marker and invalidates the model, so nodes drawn as cut are repainted
     * normally; it is enabled only while something is marked. Enter navigates to the event's
     * navigatable IDs and is enabled only when there is at least one.
     */
    private fun initTreeHandlers() {
        object : DumbAwareAction() {
            override fun getActionUpdateThread() = ActionUpdateThread.EDT

            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

        object : DumbAwareAction() {
            override fun getActionUpdateThread() = ActionUpdateThread.EDT

            override fun actionPerformed(e: AnActionEvent) {
                binding.navigate(e.getNavigatableIDs(), true)
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = e.getNavigatableIDs().isNotEmpty()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    /**
     * The same copy-paste provider object serves the delete, copy, cut and paste keys.
     * Single-value keys are filled only for exactly one item: with two nodes selected and only one
     * of them carrying a file, SELECTED_ITEM is null but VIRTUAL_FILE is that one file. An empty
     * file array becomes null.
     */
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider
        val nodes = getSelectedNodes()
        val virtualFiles = getSelectedVirtualFiles()
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
        sink[CommonDataKeys.VIRTUAL_FILE] = virtualFiles.singleOrNull()
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = virtualFiles.ifEmpty { null }
        // The provider always reports that it can open in a right split, and it forwards the IDs
        // with an extra true flag to binding.navigate.
        sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
            override fun canOpenInRightSplit(e: AnActionEvent) = true

            override fun openInRightSplit(e: AnActionEvent): Boolean {
                binding.navigate(e.getNavigatableIDs(), true, true)
                return true
            }
        }
    }

    protected override fun enableDnD() {
        // Drag and drop needs three things: a non-headless environment, the model's dndEnabled
        // flag, and the registry key decoded below. Source and target are both registered on the
        // same tree, so drags start and end within this pane.
        if (application.isHeadlessEnvironment) return

        if (!binding.model.dndEnabled) return

        if (Registry.`is`(decodeString(1201649760 - 10039, 1201649760 + 16624, 71522888737104L.toInt()))) {
            myTree.setDragEnabled(true)

            val target = ThinClientDnDTarget(this)
            val source = ThinClientDnDSource(this)

            val instance = DnDManager.getInstance()
            instance.registerSource(source, myTree)
            instance.registerTarget(target, myTree)
        }
    }

    override fun createSelectInTarget() = selectInTarget

    /**
     * The restoreExpandedPaths flag is ignored; both overloads behave the same way.
     */
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
        return updateFromRoot()
    }

    fun updateFromRoot(): ActionCallback {
        // Returns REJECTED until createComponent has built the tree. After that it invalidates the
        // model and returns DONE right away, without waiting for the reload.
        if (myTree == null) return ActionCallback.REJECTED
        myTreeModel.invalidate()
        return ActionCallback.DONE
    }

    fun updatePresentationsFromRoot() {
        if (myTree == null) return
        // With allowLoading false the walk collects only paths that are already loaded. Those
        // paths are then refreshed with structure false, which updates node presentations and
        // skips children that have not been loaded.
        myTreeModel.runOrInvokeLater {
            val paths = arrayListOf<TreePath>()
            val promise = myAsyncTreeModel.accept({
                paths.add(it)
                TreeVisitor.Action.CONTINUE
            }, false)
            promise.onSuccess { myTreeModel.refresh(paths, false) }
        }
    }

    /**
     * Refreshes only the single path that the visitor resolves to; when the visitor finds no path,
     * nothing is refreshed.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            val promise = myAsyncTreeModel.accept(visitor, allowLoading)
            promise.onSuccess {
                if (it != null) {
                    myTreeModel.refresh(listOf(it), structure)
                }
            }
        }
    }

    fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        // Same as selectCB, but the callback is discarded.
        selectCB(element, file, requestFocus)
    }

    fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val callback = ActionCallback()
        // An id lookup is tried only when the element is a ThinClientProjectViewNode with a
        // non-null id; any other element yields a cancelled promise instead.
        val promise = (element as? ThinClientProjectViewNode)?.id?.let { id ->
            select(id, requestFocus)
        } ?: Promises.cancelledPromise()
        // The callback is settled once: it is done when the id lookup succeeds, even when no path
        // was found. When the lookup fails and a file is given, the result of the select-in target
        // decides the outcome.
        promise.onSuccess { callback.setDone() }.onError {
            // Try select by file.
            if (file == null) {
                callback.setRejected()
            } else {
                selectInTarget.selectIn(myProject, file, requestFocus).onSuccess { callback.setDone() }.onError { callback.setRejected() }
            }
        }
        return callback
    }

    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        // The visitor matches the node with this id against the binding model, and the debug
        // message is built only when debug logging is on.
        val visitor = ThinClientTreeVisitor(binding.model, id)
        if (LOG.isDebugEnabled) {
            LOG.debug(decodeString(-1403890770 - -27868, 1403890770 - 31146, 124224742961391L.toInt()) + id +
                decodeString(-1403890770 - -27869, -1403890770 - -19792, 124224742961391L.toInt()) + requestFocus, null)
        }
        return select(visitor, requestFocus)
    }

    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
        // promiseMakeVisible expands the tree down to the matching path; when the result is null,
        // nothing is selected, but the returned promise still succeeds.
        return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess {
            if (it != null) {
                TreeUtil.selectPath(tree, it)
                if (requestFocus) tree.requestFocus()
            }
        }
    }

    /**
     * Keeps only the selected nodes that are AbstractTreeNode instances.
     */
    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

    /**
     * Nodes that are not ThinClientProjectViewNode, or that have no virtualFile, are dropped, so
     * this array can be shorter than the node array.
     */
    private fun getSelectedVirtualFiles() = getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()

    // Packed string table of this class, unpacked once and decoded lazily on first use.
    private companion object {
        // Seven per-position masks, used in a cycle by the character index modulo 7 inside each
        // chunk.
        private val chunkMasks = intArrayOf(89, 88, 33, 103, 79, 20, 23)

        // 256 entries indexed by the low byte of an encoded string's first character. The entry is
        // subtracted from both key bytes in decodeString.
        private val keyOffsets = intArrayOf(
            21, 71, 43, 93, 62, 68, 148, 86, 185, 252,
            241, 30, 171, 40, 107, 239, 180, 254, 82, 12,
            247, 113, 132, 207, 92, 126, 106, 63, 216, 72,
            26, 153, 212, 119, 229, 208, 225, 181, 131, 61,
            214, 250, 96, 228, 211, 139, 128, 218, 91, 173,
            73, 159, 75, 0, 25, 202, 76, 199, 143, 6,
            246, 49, 38, 151, 98, 2, 206, 15, 123, 170,
            144, 47, 188, 223, 65, 69, 116, 221, 194, 203,
            55, 45, 134, 78, 155, 105, 39, 36, 219, 10,
            112, 201, 102, 9, 198, 147, 190, 154, 165, 53,
            8, 42, 97, 80, 57, 118, 195, 41, 133, 129,
            222, 160, 67, 141, 108, 66, 210, 192, 231, 44,
            138, 4, 83, 140, 209, 13, 14, 182, 230, 48,
            77, 117, 130, 104, 183, 115, 24, 226, 110, 193,
            18, 215, 224, 251, 32, 248, 235, 169, 56, 111,
            64, 249, 150, 103, 233, 23, 59, 234, 142, 164,
            242, 109, 1, 50, 163, 99, 84, 184, 88, 189,
            205, 35, 137, 37, 7, 58, 179, 178, 120, 122,
            85, 34, 157, 243, 5, 146, 27, 200, 11, 166,
            253, 237, 125, 90, 196, 20, 94, 121, 136, 89,
            31, 19, 240, 172, 16, 74, 3, 167, 217, 168,
            187, 79, 227, 255, 70, 81, 213, 245, 95, 149,
            100, 17, 46, 175, 162, 52, 54, 191, 152, 197,
            232, 238, 204, 60, 176, 145, 186, 22, 124, 174,
            127, 87, 177, 51, 158, 33, 244, 220, 28, 161,
            135, 156, 29, 101, 236, 114
        )

        // The two arrays share indexes: encodedStrings is filled once in init, and decodedStrings
        // caches each string the first time it is decoded.
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            val strings = arrayOfNulls<String>(25)
            var count = 0
            // The returned count is passed on, so the second batch fills the slots that follow the
            // first batch.
            count = unpackStrings("", 7, 44, strings, count)
            unpackStrings("", 4, 74, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(25)
        }

        // Splits length-prefixed chunks out of the data and unmasks each of them.
        private fun unpackStrings(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            // The first chunk's length is given as a parameter; the length of each later chunk is
            // the code of the single character before it. Each character is XORed with mask xor
            // chunkMasks[i % 7], where i starts again at zero for every chunk. The return value is
            // the next free slot.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = data.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    chars[i] = (chars[i].code xor (mask xor chunkMasks[i % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= data.length) return count
                length = data[offset].code
                offset++
            }
        }

        private fun decodeString(first: Int, second: Int, key: Int): String {
            // The slot index is the low 16 bits of first xor key xor the fixed constant, and a
            // cached result for that slot is returned at once.
            val index = (first xor key xor 0xfffff077.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            val offset = keyOffsets[chars[0].code and 0xff]
            val mixed = second xor key
            // The two key bytes come from the low and second bytes of second xor key, each reduced
            // by the table offset and wrapped into 0..255. For example, a byte of 5 with an offset
            // of 20 gives -15, which becomes 241.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character is decoded,
            // its key is rotated right by 3 within 8 bits and XORed with the decoded character;
            // for example, a key of 0x10 rotates to 0x02 before the XOR.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
