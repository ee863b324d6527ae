// Stand-in host machinery (not rebuilt): `client SERVICE_CLASS MEMBER [ARGS]`: a stand-in remote client connects (a protocol, a guest
// session made by the registered clientSessionFactory), then MEMBER of the client's per-client (application or project) service runs with
// ARGS; its answer is printed.
package standin

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KParameter
import kotlin.reflect.full.callSuspendBy
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.jvm.isAccessible

class ClientKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    if (args.isEmpty()) return 2.also { System.err.println("usage: client SERVICE_CLASS MEMBER [ARGS]") }
    val factoryExt = PluginRegistry.get().registered("standin.clientSessionFactory").firstOrNull()
                     ?: return 2.also { System.err.println("no clientSessionFactory is registered") }
    val factory = PluginRegistry.get().instantiate(factoryExt) as ClientSessionFactory
    val lifetime = LifetimeDefinition()
    try {
      val protocol = Protocol("stand-in client", lifetime)
      RemoteClientStandIn(protocol).answer()
      val session = factory.create(ClientId("guest-1"), ClientType.GUEST, protocol, lifetime)
      // a per-client project service lives on the client's session on the project (opened by the host when the client connected)
      val service = session.getService(Class.forName(id)) ?: session.getProjectSession(project)?.getService(Class.forName(id))
                    ?: return 2.also { System.err.println("no per-client service $id") }
      val values = args.drop(1)
      val function = service::class.memberFunctions.firstOrNull { f -> f.name == args[0] && f.parameters.count { it.kind == KParameter.Kind.VALUE } == values.size }
                     ?: return 2.also { System.err.println("no member ${args[0]} of $id taking ${values.size} arguments") }
      val call = HashMap<KParameter, Any?>()
      function.parameters.forEach { p ->
        if (p.kind == KParameter.Kind.INSTANCE) call[p] = service
        else call[p] = ServiceKind().argument(p, args[0], values[p.index - 1])
      }
      function.isAccessible = true
      println(runBlocking { function.callSuspendBy(call) })
      // on a terminal the client stays connected until Enter is pressed (what the member started goes on meanwhile)
      if (System.console() != null) { println("(the client stays connected; press Enter to disconnect)"); readlnOrNull() }
      return 0
    }
    finally {
      lifetime.terminate()
    }
  }
}
