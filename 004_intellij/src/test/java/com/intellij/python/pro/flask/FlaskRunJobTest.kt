/*
 * Checks the Flask server run configuration, the Flask project configurator and both Flask
 * new-project generators by running them through launch in a temporary folder and reading their
 * output. venvWithFlask makes a real virtual environment and plants a flask package in it. That
 * package's __main__ echoes its arguments together with FLASK_APP, FLASK_ENV and FLASK_DEBUG. Each
 * test can therefore compare the exact command line and environment that the configuration
 * produced.
 */
package com.intellij.python.pro.flask

import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** Y15: the Flask server configuration runs `python -m flask run` of the project's interpreter with FLASK_APP, FLASK_ENV and FLASK_DEBUG. */
class FlaskRunJobTest {
  @TempDir
  lateinit var dir: Path

  /**
   * The project's virtual environment with a "flask" distribution whose `python -m flask` prints what it was given (on the system site,
   * whose pip lists its packages; .ci/install installs Debian's python3-pip).
   */
  private fun venvWithFlask(version: String, vararg more: String) {
    // --without-pip skips bootstrapping pip into the venv, so creating it needs no network. A
    // nonzero exit fails the test here, before files are written into a tree that may not exist.
    assertEquals(0, ProcessBuilder(SYSTEM_PYTHON, "-m", "venv", "--without-pip", "--system-site-packages", ".venv").directory(dir.toFile())
      .start().waitFor())
    val sitePackages = Files.list(dir.resolve(".venv/lib")).findFirst().get().resolve("site-packages")
    // A dist-info folder with a METADATA file is what Python's package metadata reads, so the
    // version passed in (3.0.2 or 0.12 below) is the Flask version the configuration sees.
    val dist = Files.createDirectories(sitePackages.resolve("flask-$version.dist-info"))
    Files.writeString(dist.resolve("METADATA"), "Metadata-Version: 2.1\nName: flask\nVersion: $version\n")
    // Extra names such as jinja2 get metadata at version 1.0 only, with no importable module
    // behind them.
    for (name in more) {
      val other = Files.createDirectories(sitePackages.resolve("$name-1.0.dist-info"))
      Files.writeString(other.resolve("METADATA"), "Metadata-Version: 2.1\nName: $name\nVersion: 1.0\n")
    }
    // The importable flask package is separate from its metadata. Its __main__.py makes `python -m
    // flask` print its argv and the three variables, printing None for any variable that is unset.
    Files.createDirectories(sitePackages.resolve("flask"))
    Files.writeString(sitePackages.resolve("flask/__init__.py"), "")
    Files.writeString(sitePackages.resolve("flask/__main__.py"),
                      "import os, sys\nprint('flask', sys.argv[1:], [os.environ.get(k) for k in ('FLASK_APP', 'FLASK_ENV', 'FLASK_DEBUG')])\n")
  }

  @Test
  fun `runs flask run on the app file with the application, environment and debug flag`() {
    venvWithFlask("3.0.2")
    Files.writeString(dir.resolve("app.py"), "from flask import Flask\n\ndef create_app():\n    return Flask(__name__)\n")
    // With a PATH target, FLASK_APP is the file name joined to the application by a colon, giving
    // app.py:create_app(). --flaskDebug=true shows as FLASK_ENV development and FLASK_DEBUG 1. The
    // additional options are split on whitespace into --port and 5001.
    val (code, out) = launch(dir, "run", "Python.FlaskServer", "--targetType=PATH", "--target=${dir.resolve("app.py")}",
                                  "--application=create_app()", "--flaskDebug=true", "--additionalOptions=--port 5001")
    assertEquals(0, code, out)
    assertTrue(out.contains(".venv/bin/python -m flask run --port 5001"), out)
    assertTrue(out.contains("flask ['run', '--port', '5001'] ['app.py:create_app()', 'development', '1']"), out)
  }

  @Test
  fun `a module target must be a dotted name`() {
    venvWithFlask("3.0.2")
    // my-app contains a hyphen, so it is not a dotted module name and the run is refused with exit
    // code 1.
    val (code, out) = launch(dir, "run", "Python.FlaskServer", "--targetType=PYTHON", "--target=my-app")
    assertEquals(1, code, out)
    assertTrue(out.contains("invalid configuration: Provide the qualified name of the module with the Flask application"), out)
  }

  @Test
  fun `a Flask older than 1_0 is only a warning`() {
    venvWithFlask("0.12")
    // 0.12 is below 1.0, yet the run still exits 0 and flask is launched. Without --flaskDebug,
    // FLASK_DEBUG reads 0 while FLASK_ENV is still development.
    val (code, out) = launch(dir, "run", "Python.FlaskServer", "--targetType=PYTHON", "--target=pkg.app")
    assertEquals(0, code, out)
    assertTrue(out.contains("warning: Flask 1.0 or newer is required"), out)
    assertTrue(out.contains("flask ['run'] ['pkg.app', 'development', '0']"), out)
  }

  @Test
  fun `opening a folder with a Flask app makes a Flask server configuration for it`() {
    venvWithFlask("3.0.2")
    Files.writeString(dir.resolve("app.py"), "from flask import Flask\n\napp = Flask(__name__)\n")
    Files.createDirectories(dir.resolve("templates"))
    val (code, out) = launch(dir, "project", "configure")
    assertEquals(0, code, out)
    assertTrue(out.contains("ran com.intellij.python.pro.flask.project.FlaskProjectConfigurator"), out)
    assertTrue(out.contains("run configuration: Flask server: "), out)
  }

  @Test
  fun `the new-project generator installs Flask and Jinja2, then writes the app and its folders`() {
    // jinja2 is planted alongside flask, so both packages the generator installs are already
    // present in the venv.
    venvWithFlask("3.0.2", "jinja2")
    val (code, out) = launch(dir, "newProject", "Flask")
    assertEquals(0, code, out)
    assertTrue(out.contains("file: app.py") && out.contains("file: static") && out.contains("file: templates"), out)
    assertTrue(Files.readString(dir.resolve("app.py")).contains("app = Flask(__name__)"), out)
  }

  @Test
  fun `the new-project wizard's steps write the app skeleton with Jinja2 templates`() {
    venvWithFlask("3.0.2", "jinja2")
    val (code, out) = launch(dir, "newProject", "FlaskNewProjectWizard")
    assertEquals(0, code, out)
    assertTrue(out.contains("file: app.py") && out.contains("file: templates") && out.contains("set up Flask project"), out)
  }
}
