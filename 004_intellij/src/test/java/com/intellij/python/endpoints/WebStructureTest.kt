/*
 * Follows one TestApp endpoint from the endpoints view, through path resolution, to the gutter
 * marker and its actions. The handler items sits under the router api (prefix /v1), which is
 * mounted at /api, so /api/v1/items has to appear everywhere. The gutter part collects the
 * handler's markers and expects them merged into one. It finds each action by its tooltip and
 * triggers it with a click event, then checks the effect: the clipboard text, the HTTP request
 * file written into the project folder, and the endpoints view filtered to the application.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.microservices.backend.flat.getActiveEndpointsView
import com.intellij.microservices.endpoints.ModuleEndpointsFilter
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.module.ModuleManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.awt.event.MouseEvent
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JLabel

class WebStructureTest {
  @TempDir lateinit var dir: Path

  @Test
  fun `Y1 route handler gets its full URL in the gutter, the copy and HTTP client actions use it`() {
    val project = ProjectImpl.open(dir)
    val app = TestApp.of(project)
    val module = ModuleManager.getInstance(project).modules.single()

    // the endpoints view lists the application's endpoint with the mounted, prefixed path
    val provider = TestEndpointsProvider()
    // The filter covers the single module, and exactly one group is expected, the root application
    // app.
    val webApp = provider.getEndpointGroups(project, ModuleEndpointsFilter(module, false, false)).single()
    val endpoint = webApp.endpoints.single()
    assertEquals("/api/v1/items", endpoint.path.toStringWithLeadingSlash())
    // The replace makes the check pass whichever order the two methods are rendered in.
    assertEquals("GET|POST /api/v1/items  (app.py)", provider.getEndpointPresentation(webApp, endpoint).toString().let {
      it.replace("POST|GET", "GET|POST") })

    // the handler resolves to its application with the URL and the methods
    val contexts = getProjectWebStructure(project)!!.resolveWebApplicationContexts(app.items)
    assertEquals("/api/v1/items", contexts.commonPathMasked())
    // The methods come out as GET, POST even though TestApp lists POST first.
    assertEquals(listOf("GET", "POST"), contexts.values.single().httpMethods)

    // the gutter: one merged marker on the handler with the registered actions
    val result = mutableListOf<LineMarkerInfo<*>>()
    WebStructureLineMarkerProvider().collectSlowLineMarkers(mutableListOf(app.items), result)
    // All markers on the handler arrive as one merged marker, and mergedMarkers holds the separate
    // action markers.
    val merged = (result.single() as MergeableLineMarkerInfo.Merged).mergedMarkers
    // Tooltips serve as keys, so associateBy keeps only the last of any markers that share a
    // tooltip.
    val byTitle = merged.associateBy { it.lineMarkerTooltip }
    assertTrue("Copy URL Path /api/v1/items" in byTitle, byTitle.keys.toString())
    assertTrue("Open in HTTP Client: GET|POST /api/v1/items" in byTitle, byTitle.keys.toString())
    assertTrue("Show All Endpoints of application: app /api/v1/items" in byTitle, byTitle.keys.toString())

    // A single left click, passed to each navigation handler with the handler element as its
    // target.
    val click = MouseEvent(JLabel(), MouseEvent.MOUSE_CLICKED, 0L, 0, 1, 1, 1, false)
    @Suppress("UNCHECKED_CAST")
    fun clickOn(title: String) = (byTitle.getValue(title) as LineMarkerInfo<com.intellij.psi.PsiElement>).navigationHandler.navigate(click, app.items)

    clickOn("Copy URL Path /api/v1/items")
    assertEquals("/api/v1/items", CopyPasteManager.getInstance().contents)

    clickOn("Open in HTTP Client: GET|POST /api/v1/items")
    // One request per method is expected in the file generated under .idea/httpRequests.
    val request = Files.readString(dir.resolve(".idea/httpRequests/generated-requests.http"))
    assertTrue(request.contains("GET http://localhost/api/v1/items") && request.contains("POST http://localhost/api/v1/items"), request)

    clickOn("Show All Endpoints of application: app /api/v1/items")
    val view = getActiveEndpointsView(project)!!
    assertEquals("application: app /api/v1/items", view.filterText)
    // The view shows only the lines matching the filter, each one prefixed with the application
    // name.
    assertEquals(listOf("app: GET|POST /api/v1/items  (app.py)"), view.visibleLines().map { it.replace("POST|GET", "GET|POST") })
  }
}
