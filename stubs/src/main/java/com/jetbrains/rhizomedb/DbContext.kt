// Stand-in for the maker's entity database (not rebuilt): the database a thread works with, and its clock.
package com.jetbrains.rhizomedb

import fleet.util.VectorClock
import java.util.concurrent.ConcurrentHashMap

/** A database replica: its vector clock, advanced as it takes in changes. */
class DB(val replicaId: String) {
  internal val counters = ConcurrentHashMap<String, Long>()
  val clock: VectorClock get() = VectorClock(HashMap(counters))

  /** Takes in the changes of [replica] up to [counter]. */
  fun advance(replica: String, counter: Long) {
    counters.merge(replica, counter) { a, b -> maxOf(a, b) }
    synchronized(this) { (this as Object).notifyAll() }
  }
}

object DbContext {
  private val bound = ThreadLocal<DB?>()

  @JvmStatic fun isBound(): Boolean = bound.get() != null
  @JvmStatic fun current(): DB = bound.get() ?: throw IllegalStateException("No database is bound")

  fun <T> withDb(db: DB, action: () -> T): T {
    val previous = bound.get()
    bound.set(db)
    try { return action() } finally { bound.set(previous) }
  }
}
