/*
 * Walks the add-SSH-interpreter wizard against one sshd on this machine that all the tests in the
 * class share. The first test drives the wizard through the shared `launch` helper, then checks
 * four results: the interpreter was registered, the project was uploaded, a target environment was
 * created, and the factory found the SSH host. The second test builds on an SSH configuration
 * registered in advance and checks that a deployment server now uses it. The third test drives the
 * view directly on the Swing thread, confirming that an unreachable port ends on the failure page
 * and that Back returns to the first page.
 */
package com.intellij.python.remoteInterpreter.add

import com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil
import com.intellij.scientific.py.tables.launch
import com.intellij.remote.AuthType
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import com.intellij.ssh.ui.unified.SshUiData
import com.jetbrains.plugins.remotesdk.target.ssh.target.SshRemoteEnvironmentRequest
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager
import com.jetbrains.python.run.PythonInterpreterTargetEnvironmentFactory
import com.intellij.python.remoteInterpreter.LocalSshd
import com.intellij.python.remoteInterpreter.add.wizard.PyAddSshInterpreterView
import com.intellij.python.remoteInterpreter.add.wizard.SshServerConfigurationInitialState
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import com.jetbrains.python.sdk.add.PyAddSdkProvider
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.awt.Component
import java.awt.Container
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent

