// Stand-in for the maker's kernel (not rebuilt): the thread's database, waiting for a clock, and the transactor context key.
package fleet.kernel

import com.jetbrains.rhizomedb.DB
import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

fun db(): DB = DbContext.current()

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** The transactor of the coroutine's database (the context key). */
class Transactor(val db: DB) : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
  override fun toString() = "Transactor(${db.replicaId})"
}

/** The databases a frontend has; the first is the one results are awaited on. */
object Databases {
  val all = java.util.concurrent.CopyOnWriteArrayList<DB>()
}

/** Waits until the local database has taken in every change the clock counts; gives up after [timeoutMs]. */
suspend fun CompressedVectorClock.await(timeoutMs: Long = 10_000) {
  val db = if (DbContext.isBound()) DbContext.current() else Databases.all.firstOrNull() ?: return
  val deadline = System.currentTimeMillis() + timeoutMs
  while (clock.any { (replica, counter) -> (db.clock.clock[replica] ?: 0) < counter }) {
    if (System.currentTimeMillis() > deadline) throw TimedOutWaitingForClockException("clock $clock not reached by ${db.clock}")
    kotlinx.coroutines.delay(10)
  }
}
