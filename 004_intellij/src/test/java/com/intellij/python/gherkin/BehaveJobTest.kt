/*
 * Covers the behave run configuration from several sides: the command line, the producer that
 * creates it for a folder, feature or step, its saved XML and its editor, and the module setting
 * that prefers one BDD framework. The first two tests run behave through launch on the features
 * folder under test resources and read the exit code and output. The producer tests copy that
 * folder into a temporary project, so PSI can find greeting.feature and its three scenarios. The
 * last test drives the settings page through its combo box and reads the result back through
 * PyGherkinApi.
 */
package com.intellij.python.gherkin

import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.options.Configurable
import com.intellij.python.gherkin.api.PyGherkinApi
import com.intellij.python.gherkin.behave.PyBehaveJvmExtensionPoint
import com.intellij.python.gherkin.behave.PyBehaveRunConfiguration
import com.intellij.python.gherkin.behave.PyBehaveRunConfigurationType
import com.intellij.python.pro.SYSTEM_PYTHON
import com.intellij.scientific.py.tables.launch
import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.RunConfigurationProducer
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiManager
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.runners.ProgramRunner
import com.intellij.python.gherkin.bddConfiguration.PyBDDTestCommandLineState
import org.jdom.Element
import org.jetbrains.plugins.cucumber.psi.GherkinFile
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import java.awt.Container
import java.nio.file.Path
import javax.swing.JComboBox

/** Y20: the behave run configuration, its saved settings and the per-module framework choice, as the plug-in registers them. */
class BehaveJobTest {
  @TempDir
  lateinit var dir: Path

  /**
   * toAbsolutePath resolves against the working directory, so the tests must run from the folder
   * that holds src/test/resources.
   */
  private val features: Path = Path.of("src/test/resources/behave/features").toAbsolutePath()

  @Test
  fun `behave configuration runs the chosen scenario of the features folder with behave`() {
    // launch returns the exit code and the output as a pair, and options follow the type name as
    // --name=value.
    val (code, out) = launch(features, "run", "PyBehaveRunConfigurationType", "--interpreterPath=$SYSTEM_PYTHON",
                                  "--scenariosAsString=Greeting nobody", "--interpreterOptions=-O")
    assertEquals(0, code, out)
    // The interpreter options are placed right after the interpreter path.
    assertTrue(out.contains("$SYSTEM_PYTHON -O "), out)
    // The scenario goes to behave as -n with ^ and $ anchors, so only the whole name matches.
    assertTrue(out.contains("-n \"^Greeting nobody$\""), out)
    // One of the three scenarios runs and the other two are skipped.
    assertTrue(out.contains("1 scenario passed, 0 failed, 2 skipped"), out)
  }

  @Test
  fun `a chosen scenario is matched by its whole name, taken literally`() {
    val (code, out) = launch(features, "run", "PyBehaveRunConfigurationType", "--interpreterPath=$SYSTEM_PYTHON",
                                  "--scenariosAsString=Greeting (with a title),Greeting")
    assertEquals(0, code, out)
    assertTrue(out.contains("1 scenario passed, 0 failed, 2 skipped"), out)
  }

