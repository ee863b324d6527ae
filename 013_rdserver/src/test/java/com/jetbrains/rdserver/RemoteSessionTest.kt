/*
 * Drives a remote app session for one guest client over an in-process rd Protocol and checks host
 * services against the client's side of the protocol models. Each test first sets the client's
 * handlers or advises its signals, then builds the host object or session, then acts through the
 * host and asserts what arrived. The shared lifetime is terminated after each test, which ends the
 * sessions created on it. Project tests open the temporary directory as a project, and one test
 * runs the launcher in that directory with System.out captured.
 */
package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.*
import com.jetbrains.codeWithMe.model.findInProjectModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.clientsession.CommandLineLoader
import com.jetbrains.rdserver.clientsession.ProjectSessionStarter
import com.jetbrains.rdserver.clientsession.ReadyForExtsWaiter
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.jba.BackendJbaInfoModelHost
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding
import com.jetbrains.rdserver.projectView.providers.BackendProjectViewDataProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class RemoteSessionTest {
  @TempDir lateinit var dir: Path
  /**
   * Parent lifetime of protocol, appSession and every session a test creates on it; end()
   * terminates it after each test.
   */
  private val lifetime = LifetimeDefinition()
  private val protocol = Protocol("test client", lifetime)
  private val appSession = RemoteAppSessionImpl(ClientId("guest-1"), ClientType.GUEST, protocol, lifetime)

  @AfterEach fun end() { lifetime.terminate() }

  /** R6: the host's account calls go to the client, which answers them; the signed-in user follows the client's auth data. */
  @Test
  fun `account proxy forwards sign-in and licence requests to the client`() = runBlocking {
    val model = protocol.jbaInfoModel
    // Client handler: only the browser mode yields a user, and any other mode, such as TOKEN
    // below, fails with the message the failure assertion compares.
    model.performLogin.setSync { _, p -> if (p.loginMode == RdLoginMode.BROWSER) LoginResultModel(JbaUserModel("7", "jane"), null) else LoginResultModel(null, "no token") }
    // Echoes the requested product code back in a single licence, so the assertion can tell that
    // the host passed "PY" through.
    model.getAvailableLicenses.set { _, p -> RdTask.fromResult(LicenseListResultModel(listOf(RdLicenseInfo("L1", p.productCode)), null)) }
    val host = BackendJbaInfoModelHost.getInstance(appSession)
    // The host object is a per-session service, so a second lookup returns the same instance.
    assertSame(host, BackendJbaInfoModelHost.getInstance(appSession))

    val login = host.performLogin(JBAccountInfoService.LoginMode.BROWSER, null) as LoginResult.LoginSuccessful
    assertEquals("jane", login.jbaUser().loginName)
    assertEquals(LoginResult.LoginFailed("no token"), host.performLogin(JBAccountInfoService.LoginMode.TOKEN, null))
    val licenses = host.getAvailableLicenses("PY") as JBAccountInfoService.LicenseListResult.LicenseList
    assertEquals("PY", licenses.licenses().single().productCode())

    // The successful login above does not fill userData; it follows the client's jbaAuthData
    // property set next.
    assertNull(host.userData.value)
    model.jbaAuthData.set(JbaAuthData(JbaUserModel("7", "jane"), "token-1"))
    assertEquals("jane", host.userData.value?.loginName)
    assertEquals("token-1", host.idToken.value)
  }

  /** R6 as ./run starts it: a stand-in client connects and the host asks it for licences; nobody is signed in on the client. */
  @Test
  fun `account proxy started by the launcher asks the connected client`() {
    val out = java.io.ByteArrayOutputStream()
    val old = System.out
    // Captures what the launched call prints, auto-flushing, and restores System.out even if
    // launch throws.
    System.setOut(java.io.PrintStream(out, true))
    try { assertEquals(0, standin.Launcher.launch(dir, "client", BackendJbaInfoModelHost::class.java.name, listOf("getAvailableLicenses", "PY"))) }
    finally { System.setOut(old) }
    // The launched client has nobody signed in, so the licence request fails with this message
    // instead of returning licences.
    assertEquals("RequestFailed[errorMessage=Nobody is signed in]", out.toString().trim())
  }

  /** R9 action remoting: when a client's session starts, the host sends it the models of the registered actions. */
  @Test
  fun `a client gets the host's action registry when its session starts`() {
    // Registers into a shared registry; the finally block removes the action again by registering
    // null under the same id.
    val registry = standin.PluginRegistry.get()
    registry.registerAction("Rdserver.Test.Hello", object : com.intellij.openapi.actionSystem.AnAction("Hello") {
      override fun actionPerformed(e: com.intellij.openapi.actionSystem.AnActionEvent) {}
    })
    try {
      val clientLifetime = LifetimeDefinition()
      val clientProtocol = Protocol("client 2", clientLifetime)
      val received = LinkedBlockingQueue<List<ActionRegistrationModel>>()
      // Advised before the session is constructed, so the registry sent when the session starts is
      // not missed.
      clientProtocol.asyncActionsModel.registerActions.advise(clientLifetime) { received.add(it) }
      RemoteAppSessionImpl(ClientId("guest-2"), ClientType.GUEST, clientProtocol, clientLifetime)
      // Waits up to five seconds; a null here means nothing was sent, and the !! fails the test.
      val models = received.poll(5, TimeUnit.SECONDS)!!
      // The registry can hold other actions, so only the entry with this id is picked and its text
      // checked.
      assertEquals("Hello", models.single { it.id == "Rdserver.Test.Hello" }.text)
      clientLifetime.terminate()
    }
    finally { registry.registerAction("Rdserver.Test.Hello", null) }
  }

  /** Find in project for a client: the host searches the project's files and sends the matching lines back, then says it finished. */
  @Test
  fun `a client's find in project is answered with the matching lines`() {
    // Only a.txt matches, on its second line, and only if case is ignored, since the query is
    // "needle" and the text has "Needle".
    java.nio.file.Files.writeString(dir.resolve("a.txt"), "first\nthe Needle here\nlast\n")
    java.nio.file.Files.writeString(dir.resolve("b.txt"), "nothing\n")
    val solution = Solution(protocol)
    RemoteProjectSessionImpl(appSession, ProjectImpl.open(dir), solution)
    val lines = LinkedBlockingQueue<String>()
    val done = java.util.concurrent.CountDownLatch(1)
    val request = com.jetbrains.codeWithMe.model.RdFindInProjectSession("needle")
    // Both signals are advised before fire, so no result line or finish signal can be lost.
    request.results.advise(lifetime) { lines.add(it) }
    request.finished.advise(lifetime) { done.countDown() }
    solution.findInProjectModel.find.fire(request)
    assertTrue(done.await(10, TimeUnit.SECONDS))
    // Cuts each path down to its file name so the check does not depend on the temporary
    // directory; the expected form is name:line: text.
    assertEquals(listOf("a.txt:2: the Needle here"), lines.map { it.substringAfterLast('/') })
  }

  /** Session helpers: the listener hears of the project session first, the start waits for the client to be ready for extensions. */
  @Test
  fun `project session starts after the client is ready for extensions`() = runBlocking {
    val project = ProjectImpl.open(dir)
    val solution = Solution(protocol)
    val session = RemoteProjectSessionImpl(appSession, project, solution)
    // Constructing the project session registers it with the app session for that project.
    assertSame(session, appSession.getProjectSession(project))
    val heard = LinkedBlockingQueue<RemoteProjectSessionImpl>()
    ProjectSessionStarter(object : RemoteClientSessionListener {
      override fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl) { heard.add(session) }
    }, lifetime, session).start()
    // poll() does not wait, so this requires the listener to have been called by the time start()
    // returns.
    assertSame(session, heard.poll())

    // The waiter is invoked as a function and must stay suspended until readyForExtsRegistration
    // turns true.
    val waiting = async { ReadyForExtsWaiter(solution)() }
    assertFalse(waiting.isCompleted)
    solution.solutionLifecycle.readyForExtsRegistration.set(true)
    assertTrue(withTimeout(5000) { waiting.await() })

    // Loads the command line of this test's own JVM process, which must mention java.
    val commandLine = CommandLineLoader(ProcessHandle.current().pid().toInt()).load()
    assertTrue(commandLine.contains("java"), commandLine)
    // Terminating the lifetime ends the project session, so the app session no longer returns it.
    lifetime.terminate()
    assertNull(appSession.getProjectSession(project))
  }

  /** R11: write actions on the host are reported to the client, holders in order, once per batch. */
  @Test
  fun `write locks taken on the host are reported to the client`() = runBlocking {
    val solution = Solution(protocol)
    val session = RemoteProjectSessionImpl(appSession, ProjectImpl.open(dir), solution)
    val reports = LinkedBlockingQueue<WriteLockInfo>()
    solution.writeLockAcquired.advise(lifetime) { reports.add(it) }
    // Services are preloaded on this scope before any write action, so the write actions below are
    // reported.
    session.preloadServices(this)
    // Running the same Runnable twice and then another lambda gives three holders in order and two
    // distinct classes.
    val first = Runnable { }
    ApplicationManager.getApplication().runWriteAction(first)
    ApplicationManager.getApplication().runWriteAction(first)
    ApplicationManager.getApplication().runWriteAction(Runnable { })
    // One report carries all three holders, so the three write actions must have been reported as
    // one batch.
    val info = reports.poll(5, TimeUnit.SECONDS)!!
    assertEquals(3, info.holdersSequence.size)
    assertEquals(2, info.uniqueHolders.size)
    assertEquals(first.javaClass.name, info.holdersSequence[0])
  }

  /** R9 project view: a client's action gets the module of its single selected node and the module groups it selected. */
  @Test
  fun `a client's project view selection gives its module context and module groups`() {
    val project = ProjectImpl.open(dir)
    val session = RemoteProjectSessionImpl(appSession, project, Solution(protocol))
    val binding = BackendProjectViewPaneBinding(session, null)
    val root = LocalFileSystem.getInstance().findFileByNioFile(dir)!!
    val group = ModuleGroup(listOf("libs"))
    // Runs the project view data provider for nodes wrapping the given values and collects what it
    // registers, keyed by data key name.
    fun dataFor(vararg values: Any): Map<String, Any?> {
      val nodes = values.map { object : ProjectViewNode<Any>(project, it) { override fun getChildren() = emptyList<AbstractTreeNode<*>>() } }
      val given = mapOf(BackendDataKeys.PROJECT_SESSION.name to session,
                        BackendDataKeys.PROJECT_VIEW_SELECTION.name to BackendProjectViewSelection(binding, nodes.map { binding.idOf(it) }))
      val answers = HashMap<String, Any?>()
      BackendProjectViewDataProvider().dataSnapshot(object : DataSink {
        // as the host's sink: the first registration of a key, null included, is the answer
        override fun <T : Any> set(key: DataKey<T>, data: T?) { if (key.name !in answers) answers[key.name] = data }
      }, object : DataSnapshot {
        // Answers only the session and selection keys; every other key reads as null.
        @Suppress("UNCHECKED_CAST") override fun <T : Any> get(key: DataKey<T>): T? = given[key.name] as T?
      })
      return answers
    }
    // A single selected directory node yields the project's single module as the module context.
    assertSame(ModuleManager.getInstance(project).modules.single(), dataFor(root)[LangDataKeys.MODULE_CONTEXT.name])
    // With a group and a directory selected, the module group array holds the group alone.
    assertArrayEquals(arrayOf(group), dataFor(group, root)[ModuleGroup.ARRAY_DATA_KEY.name] as Array<*>)
  }
}
