// Stand-in for the host IDE's API (not rebuilt): save and refresh requests; listeners hear of them first.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import standin.ProjectImpl

@Service(Service.Level.APP)
open class SaveAndSyncHandler {
  class SaveTask(@JvmField val project: Project? = null, @JvmField val forceSavingAllSettings: Boolean = false)

  /** Tells the listeners, saves all documents, then saves the task's project (or every open project). */
  open fun scheduleSave(task: SaveTask, forceExecuteImmediately: Boolean = false) {
    /**
     * This stub saves at once, on the calling thread, unlike the IDE, whose handler schedules the
     * save to run later.
     */
    ApplicationManager.getApplication().messageBus.syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeSave(task, forceExecuteImmediately)
    com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().saveAllDocuments()
    (task.project?.let { listOf(it) } ?: ProjectImpl.openProjects()).forEach { it.save() }
  }

  /** Saves the project (as a save task of that project). */
  open fun scheduleProjectSave(project: Project) = scheduleSave(SaveTask(project))

  /** Tells the listeners that the open files are refreshed from disk (the stand-in's files are always read from disk). */
  open fun scheduleRefresh() {
    ApplicationManager.getApplication().messageBus.syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeRefresh()
  }

  companion object {
    @JvmStatic fun getInstance(): SaveAndSyncHandler = ApplicationManager.getApplication().getService(SaveAndSyncHandler::class.java)!!
  }
}

interface SaveAndSyncHandlerListener {
  fun beforeRefresh() {}
  fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {}

  companion object {
    @JvmField val TOPIC = Topic(SaveAndSyncHandlerListener::class.java, Topic.BroadcastDirection.NONE)
  }
}
