/*
 * Project-level console settings for the Flask Python console, stored in the workspace file.
 * Defaults come from a startup script and a FLASK_APP variable. getState hands out one shared
 * settings object, and loadState fills that same object from storage.
 */
package com.intellij.python.pro.flask.console

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.XmlSerializerUtil
import com.jetbrains.python.console.PyConsoleOptions.PyConsoleSettings

@Service(Service.Level.PROJECT)
@State(name = "FlaskConsoleOptions", storages = [Storage(StoragePathMacros.WORKSPACE_FILE)])
class FlaskConsoleOptions : PersistentStateComponent<PyConsoleSettings?> {

  /**
   * Tries main.py, wsgi.py and app.py in turn. It stops at the first that loads a Flask app,
   * merges that app's shell context into the console locals and prints its import name. A
   * NoAppException moves on to the next file.
   */
  private val startingScript =
    """import sys; print('Python %s on %s' % (sys.version, sys.platform)); sys.path.extend([WORKING_DIR_AND_PYTHON_PATHS])
    |from flask.cli import ScriptInfo, NoAppException
    |for module in ["main.py", "wsgi.py", "app.py"]:
    |    try: locals().update(ScriptInfo(app_import_path=module, create_app=None).load_app().make_shell_context()); print("\nFlask App: %s" % app.import_name); break
    |    except NoAppException: pass""".trimMargin()

  private val myState = PyConsoleSettings(startingScript).also {
    // putIfAbsent keeps any FLASK_APP value already in the envs map.
    it.envs.putIfAbsent("FLASK_APP", "app")
  }

  override fun getState(): PyConsoleSettings = myState

  override fun loadState(state: PyConsoleSettings) {
    // Copies into myState instead of replacing it, so the object returned by getState stays the
    // same instance.
    XmlSerializerUtil.copyBean(state, myState)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FlaskConsoleOptions = project.getService(FlaskConsoleOptions::class.java)!!
  }
}
