/*
 * Pairs a timestamp kind with the model sent to clients, and subclasses resolve that model back to
 * host data. Both companion switches read their system property on every call, so a change at
 * runtime takes effect at once.
 */
package com.jetbrains.rdserver.actions

/**
 * A piece of the client's state an action was updated against (a timestamp), sent as [model] and resolved to data on the host.
 */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  /** The host's data this timestamp stands for, or null when it is gone. */
  abstract fun getData(): Any?

  companion object {
    /** Whether timestamps are checked (the system property `rdct.actionTimestamps` is set). */
    fun isFlagSet(): Boolean = System.getProperty("rdct.actionTimestamps") != null
  }
}

/** The name of a kind of timestamp, as the data key it fills. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String) {
  /**
   * Logs and messages show a key by its name, but equality stays by identity, so two keys with one
   * name are distinct.
   */
  override fun toString() = name

  companion object {
    /** The value of the system property `rdct.skipActionRegistry`: when set, the action registry is not sent to clients. */
    fun skipFlag(): String? = System.getProperty("rdct.skipActionRegistry")
  }
}
