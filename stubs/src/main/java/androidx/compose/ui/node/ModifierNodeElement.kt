// Stand-in for Compose (the maker's UI toolkit, not rebuilt): a modifier element that makes and updates its node.
package androidx.compose.ui.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo

/**
 * equals and hashCode are not required here; Compose's element declares them abstract.
 */
abstract class ModifierNodeElement<N : Modifier.Node> : Modifier.Element {
  abstract fun create(): N
  abstract fun update(node: N)
  open fun InspectorInfo.inspectableProperties() {}
}
