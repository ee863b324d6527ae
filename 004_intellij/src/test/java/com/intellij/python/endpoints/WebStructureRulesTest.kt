/*
 * Checks how the web structure walks router mounts, using routers built per test from small
 * helpers rather than TestApp. psi hands out FakePsi pointers on app.py with a growing offset, and
 * router, handler and mount build the routing nodes on top of it. structure must run first in each
 * test, because it opens the project and sets file, which psi reads. Each test then copies the
 * module's structure with its own routers and checks the resolved paths, methods and endpoint
 * list.
 */
package com.intellij.python.endpoints

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.impl.PlainPsiFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.nio.file.Files
import java.nio.file.Path

class WebStructureRulesTest {
  @TempDir lateinit var dir: Path

  /**
   * Starts at 1 and grows by one per element, so no two elements in a test share an offset.
   */
  private var offset = 1
  /**
   * Set by structure(); calling psi before it throws, because file is lateinit.
   */
  private lateinit var file: PlainPsiFile

  private fun psi(name: String) = SmartPointerManager.createPointer<com.intellij.psi.PsiElement>(FakePsi(file, offset++, name))
  private fun router(name: String, root: Boolean, prefix: String = "", vararg handlers: HttpEndpointHandler) =
    HttpRouter(psi(name), "app.$name", name, root, "", prefix, handlers.toList()).also { it.routingTable = emptyList() }
  private fun handler(name: String, path: String, vararg methods: String) = HttpEndpointHandler(psi(name), null, path, methods.toList())
  private fun mount(parent: HttpRouter, path: String, next: HttpRoutingNode) {
    // Builds a new list with the record appended, so one router can mount several children.
    parent.routingTable = parent.routingTable + RoutingTableRecord(psi("mount"), path, next)
  }

  private fun structure(vararg routers: HttpRoutingNode): ProjectWebStructure {
    val project = ProjectImpl.open(dir)
    // app.py is emptied every time; the elements carry only their names and offsets, not text from
    // the file.
    Files.writeString(dir.resolve("app.py"), "")
    file = PlainPsiFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("app.py"))!!, project)
    // The tests call structure() with no routers and then put theirs in with copy.
    return ProjectWebStructure(listOf(ModuleWebStructure(ModuleManager.getInstance(project).modules.single(), mapOf(TestRouterProvider to routers.toList()))))
  }

  @Test
  fun `a router mounted in two applications gives the handler both paths and the masked path keeps the common suffix`() {
    val structure = structure()
    val items = handler("items", "/items", "GET")
    val api = router("api", false, "", items)
    val web = router("web", true); val admin = router("admin", true)
    mount(web, "/api", api); mount(admin, "/internal/api", api)
    // web and admin both mount api, so the handler gets two contexts, /api/items and
    // /internal/api/items; they share the tail /api/items, and the head that differs is masked as
    // /..., which gives /.../api/items.
    val s = ProjectWebStructure(listOf(structure.moduleWebStructures.single().copy(providerRouters = mapOf(TestRouterProvider to listOf(web, admin, api)))))

    val contexts = s.resolveWebApplicationContexts(items.pointer!!.element!!)
    assertEquals(setOf("/api/items", "/internal/api/items"),
                 contexts.values.flatMap { it.getUrlPaths() }.map { it.toStringWithLeadingSlash() }.toSet())
    assertEquals("/.../api/items", contexts.commonPathMasked())
    assertEquals(listOf("GET"), contexts.values.first().httpMethods)
  }

  @Test
  fun `routers mounting each other end the walk and each endpoint is rendered once with every method of its route`() {
    val structure = structure()
    val users = handler("users", "/users", "POST", "GET")
    val a = router("a", true, "", users)
    val b = router("b", false, "/v1")
    // a mounts b at /b and b mounts a back at /a, a cycle that the walk has to end.
    mount(a, "/b", b); mount(b, "/a", a)
    val s = ProjectWebStructure(listOf(structure.moduleWebStructures.single().copy(providerRouters = mapOf(TestRouterProvider to listOf(a, b)))))

    val app = s.moduleWebStructures.single().webApplications.single()
    // Only a is a root, so there is one application, and users appears once at /users rather than
    // again under /b/v1/a/users.
    assertEquals(listOf("/users"), app.endpoints.map { it.path.toStringWithLeadingSlash() })
    // users was declared with POST then GET, but the resolved context lists GET, POST.
    assertEquals(listOf("GET", "POST"), s.resolveWebApplicationContexts(users.pointer!!.element!!).values.single().httpMethods)
  }

  @Test
  fun `an application that mounts itself by name ends the walk and lists each endpoint once`() {
    val project = ProjectImpl.open(dir)
    // TestApp.of returns the instance that TestRouterProvider serves, so changing its root router
    // changes what getProjectWebStructure sees below.
    val app = TestApp.of(project).routers.filterIsInstance<HttpRouter>().single { it.root }
    // the router knows the mounted application only by its qualified name, as a framework's application mounted into another
    app.routingTable = app.routingTable + RoutingTableRecord(null, "/again", UnknownHttpRouter("app.app"))

    val webApp = getProjectWebStructure(project)!!.moduleWebStructures.single().webApplications.single()
    // The self-mount adds no path such as /again/api/v1/items, and the one endpoint stays at
    // /api/v1/items.
    assertEquals(listOf("/api/v1/items"), webApp.endpoints.map { it.path.toStringWithLeadingSlash() })
  }
}
