// Stand-in host machinery (not rebuilt): walks a project through the host's life-cycle steps and prints what the host sees.
package standin

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.client.ClientAppSessionImpl
import com.intellij.openapi.client.ClientProjectSessionImpl
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectCloseListener
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.setRdProjectId
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking

/**
 * `project STEP[,STEP...]`, steps in order: `configure` (the directory project configurators the host runs on a folder it opens, then the
 * run configurations the project has), `connect` (a frontend session stands for the connection to the host, which shows this
 * project as its remote project; the client-session and protocol-extension listeners hear of it; each request the host gets is printed), `startup` (runs the registered project activities, prints the
 * status bar widgets), `save`, `refresh` (the host's save/refresh requests), `doc FILE OFFSET` (quick documentation at a caret from every
 * registered documentation target provider), `logs` (the log files every registered log provider adds to the logs a user uploads),
 * `close` (the close events, then the project closes).
 */
class ProjectKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    for (step in id.split(',')) {
      when (step) {
        "connect" -> {
          val session = FrontendConnection.open(Lifetime.Eternal)
          (session as ClientAppSessionImpl).addProjectSession(ClientProjectSessionImpl(session.clientId, session.type, project, session))
          FrontendAsyncRequestExecutor.getInstance(session).sent.advise(Lifetime.Eternal) {
            println("host got request #${it.number}: ${it.model}")
          }
          project.setRdProjectId(RdProjectId(project.locationHash))
          println("connected: ${project.name} is remote project ${project.locationHash}")
        }
        "startup" -> {
          for (name in listOf("com.intellij.postStartupActivity", "com.intellij.backgroundPostStartupActivity")) {
            for (activity in PluginRegistry.get().extensions<ProjectActivity>(name)) {
              // Each activity runs to completion in turn on the launching thread. The host runs
              // project activities in coroutines of its own, background ones included.
              runBlocking { activity.execute(project) }
              println("ran ${activity.javaClass.name}")
            }
          }
          println("status bar widgets: ${WindowManager.getInstance().getStatusBar(project)?.widgetIds}")
        }
        "configure" -> {
          val baseDir = project.baseDir!!
          val moduleRef = com.intellij.openapi.util.Ref<com.intellij.openapi.module.Module>()
          for (c in PluginRegistry.get().extensions<com.intellij.platform.DirectoryProjectConfigurator>("com.intellij.directoryProjectConfigurator")) {
            // Only asynchronous configurators run here, while the host also calls configureProject
            // on the plain ones.
            if (c is com.intellij.platform.DirectoryProjectConfigurator.AsyncDirectoryProjectConfigurator) {
              runBlocking { c.configure(project, baseDir, moduleRef, false) }
              println("ran ${c.javaClass.name}")
            }
          }
          for (s in com.intellij.execution.RunManager.getInstance(project).allSettings) {
            println("run configuration: ${s.configuration}")
          }
        }
        "doc" -> {
          if (args.size < 2) { System.err.println("usage: project [connect,]doc FILE OFFSET"); return 2 }
          val file = com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(args[0]))
                     ?: run { System.err.println("no file ${args[0]} in ${project.dir}"); return 2 }
          val length = String(file.contentsToByteArray(), file.charset).length
          val offset = args[1].toIntOrNull()?.takeIf { it in 0..length }
                       ?: throw Launcher.WrongArguments("no offset ${args[1]} in ${args[0]} (0..$length)")
          for (e in PluginRegistry.get().registered("com.intellij.platform.backend.documentation.targetProvider")) {
            val provider = Instances.create(Class.forName(e.attr("implementation")), project) as DocumentationTargetProvider
            for (target in provider.documentationTargets(file, offset)) {
              val result = try { (target.computeDocumentation() as? DocumentationResult.AsyncDocumentation)?.let { runBlocking { it.supplier() } } }
                           catch (e: Exception) { println("documentation of ${target.javaClass.name} stopped: $e"); continue }
              println("documentation (${target.javaClass.name}): ${(result as? DocumentationResult.Documentation)?.html}")
            }
          }
        }
        "logs" -> for (provider in PluginRegistry.get().extensions<LogProvider>("com.intellij.logProvider")) {
          println("log files of ${provider.javaClass.name}: ${provider.getAdditionalLogFiles(project)}")
        }
        "save" -> SaveAndSyncHandler.getInstance().scheduleSave(SaveAndSyncHandler.SaveTask(project))
        "refresh" -> SaveAndSyncHandler.getInstance().scheduleRefresh()
        "close" -> {
          val publisher = ApplicationManager.getApplication().messageBus.syncPublisher(ProjectCloseListener.TOPIC)
          publisher.projectClosingBeforeSave(project)
          publisher.projectClosing(project)
          project.close()
          publisher.projectClosed(project)
          println("closed ${project.name}")
        }
        else -> { System.err.println("unknown step '$step' (configure, connect, startup, save, refresh, doc, logs, close)"); return 2 }
      }
      Thread.sleep(200) // lets the requests that the step launched reach the host
    }
    return 0
  }
}
