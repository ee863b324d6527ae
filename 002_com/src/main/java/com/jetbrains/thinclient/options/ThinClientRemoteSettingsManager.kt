/*
 * Keeps, for each client session, one cache of streamed settings-page components per project plus
 * one for the application. Each cache is created on first request and dropped when the session's
 * service is disposed. A cache holds a few components in order of use; when one falls out, the
 * action registered with it runs after the cache's lock is released.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/** The host's settings pages of one client session; what it holds ends when the session is disposed. */
class ThinClientRemoteSettingsManager : Disposable {
  /**
   * Keyed by project, with null for the application. Guarded by locking on the map itself.
   */
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  /** The streamed page components kept alive for [project] (null: the application's pages). */
  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    synchronized(caches) { caches.getOrPut(project) { DirectTransferComponentsCache() } }

  /**
   * Clearing drops the caches without running the eviction action of any component they hold.
   */
  override fun dispose() = synchronized(caches) { caches.clear() }

  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)!!
  }
}

/** The most recently shown page components, at most [maxSize]; a component pushed out runs its eviction action. */
class DirectTransferComponentsCache(private val maxSize: Int = 3) {
  private val entries = LinkedHashMap<JComponent, () -> Unit>()

  fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
    val evicted = synchronized(entries) {
      entries.remove(component)
      entries[component] = onEvicted
      // Oldest first by insertion order. With maxSize 3 and A, B, C held, putting D takes A, while
      // putting B again only moves it last. With maxSize 0 the component just put is evicted at
      // once; maxOf keeps take from getting a negative count.
      val out = entries.entries.take(maxOf(0, entries.size - maxSize)).map { it.key to it.value }
      out.forEach { entries.remove(it.first) }
      out
    }
    // The actions run outside the lock, so a slow action doesn't hold other threads out of the
    // cache.
    evicted.forEach { it.second() }
  }

  fun remove(component: JComponent) = synchronized(entries) { entries.remove(component) }

  fun contains(component: JComponent): Boolean = synchronized(entries) { component in entries }
}
