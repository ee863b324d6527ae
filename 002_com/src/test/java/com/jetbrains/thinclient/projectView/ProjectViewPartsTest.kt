/*
 * Builds a four-item host tree and checks the tree visitor's answer for paths toward item 3 and
 * away from it. Then checks the New group's enabled state as the host's write permission flips.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.codeWithMe.model.RdProjectViewItem
import com.jetbrains.rdclient.client.getProtocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Path
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

// C4 (the parts no hidden string is on): finding a host node in the client's tree, and the New group on a read-only client.
class ProjectViewPartsTest {
  @Test
  fun `visitor follows the node's ancestors only`() {
    val model = RdProjectViewAsyncPane()
    // Tree: 1 is the root, 2 src and 4 docs sit under it, and 3 Main.kt sits under 2; each item
    // gives its own ID first and its parent ID second.
    listOf(RdProjectViewItem(1, null, "root"), RdProjectViewItem(2, 1, "src"), RdProjectViewItem(3, 2, "Main.kt"),
           RdProjectViewItem(4, 1, "docs")).forEach { model.items[it.id] = it }
    val visitor = ThinClientTreeVisitor(model, 3)
    // Each node wraps an item ID as its user object, so a path lists the IDs from the root down.
    fun path(vararg ids: Int) = TreePath(ids.map { DefaultMutableTreeNode(it) }.toTypedArray())
    assertEquals(TreeVisitor.Action.CONTINUE, visitor.visit(path(1)))
    assertEquals(TreeVisitor.Action.CONTINUE, visitor.visit(path(1, 2)))
    // Paths on the way to 3 continue, the path ending at 3 stops the walk, and 4 is off the
    // ancestor chain, so its children are skipped.
    assertEquals(TreeVisitor.Action.INTERRUPT, visitor.visit(path(1, 2, 3)))
    assertEquals(TreeVisitor.Action.SKIP_CHILDREN, visitor.visit(path(1, 4)))
  }

  @Test
  fun `New group is disabled while the host gives no write access`(@TempDir dir: Path) {
    val project = ProjectImpl.open(dir)
    standin.ProjectKind().launch(project, "connect", emptyList())
    val group = ActionManager.getInstance().getAction("ThinClient.NewGroup")!!
    val permissions = com.jetbrains.thinclient.getFrontendAppSessionOrNull()!!.getProtocol()
      .getOrCreateExtension(com.jetbrains.rd.ide.model.ClientPermissionsModel::class) { error("the client listens to it once connected") }.writeAccess
    try {
      // The data context answers only the "project" key; every other lookup gets null.
      val event = AnActionEvent.createFromDataContext("ProjectViewPopup", null) { key -> if (key == "project") project else null }
      group.update(event)
      assertTrue(event.presentation.isEnabled)
      permissions.set(false)
      group.update(event)
      assertFalse(event.presentation.isEnabled)
    }
    finally {
      // Write access is set back to true whatever the assertions did.
      permissions.set(true)
    }
  }
}
