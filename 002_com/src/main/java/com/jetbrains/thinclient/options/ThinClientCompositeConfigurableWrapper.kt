/*
 * Wraps a host page and a local page so the settings UI treats them as one hierarchical page. Id,
 * parent and name come from the host page, and both components are stacked vertically.
 * Modification checks, apply, reset and disposal go to both pages, host first. Adding a child
 * builds a new wrapper whose local part pairs the old local page with the child, so repeated
 * children nest pairs.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A host page with a local page of the client under it: both shown in one column, applied and reset together. */
class ThinClientCompositeConfigurableWrapper(private val remote: ThinClientRemoteConfigurable, private val local: Configurable) :
  HierarchicalConfigurable, RemoteConfigurableMarker {
  override fun getId(): String = remote.id
  override fun getParentId(): String? = remote.parentId
  override fun getDisplayName(): String = remote.displayName
  /**
   * The wrapper is never changed, and a null child returns it as is. For example, adding A and
   * then B gives local = pair(pair(local, A), B).
   */
  override fun addChild(child: Configurable?): HierarchicalConfigurable =
    if (child == null) this else ThinClientCompositeConfigurableWrapper(remote, CompositeLocal(local, child))

  override fun createComponent(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    // A page that returns no component is simply left out of the column.
    remote.createComponent()?.let { add(it) }
    local.createComponent()?.let { add(it) }
  }

  override fun isModified(): Boolean = remote.isModified() || local.isModified()
  /**
   * If the host page's apply throws, the local page is not applied.
   */
  override fun apply() { remote.apply(); local.apply() }
  override fun reset() { remote.reset(); local.reset() }
  override fun disposeUIResources() { remote.disposeUIResources(); local.disposeUIResources() }

  /** Two local pages as one. */
  private class CompositeLocal(private val first: Configurable, private val second: Configurable) : Configurable {
    /**
     * The pair shows only the first page's name.
     */
    override fun getDisplayName(): String = first.displayName
    override fun createComponent(): JComponent = JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      first.createComponent()?.let { add(it) }
      second.createComponent()?.let { add(it) }
    }
    override fun isModified() = first.isModified || second.isModified
    override fun apply() { first.apply(); second.apply() }
    override fun reset() { first.reset(); second.reset() }
    override fun disposeUIResources() { first.disposeUIResources(); second.disposeUIResources() }
  }
}
