// Stand-in host machinery (not rebuilt): calls a member of a registered service with the project and ARGS, as its callers in the host would,
// and prints the answer and the notifications the user gets.
package standin

import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.full.callSuspendBy
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.jvmErasure

/** `service SERVICE_CLASS [Nested.]MEMBER [ARGS]`: each ARG fills the next parameter that is not the project (see [convert]). */
class ServiceKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    if (args.isEmpty()) {
      System.err.println("usage: service SERVICE_CLASS [Nested.]MEMBER [ARGS]")
      return 2
    }
    val serviceClass = Class.forName(id)
    val service = project.getService(serviceClass) ?: ApplicationManager.getApplication().getService(serviceClass)
    if (service == null) {
      System.err.println("no service $id is registered")
      return 2
    }
    var target: Any = service
    val path = args[0].split('.')
    for (nested in path.dropLast(1)) {
      target = target::class.nestedClasses.firstOrNull { it.simpleName == nested }?.objectInstance
               ?: return 2.also { System.err.println("no object $nested in $id") }
    }
    val values = args.drop(1)
    val (receiver, function) = candidates(target, path.last()).firstOrNull { (_, f) -> valueParameters(f).size == values.size }
                               ?: return 2.also { System.err.println("no member ${args[0]} of $id taking ${values.size} arguments") }
    val call = HashMap<KParameter, Any?>()
    function.instanceParameter?.let { call[it] = receiver }
    valueParameters(function).forEachIndexed { i, p -> call[p] = argument(p, args[0], values[i]) }
    function.parameters.filter { it.type.jvmErasure == Project::class }.forEach { call[it] = project }
    function.isAccessible = true
    project.messageBus.connect().subscribe(Notifications.TOPIC, Notifications { n: Notification ->
      println("[${n.type}] ${n.title}: ${n.content}")
    })
    runBlocking {
      when (val result = function.callSuspendBy(call)) {
        is Flow<*> -> printUntilQuiet(result)
        is kotlinx.coroutines.Job -> result.join()  // a member that starts a job: it runs to its end
        is Iterable<*> -> result.forEach { println(it) }
        else -> println(result)
      }
    }
    return 0
  }

  private val KFunction<*>.instanceParameter get() = parameters.firstOrNull { it.kind == KParameter.Kind.INSTANCE }

  private fun candidates(target: Any, name: String): List<Pair<Any, KFunction<*>>> {
    val own = target::class.memberFunctions.filter { it.name == name }.map { target to it }
    val companion = target::class.companionObject ?: return own
    return own + companion.memberFunctions.filter { it.name == name }.map { target::class.companionObjectInstance!! to it }
  }

  private fun valueParameters(f: KFunction<*>) = f.parameters.filter { it.kind == KParameter.Kind.VALUE && it.type.jvmErasure != Project::class }

  /** Prints what a flow emits until it has been quiet for two seconds. */
  private suspend fun printUntilQuiet(flow: Flow<*>) = kotlinx.coroutines.coroutineScope {
    var last = System.currentTimeMillis()
    val job = launch { flow.collect { println(it); last = System.currentTimeMillis() } }
    while (job.isActive && System.currentTimeMillis() - last < 2000) delay(100)
    job.cancel()
  }

  /** [text] as the parameter [p] of [member], or refused (WrongArguments) with what the parameter takes. */
  internal fun argument(p: KParameter, member: String, text: String): Any? =
    try { convert(p.type, text) } catch (e: IllegalArgumentException) { throw Launcher.WrongArguments("argument ${p.name} of $member: ${e.message}") }

  /** Text as a parameter: strings, numbers, booleans, enum constants by name, lists split on '|', UUIDs and agreement versions from their
   *  text, other classes through a constructor taking the text, or its ','-separated pieces. A text that fits none is refused
   *  (IllegalArgumentException). */
  private fun convert(type: KType, text: String): Any? {
    val cls: KClass<*> = type.jvmErasure
    return when {
      cls == String::class -> text
      cls == Int::class -> text.toInt()
      cls == Long::class -> text.toLong()
      cls == Boolean::class -> text.toBooleanStrict()
      cls.java.isEnum -> cls.java.enumConstants.firstOrNull { (it as Enum<*>).name.equals(text, ignoreCase = true) }
                         ?: throw IllegalArgumentException("no ${cls.simpleName} '$text'; one of ${cls.java.enumConstants.map { (it as Enum<*>).name }}")
      cls == List::class || cls == Collection::class -> text.split('|').map { convert(type.arguments[0].type!!, it) }
      cls == java.util.UUID::class -> java.util.UUID.fromString(text)
      cls == com.intellij.ide.gdpr.Version::class -> com.intellij.ide.gdpr.Version.fromString(text)
      else -> {
        val whole = cls.constructors.firstOrNull { c -> c.parameters.count { !it.isOptional } == 1 }
        val pieces = if (whole != null) listOf(text) else text.split(',').map { it.trim() }
        val ctor = whole ?: cls.constructors.firstOrNull { c -> c.parameters.count { !it.isOptional } == pieces.size }
                   ?: throw IllegalArgumentException("no ${cls.simpleName} '$text'; give ${cls.constructors.map { c -> c.parameters.count { !it.isOptional } }.distinct().joinToString(" or ")} ','-separated values")
        ctor.callBy(ctor.parameters.filter { !it.isOptional }.mapIndexed { i, p -> p to convert(p.type, pieces[i]) }.toMap())
      }
    }
  }
}
