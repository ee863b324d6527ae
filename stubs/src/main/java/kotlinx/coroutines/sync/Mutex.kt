// Stand-in for the maker's coroutines library (not rebuilt; the maker's packages are not taken from the registry).
package kotlinx.coroutines.sync

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

interface Mutex {
  val isLocked: Boolean
  fun tryLock(owner: Any? = null): Boolean
  suspend fun lock(owner: Any? = null)
  fun unlock(owner: Any? = null)
}

fun Mutex(locked: Boolean = false): Mutex = MutexImpl(locked)

/** A non-reentrant lock whose waiters suspend in FIFO order; unlock hands the lock straight to the next waiter. */
private class MutexImpl(locked: Boolean) : Mutex {
  private class Waiter(val owner: Any?) { var cont: CancellableContinuation<Unit>? = null; var granted = false }
  private var locked = locked
  private var holder: Any? = null
  private val waiters = ArrayDeque<Waiter>()

  override val isLocked: Boolean get() = synchronized(this) { locked }

  override fun tryLock(owner: Any?): Boolean = synchronized(this) {
    if (locked) false else { locked = true; holder = owner; true }
  }

  // Locking again with the owner that already holds the lock suspends forever here, whereas the
  // library's lock throws IllegalStateException for that owner.
  override suspend fun lock(owner: Any?) {
    if (tryLock(owner)) return
    val w = Waiter(owner)
    try {
      suspendCancellableCoroutine<Unit> { c ->
        val now = synchronized(this) {
          w.cont = c
          if (!locked) { locked = true; holder = owner; w.granted = true; true } else { waiters.addLast(w); false }
        }
        if (now) c.resume(Unit)
      }
    } catch (e: Throwable) {
      // cancelled while waiting: give the lock on if it was handed over meanwhile
      val owned = synchronized(this) { waiters.remove(w); w.granted }
      if (owned) unlock(owner)
      throw e
    }
  }

  override fun unlock(owner: Any?) {
    val next = synchronized(this) {
      check(locked) { "This mutex is not locked" }
      check(owner == null || holder === owner) { "This mutex is locked by $holder, but $owner is expected" }
      val n = waiters.removeFirstOrNull()
      if (n == null) { locked = false; holder = null } else { holder = n.owner; n.granted = true }
      n
    } ?: return
    next.cont!!.resume(Unit)
  }
}

suspend inline fun <T> Mutex.withLock(owner: Any? = null, action: () -> T): T {
  lock(owner)
  try {
    return action()
  } finally {
    unlock(owner)
  }
}
