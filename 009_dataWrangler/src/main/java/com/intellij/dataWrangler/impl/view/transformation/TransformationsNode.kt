/*
 * Gives the operations tree its node type; an operation node shows its factory's command name
 * because the tree renders a node's user object through toString.
 */
package com.intellij.dataWrangler.impl.view.transformation

import com.intellij.dataWrangler.operations.CommandFactory
import javax.swing.tree.DefaultMutableTreeNode

/** A node of the operations tree: a group of operations, or one operation (its descriptor holds the factory). */
class TransformationsNode(descriptor: Any) : DefaultMutableTreeNode(descriptor) {
  class CommandNodeDescriptor(val command: CommandFactory<*, *>) {
    override fun toString(): String = command.commandName
  }
}
