/*
 * Builds a fixed routing model for the endpoint tests. TestApp writes app.py into the project
 * folder if it is missing, wraps it as a PSI file and hangs FakePsi elements at fixed offsets on
 * it to act as the declarations of the root router app, the router api, the mount record and the
 * handler items. TestApp.of keeps one instance per project, so TestRouterProvider hands the same
 * routers to every module and every caller. TestEndpointsProvider puts that provider into the
 * endpoints view under the framework name Test.
 */
package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.impl.PlainPsiFile
import com.intellij.psi.impl.PsiElementBase
import com.intellij.ui.PlaceholderIcon
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap

/** A named element at an offset of app.py, standing where the parser would put a router or handler. */
class FakePsi(private val file: PsiFile, private val offset: Int, private val name: String) : PsiElementBase() {
  override fun getProject(): Project = file.project
  override fun getContainingFile(): PsiFile = file
  override fun getParent(): PsiElement = file
  override fun getTextOffset(): Int = offset
  override fun getText(): String = name
  override fun getName(): String = name
  override fun toString(): String = name
}

/**
 * The routers of app.py as a framework's index would find them:
 * `app` (root) mounts `api` (prefix /v1) at /api; `api` serves GET and POST /items through `items`.
 */
class TestApp(project: Project) {
  val file: PsiFile
  val app: FakePsi
  val mount: FakePsi
  val api: FakePsi
  val items: FakePsi
  val routers: List<HttpRoutingNode>

  init {
    val path = Path.of(project.basePath!!, "app.py")
    // The file is written only when missing, so a later TestApp on the same folder keeps whatever
    // text is already there.
    if (!Files.exists(path)) Files.writeString(path, "app = App()\napi = Router(prefix='/v1')\napp.mount('/api', api)\n@api.route('/items')\ndef items(): ...\n")
    file = PlainPsiFile(LocalFileSystem.getInstance().findFileByNioFile(path)!!, project)
    app = FakePsi(file, 1, "app"); api = FakePsi(file, 12, "api"); mount = FakePsi(file, 40, "mount"); items = FakePsi(file, 70, "items")
    val handler = HttpEndpointHandler(SmartPointerManager.createPointer(items), null, "/items", listOf("POST", "GET"))
    val apiRouter = HttpRouter(SmartPointerManager.createPointer(api), "app.api", "api", false, "", "/v1", listOf(handler))
    apiRouter.routingTable = emptyList()
    val appRouter = HttpRouter(SmartPointerManager.createPointer(app), "app.app", "app", true, "", "", emptyList())
    // The mount record ties app to api under /api, so the handler's full path is mount /api +
    // prefix /v1 + route /items = /api/v1/items.
    appRouter.routingTable = listOf(RoutingTableRecord(SmartPointerManager.createPointer(mount), "/api", apiRouter))
    routers = listOf(appRouter, apiRouter)
  }

  companion object {
    private val apps = ConcurrentHashMap<Project, TestApp>()
    /**
     * The first call builds the app and later calls return the same instance, so a test that
     * changes its routers changes what the provider reports afterwards.
     */
    fun of(project: Project): TestApp = apps.getOrPut(project) { TestApp(project) }
  }
}

object TestRouterProvider : HttpRouterProvider {
  override val endpointIcon = PlaceholderIcon("test")
  override val pathSpecification = object : FrameworkUrlPathSpecification() {
    override fun getParser() = UrlPksParser()
    override fun getUrlPathContext(declaration: PsiElement) = UrlPathContext.emptyRoot()
  }
  override fun isActive(project: Project) = true
  /**
   * Only the module's project is used, so every module of a project gets the same router list.
   */
  override fun findRouters(module: Module): Collection<HttpRoutingNode> = TestApp.of(module.project).routers
}

class TestEndpointsProvider : WebApplicationEndpointsProvider(FrameworkPresentation("test", "Test", null), TestRouterProvider)
