/*
 * Publishes action data for the backend project view from the client's session and current
 * selection. The selected tree nodes are narrowed to ProjectViewNode instances, and a null list
 * stands for "nothing usable selected" throughout. From that list it fills the sink with the IDE
 * view, clipboard and delete providers, the selected items, and lazily computed files, PSI
 * elements, modules, module contexts and module groups. File-system items come from each node's
 * value, its PSI element's containing file, or its virtual file, in that order. Clipboard and
 * delete providers are published only when the client has file write access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // Without a session or a selection nothing is published, so actions see no project-view data
    // at all.
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return

    val nodes = selection.getNodes(session)
    // An empty list is turned into null so the keys below receive null rather than empty arrays; a
    // selection with no ProjectViewNode gives null SELECTED_ITEMS.
    val projectNodes = nodes.mapNotNull { it as? ProjectViewNode<*> }.let { if (it.isNotEmpty()) it else null }

    val project = session.project

    // The copy, cut and paste providers below all come from this one delegator, built from the
    // same node list and a new JPanel.
    val delegator = BackendProjectViewDataProviderDataSnapshotDelegatorClosure(projectNodes, this, project, JPanel())
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { projectNodes.psiItems(this) }
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { deleteProvider(session, this, projectNodes) }

    // Set only when exactly one node is selected; with two nodes this is null.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = projectNodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = projectNodes?.toTypedArray()

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      projectNodes?.toTypedArray()
    }

    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      projectNodes.psiItems(this)?.map { it.virtualFile }?.toTypedArray()
    }

    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      // With several items selected, this is the file of the first item that resolves, in
      // selection order.
      projectNodes.psiItems(this)?.firstOrNull()?.virtualFile
    }

    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      projectNodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }

    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      projectNodes?.firstNotNullOfOrNull { it.value as? PsiElement }
    }

    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      // a selected directory wins; otherwise the directory of the first selected file
      projectNodes.psiItems(this)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
        ?: projectNodes.psiItems(this)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }

    sink.lazy(PlatformCoreDataKeys.MODULE) {
      val psiItems = projectNodes.psiItems(this)
      // A module is given only when every resolved item maps to the same one; files from two
      // modules, or none, give null.
      psiItems?.mapNotNull { element -> ModuleUtilCore.findModuleForPsiElement(element) }?.distinct()?.singleOrNull()
    }

    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      projectNodes?.singleOrNull()?.let { moduleContext(session.project, it.value) }
    }

    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // A null selection passes an empty array.
      val data = projectNodes?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
      moduleContexts(session.project, data).toTypedArray()
    }

    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      projectNodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * The lambda runs only when the client may write files; otherwise the key gets null, which
   * withholds copy as well as cut, paste and delete.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, value: () -> T?): T? =
    if (ClientPermissionManager.getInstance(session).hasFileWriteAccess()) value() else null

  /**
   * Only selected directories that are content roots of unloaded modules contribute, each mapped
   * to its unloaded-module description.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems.filterIsInstance<PsiDirectory>().mapNotNull { directory ->
      ProjectRootsUtil.findUnloadedModuleByContentRoot(directory.virtualFile, project)
        ?.let { ModuleManager.getInstance(project).getUnloadedModuleDescription(it) }
    }
  }

  /**
   * For a PSI element value the explicit return exits here with its containing file, even when
   * that is null, so the virtual-file lookup runs only for nodes whose value is neither kind.
   */
  private fun AbstractTreeNode<*>.findPsiFileSystemItem(): PsiFileSystemItem? {
    return value as? PsiFileSystemItem ?:
    (this.value as? PsiElement)?.let { return it.containingFile } ?:
    (this as? ProjectViewNode<*>)?.let { node -> node.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) } }
  }

  /**
   * Nodes that resolve to no item are dropped; if none resolve, the result is null rather than
   * empty.
   */
  private fun List<ProjectViewNode<*>>?.psiItems(provider: BackendProjectViewDataProvider): List<PsiFileSystemItem>? =
    this?.mapNotNull { with(provider) { it.findPsiFileSystemItem() } }?.takeIf { it.isNotEmpty() }

  private fun deleteProvider(session: ClientProjectSession, provider: BackendProjectViewDataProvider, nodes: List<ProjectViewNode<*>>?): DeleteProvider {
    val psiItems = nodes.psiItems(provider).orEmpty()
    val moduleContexts = moduleContexts(session.project, psiItems.toTypedArray())
    val unloadedModules = provider.getUnloadedModules(session.project, psiItems)
    // Any selected item that maps to a module context or an unloaded module switches deletion to
    // module deletion for the whole selection.
    return if (moduleContexts.isNotEmpty() || unloadedModules.isNotEmpty()) ModuleDeleteProvider.getInstance()
    else BackendProjectViewDeleteElementProvider
  }
}
