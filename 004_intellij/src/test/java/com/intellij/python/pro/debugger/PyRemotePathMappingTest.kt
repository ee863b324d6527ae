/*
 * Checks that PyPathMapper finds local and remote roots from the common tail of two paths. It also
 * checks that PyRemotePositionConverter turns a remote position with no local file into a remote
 * virtual file and back.
 */
package com.intellij.python.pro.debugger

import com.intellij.python.pro.debugger.remote.vfs.PyPathMapper
import com.intellij.util.PathMappingSettings
import com.jetbrains.python.debugger.PySourcePosition
import com.jetbrains.python.debugger.remote.vfs.PyRemoteDebugVirtualFile
import com.jetbrains.python.debugger.remote.vfs.PyRemotePositionConverter
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Y18 rules: a remote file's local root is found from the common tail of the paths; positions convert through the mappings. */
class PyRemotePathMappingTest {
  @Test
  fun `the mapping roots are what the paths do not share at their end`() {
    // The shared tail is app/views.py, and everything before it, slash included, becomes each
    // root.
    val mapping = PyPathMapper.detectMapping("/home/me/project/app/views.py", "/srv/app/views.py")
    assertEquals("/home/me/project/", mapping.localRoot)
    assertEquals("/srv/", mapping.remoteRoot)
    // Backslashes and slashes both split segments. With false, APP matches app, giving two shared
    // segments; with true, the case differs and only views.py is shared.
    assertArrayEquals(arrayOf("app", "views.py"), PyPathMapper.intersectFromEnd("C:\\work\\app\\views.py", "/srv/APP/views.py", false))
    assertArrayEquals(arrayOf("views.py"), PyPathMapper.intersectFromEnd("C:\\work\\app\\views.py", "/srv/APP/views.py", true))
  }

  @Test
  fun `a remote position without a local copy stays remote`() {
    // The local side of the mapping does not exist, so no local file can be found for
    // /srv/app/views.py.
    val settings = PathMappingSettings().apply { addMapping("/nonexistent/local", "/srv") }
    val converter = PyRemotePositionConverter(null, settings)
    val position = converter.convertFromPython(PySourcePosition("/srv/app/views.py", 12), "view")
    assertTrue(position.file is PyRemoteDebugVirtualFile, "no local file: a remote stub")
    assertEquals(11, position.line)
    assertEquals("/srv/app/views.py:12", converter.convertToPython(position).toString(), "converting back gives the remote path")
  }

  @Test
  fun `stops in one remote file without a local copy give one file`() {
    val converter = PyRemotePositionConverter(null, PathMappingSettings().apply { addMapping("/nonexistent/local", "/srv") })
    val first = converter.convertFromPython(PySourcePosition("/srv/app/views.py", 12), "view")
    val second = converter.convertFromPython(PySourcePosition("/srv/app/views.py", 20), "view")
    // Two stops in the same remote path must return the very same file object, not equal copies.
    assertSame(first.file, second.file, "one editor for the file, not one per stop")
  }
}