  @Test
  fun `producer makes a behave configuration for a folder of features`() {
    // The features are copied into the temporary project so the producer finds a features folder
    // inside it.
    features.toFile().copyRecursively(dir.resolve("features").toFile())
    val project = ProjectImpl.open(dir)
    val folder = PsiManager.getInstance(project).findDirectory(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("features"))!!)!!
    @Suppress("UNCHECKED_CAST")
    val producer = RunConfigurationProducer.EP_NAME.extensionList
      .single { it.configurationFactory.type is PyBehaveRunConfigurationType } as RunConfigurationProducer<PyBehaveRunConfiguration>
    val configuration = producer.createConfigurationFromContext(ConfigurationContext(project, folder))!!
    // The name is the folder name, and whatRun holds the folder's absolute path.
    assertEquals("features", configuration.name)
    assertArrayEquals(arrayOf(dir.resolve("features").toString()), configuration.whatRun)
    // The producer recognizes the configuration it made for the same folder.
    assertTrue(producer.isConfigurationFromContext(configuration, ConfigurationContext(project, folder)))
    // a folder without features is not a behave target
    assertEquals(null, producer.createConfigurationFromContext(ConfigurationContext(project, folder.findSubdirectory("steps"))))

  }

  @Test
  fun `producer makes a configuration for the scenario at the caret, and a rerun runs the failed scenarios`() {
    features.toFile().copyRecursively(dir.resolve("features").toFile())
    val project = ProjectImpl.open(dir)
    val feature = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("features/greeting.feature"))!!)
      as GherkinFile
    val scenarios = feature.features.single().scenarios
    // Scenarios come in file order, so index 1 is Greeting nobody.
    assertEquals(listOf("Greeting a user", "Greeting nobody", "Greeting (with a title)"), scenarios.map { it.scenarioName })
    @Suppress("UNCHECKED_CAST")
    val producer = RunConfigurationProducer.EP_NAME.extensionList
      .single { it.configurationFactory.type is PyBehaveRunConfigurationType } as RunConfigurationProducer<PyBehaveRunConfiguration>
    // The second step of the second scenario: a step inside a scenario yields a configuration for
    // that scenario.
    val step = scenarios[1].steps[1]
    val configuration = producer.createConfigurationFromContext(ConfigurationContext(project, step))!!
    // The name is the file name, a colon, then the scenario name.
    assertEquals("greeting.feature:Greeting nobody", configuration.name)
    assertArrayEquals(arrayOf("Greeting nobody"), configuration.scenariosAsString)
    // A step of a different scenario does not match this configuration.
    assertFalse(producer.isConfigurationFromContext(configuration, ConfigurationContext(project, scenarios[0].steps[0])))

    // rerun: only the scenarios of the failed steps, once each; the configuration itself stays as it is
    val all = producer.createConfigurationFromContext(ConfigurationContext(project, feature))!!
    val executor = DefaultRunExecutor.getRunExecutorInstance()
    // A runner that does nothing, enough to build the environment that rerunTests takes.
    val environment = ExecutionEnvironment(executor, object : ProgramRunner<RunnerSettings> {
      override fun getRunnerId() = "test"
      override fun canRun(executorId: String, profile: RunProfile) = true
      override fun execute(environment: ExecutionEnvironment) {}
    }, all, project)
    // Both failed steps belong to the first scenario, so they collapse into one -n filter for
    // Greeting a user.
    val state = all.rerunTests(executor, environment, listOf(scenarios[0].steps[2], scenarios[0].steps[0])) as PyBDDTestCommandLineState
    val command = state.generateCommandLine().commandLineString
    assertTrue(command.endsWith("greeting.feature -n \"^Greeting a user$\""), command)
    // The filter lives only in the returned state, and the configuration's own scenario list stays
    // empty.
    assertEquals(0, all.scenariosAsString.size)
    // A failure list holding only the feature file, no step, gives null.
    assertEquals(null, all.rerunTests(executor, environment, listOf(feature)))
  }

  @Test
  fun `saved configuration and its editor keep the paths, scenario names and arguments`() {
    val project = ProjectImpl.open(dir)
    // Each configuration below starts as a fresh template from the type's first factory.
    val factory = ConfigurationTypeUtil.findConfigurationType(PyBehaveRunConfigurationType::class.java).configurationFactories[0]
    val saved = factory.createTemplateConfiguration(project) as PyBehaveRunConfiguration
    saved.setWhatRun("/a/x.feature", "/a/y.feature")
    saved.setScenariosAsString("First", "Second one")
    saved.additionalArguments = "--no-color"
    val element = Element("configuration").also { saved.writeExternal(it) }
    // The scenario names are stored under the child SCENRAIO_NAMES, and the check pins that exact
    // child name.
    assertNotNull(element.getChild("SCENRAIO_NAMES"))
    val loaded = factory.createTemplateConfiguration(project) as PyBehaveRunConfiguration
    // Reading the element into a second template brings back the paths, names and arguments.
    loaded.readExternal(element)
    assertArrayEquals(arrayOf("/a/x.feature", "/a/y.feature"), loaded.whatRun)
    assertArrayEquals(arrayOf("First", "Second one"), loaded.scenariosAsString)
    assertEquals("--no-color", loaded.additionalArguments)
    // the settings editor shows what is kept and writes it back
    val edited = factory.createTemplateConfiguration(project) as PyBehaveRunConfiguration
    @Suppress("UNCHECKED_CAST")
    val editor = loaded.configurationEditor as com.intellij.openapi.options.SettingsEditor<PyBehaveRunConfiguration>
    // resetFrom copies loaded into the editor's fields and applyTo writes them into edited, a
    // round trip through the form.
    editor.resetFrom(loaded)
    editor.applyTo(edited)
    assertArrayEquals(loaded.whatRun, edited.whatRun)
    assertArrayEquals(loaded.scenariosAsString, edited.scenariosAsString)
    assertEquals("--no-color", edited.additionalArguments)
    // nothing chosen: the project folder runs
    assertArrayEquals(arrayOf(project.basePath), (factory.createTemplateConfiguration(project) as PyBehaveRunConfiguration).whatRunSafe)
  }

  @Test
  fun `framework chosen on the module settings page is the module's preferred one`() {
    val project = ProjectImpl.open(dir)
    val module = ModuleManager.getInstance(project).modules.single()
    val api = PyGherkinApi(module)
    // The names are sorted because the test does not depend on the order of allFrameworks.
    assertEquals(listOf("behave", "pytest-bdd"), api.allFrameworks.map { it.frameworkName }.sorted())
    val behave = api.findFrameworkByClass(PyBehaveJvmExtensionPoint::class.java)!!
    // Before any choice is made, behave is not marked as not recommended.
    assertFalse(behave.isExplicitlyNotRecommended(module))

    // The page class is looked up by name and built through its Project constructor.
    val page = Configurable::class.java.cast(Class.forName("com.intellij.python.gherkin.gui.PyBDDProjectConfigurable")
                                               .getConstructor(com.intellij.openapi.project.Project::class.java).newInstance(project))
    val combo = findCombo(page.createComponent()!!)!!
    combo.selectedItem = "pytest-bdd"
    // Changing the combo marks the page as modified, and apply stores the choice.
    assertTrue(page.isModified)
    page.apply()
    assertEquals("pytest-bdd", api.preferedFramework?.frameworkName)
    // Preferring pytest-bdd marks behave as not recommended for the module.
    assertTrue(behave.isExplicitlyNotRecommended(module))

    combo.selectedIndex = 0  // no preference
    page.apply()
    // Applying index 0 resets the preferred framework to null.
    assertEquals(null, api.preferedFramework)
  }

  /**
   * Searches depth-first in component order and returns the first combo box, found either directly
   * or inside nested containers.
   */
  private fun findCombo(c: Container): JComboBox<*>? =
    c.components.firstNotNullOfOrNull { it as? JComboBox<*> ?: (it as? Container)?.let(::findCombo) }
}
