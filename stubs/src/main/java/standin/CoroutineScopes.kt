// Stand-in host machinery (not rebuilt): the coroutine scope the host hands to a service, cancelled with its container.
package standin

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

fun newServiceScope(owner: ComponentManager?): CoroutineScope {
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  if (owner != null) Disposer.register(owner) { scope.cancel() }
  return scope
}