/** Y3: the add-SSH-interpreter wizard through its registration, against an sshd of its own on this machine (openssh-server, .ci/install). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class SshInterpreterWizardTest {
  /**
   * JUnit gives each test method a fresh folder here. The class lifecycle keeps one instance, so
   * all tests share it.
   */
  @TempDir
  lateinit var dir: Path
  private lateinit var sshd: LocalSshd
  private val keys get() = sshd.dir
  private val port get() = sshd.port

  /**
   * `PER_CLASS` lets this non-static method run once before all tests, so every test connects to
   * the same sshd and port.
   */
  @BeforeAll
  fun startSshd() { sshd = LocalSshd(Files.createTempDirectory("sshd")) }

  /** The SDK table is one for the JVM: an interpreter made here is no longer offered. */
  @AfterEach
  fun removeRemoteSdks() { SdkConfigurationUtil.getAllSdks().filter { it.homePath.startsWith("sftp://") }.forEach { SdkConfigurationUtil.removeSdk(it) } }

  /**
   * The sshd is closed before its folder is deleted, since the daemon uses the key files kept
   * there.
   */
  @AfterAll
  fun stopSshd() { sshd.close(); keys.toFile().deleteRecursively() }

  /**
   * Every wizard page is reached through `launch` arguments: the host page, Next, the
   * authentication page, Next, then the interpreter page and Finish.
   */
  @Test
  fun wizardWalksToAnInterpreterAndSyncsTheProject() {
    // The project holds a single file, so the upload can later be checked byte for byte.
    val project = Files.createDirectories(dir.resolve("project"))
    Files.writeString(project.resolve("hello.py"), "print('hello')\n")
    // Each "next" moves one page forward. The field values given before it fill that page.
    val (code, out) = launch(project, "addSdk", "PyAddSshInterpreterProvider",
                                  "host=127.0.0.1", "port=$port", "username=" + System.getProperty("user.name"), "next",
                                  // the agent and default keys don't get in: the wizard asks how to authenticate
                                  "keyPairOption=true", "privateKeyFile=" + keys.resolve("client"), "next",
                                  "interpreterPath=/usr/bin/python3", "finish")
    // The captured output is passed as the message, so a failure shows what the wizard printed.
    assertEquals(0, code, out)
    // Reaching this page shows that the connection attempt without an explicit key failed, so the
    // key-pair fields were needed.
    assertTrue(out.contains("page: Authenticate to "), out)
    val home = "sftp://${System.getProperty("user.name")}@127.0.0.1:$port/usr/bin/python3"
    assertTrue(out.contains("sdk: Remote Python 3") && out.contains("home=$home"), out)
    // the project folder was uploaded to its default deploy path
    val deployPath = Regex("\u2192(/tmp/pycharm_project_\\d+)").find(out)!!.groupValues[1]
    // The remote side is this machine, so the uploaded file can be read straight from the local
    // disk.
    assertEquals("print('hello')\n", Files.readString(Path.of(deployPath, "hello.py")))
    // The deploy path lies outside the JUnit temp folder, so it is deleted here.
    Path.of(deployPath).toFile().deleteRecursively()
    // the registered SSH run-target factory makes the interpreter's target: the SSH host of its new deployment server
    val sdk = SdkConfigurationUtil.getAllSdks().single { it.homePath == home }
    val request = PythonInterpreterTargetEnvironmentFactory.findPythonTargetInterpreter(sdk, launched(project))!!
    // The cast fails if the factory produced any request other than an SSH one.
    val target = (request.targetEnvironmentRequest as SshRemoteEnvironmentRequest).configuration.findSshConfig(launched(project))!!
    assertEquals("127.0.0.1:$port", "${target.host}:${target.port}")
  }

  @Test
  fun wizardMakesAnInterpreterOnAnSshConfigurationKeptAlready() {
    // `getInstance(null)` is the application-level manager, which is the list the wizard offers
    // under `existingServer`.
    val config = SshConfigManager.getInstance(null).register(SshUiData(SshConfig(true)).apply {
      host = "127.0.0.1"; port = this@SshInterpreterWizardTest.port; userName = System.getProperty("user.name")
      authType = AuthType.KEY_PAIR; privateKeyFile = keys.resolve("client").toString()
    }).config
    val project = Files.createDirectories(dir.resolve("existing"))
    // The configuration is chosen by its position in the manager's `configs` list. If the config
    // is absent, `indexOf` returns -1.
    val (code, out) = launch(project, "addSdk", "PyAddSshInterpreterProvider", "existingServer=true",
                                  "sshConfig=" + SshConfigManager.getInstance(null).configs.indexOf(config), "next",
                                  "interpreterPath=/usr/bin/python3", "uploadChanges=false", "finish")
    assertEquals(0, code, out)
    assertTrue(out.contains("sdk: Remote Python 3"), out)
    // a deployment server named after the configuration now uses it
    assertTrue(GroupedServersConfigManager.getInstance(launched(project)).flattenedServers.any { it.name == config.name && it.fileTransferConfig.sshConfig === config })
  }

  @Test
  fun hostThatCannotBeReachedEndsOnTheFailurePageAndBackGoesToTheFirstPage() {
    // The port is bound and then closed immediately, so nothing is listening on it by the time the
    // wizard connects.
    val closedPort = ServerSocket(0).use { it.localPort }
    val view = PyAddSdkProvider.EP_NAME.extensionList.single { it.javaClass.simpleName == "PyAddSshInterpreterProvider" }
      .createView(ProjectImpl.open(dir), null, emptyList()) as PyAddSshInterpreterView
    // Fields are filled and `next()` is called on the Swing thread, because the view's components
    // belong to it.
    SwingUtilities.invokeAndWait {
      (find(view.component, "host") as JTextComponent).text = "127.0.0.1"
      (find(view.component, "port") as JTextComponent).text = "$closedPort"
      view.next()
    }
    // The connection fails asynchronously, so the test polls the labels every 100 ms. `check`
    // throws once 30 s have passed.
    val end = System.currentTimeMillis() + 30_000
    while (onEdt { texts(view.component) }.none { it.contains("Cannot connect to") }) { check(System.currentTimeMillis() < end); Thread.sleep(100) }
    // On the failure page only Previous is enabled. Next stays disabled until the form is back in
    // its initial state.
    assertEquals(mapOf(PyAddSdkDialogFlowAction.PREVIOUS to true, PyAddSdkDialogFlowAction.NEXT to false), onEdt { view.actions })
    SwingUtilities.invokeAndWait { view.previous() }
    assertTrue(view.state is SshServerConfigurationInitialState)
    assertEquals(true, view.actions[PyAddSdkDialogFlowAction.NEXT])
  }

  /** The project the launcher opened on the folder. */
  private fun launched(dir: Path) = ProjectImpl.openProjects().last { it.basePath == dir.toString() }

  /**
   * `invokeAndWait` returns only after `task` has run, so `r` is set before it is read. A nullable
   * `T` passes through the cast unchanged.
   */
  private fun <T> onEdt(task: () -> T): T { var r: T? = null; SwingUtilities.invokeAndWait { r = task() }; @Suppress("UNCHECKED_CAST") return r as T }

  /**
   * Collects label texts depth-first. A `JLabel` is tested before the `Container` case, so its own
   * children are never visited.
   */
  private fun texts(c: Component): List<String> =
    if (c is JLabel) listOfNotNull(c.text) else (c as? Container)?.components?.flatMap { texts(it) } ?: emptyList()

  /**
   * Finds the first component in depth-first order whose `name` matches. Returns null if none
   * matches.
   */
  private fun find(c: Component, name: String): JComponent? =
    if (c is JComponent && c.name == name) c else (c as? Container)?.components?.firstNotNullOfOrNull { find(it, name) }
}
