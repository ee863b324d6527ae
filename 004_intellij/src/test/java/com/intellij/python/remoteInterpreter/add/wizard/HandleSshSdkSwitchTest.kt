/*
 * Checks the notifications `handleSshSdkSwitch` publishes when the project's SSH interpreter
 * changes, and what their actions do. The test listens on the project's message bus and collects
 * every notification. It switches to a known server, to an unknown id, and to null, then checks
 * which notifications appeared. It then runs each notification's action and reads the project's
 * `PublishConfig` to see its effect.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.plugins.webDeployment.config.PublishConfig
import com.jetbrains.plugins.webDeployment.config.WebServerConfig
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Path

/** Y3: what the user is told when the project's SSH interpreter changes (the notifications built in DeploymentConfigurationUtil). */
class HandleSshSdkSwitchTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun switchOffersAutoUploadToTheNewServerAndDisablingOffersToStopIt() {
    // The server is added to this project's list, which is where the handler looks up the id.
    val project = ProjectImpl.open(dir)
    val server = WebServerConfig(WebServerConfig.getNextId()).apply { name = "build box" }
    GroupedServersConfigManager.getInstance(project).addServer(server)
    val shown = ArrayList<Notification>()
    // Every notification posted on the project's bus after this point is appended to `shown` in
    // order.
    project.messageBus.connect().subscribe(Notifications.TOPIC, Notifications { shown += it })

    handleSshSdkSwitch(project, server.id)
    handleSshSdkSwitch(project, "no such server") // nothing to report
    handleSshSdkSwitch(project, null)
    // Three calls produce two notifications: the server id gives the first, and null gives
    // `sync.still.enabled`.
    assertEquals(listOf("local.files.are.not.synchronized.with.the.server", "sync.still.enabled"), shown.map { it.displayId })
    // The message names the server, so the user sees which server will receive uploads.
    assertTrue(shown[0].content.contains("build box"), shown[0].content)
    assertEquals("Deployment", shown[0].groupId)

    // The actions are run with an empty data context, so whatever they change must come from the
    // project captured in the notification.
    val event = AnActionEvent.createFromDataContext("notification", null, DataContext.EMPTY_CONTEXT)
    shown[0].actions[0].actionPerformed(event) // enable automatic upload to the server
    assertTrue(PublishConfig.getInstance(project).isAutoUpload)
    // Turning on the upload also makes the switched-to server the default target.
    assertEquals(server.id, PublishConfig.getInstance(project).defaultServerOrGroupId)
    // `single` asserts that the null-switch notification offers exactly one action.
    shown[1].actions.single().actionPerformed(event) // the SSH interpreter is off: stop uploading
    assertFalse(PublishConfig.getInstance(project).isAutoUpload)
  }
}
