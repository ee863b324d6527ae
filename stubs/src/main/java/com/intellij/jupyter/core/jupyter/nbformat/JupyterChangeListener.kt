// Stand-in for the host's Jupyter plug-in (not rebuilt): listeners of a notebook's changes (removed with their disposable).
package com.intellij.jupyter.core.jupyter.nbformat

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList

fun interface JupyterChangeListener {
  fun notebookChanged()
}

class JupyterNotebookListeners {
  val changeListeners: ListenerList = ListenerList()

  class ListenerList {
    private val listeners = CopyOnWriteArrayList<JupyterChangeListener>()
    fun addListener(listener: JupyterChangeListener, parent: Disposable) {
      listeners.add(listener)
      Disposer.register(parent, Disposable { listeners.remove(listener) })
    }
    fun fire() = listeners.forEach { it.notebookChanged() }
  }
}
