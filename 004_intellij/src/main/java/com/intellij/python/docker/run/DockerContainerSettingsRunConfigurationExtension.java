/*
 * Keeps Docker container settings on each Python run configuration and hands them to the process
 * command line at launch. readExternal deserializes the settings from XML, upgrades them and
 * stores them as copyable user data under DockerContainerSettings.KEY, and writeExternal
 * serializes that same user data back. patchCommandLine reads the stored settings and any settings
 * already attached to the command line, and puts one merged settings object on the command line
 * under the same key.
 */
package com.intellij.python.docker.run;

import com.intellij.docker.agent.settings.DockerPortBindingImpl;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.python.docker.PyDockerBundle;
import com.intellij.util.xmlb.XmlSerializer;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.run.PythonRunConfigurationExtension;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DockerContainerSettingsRunConfigurationExtension extends PythonRunConfigurationExtension {
    /**
     * Returned by getSerializationId to identify this extension's saved data within the run
     * configuration.
     */
    public static final String SERIALIZATION_ID = "DockerContainerSettingsRunConfigurationExtension";

    @NotNull
    @Override
    protected String getSerializationId() {
        return SERIALIZATION_ID;
    }

    @Override
    protected void readExternal(@NotNull AbstractPythonRunConfiguration runConfiguration, @NotNull Element element) throws InvalidDataException {
        DockerContainerSettings settings = XmlSerializer.deserialize(element, DockerContainerSettings.class);
        // Upgrades the freshly deserialized settings before they are stored, passing the same 2
        // that patchCommandLine gives to defaultSettings.
        DockerContainerSettings.upgradeSettings(runConfiguration.getProject(), settings, 2);
        runConfiguration.putCopyableUserData(DockerContainerSettings.KEY, settings);
    }

    @Override
    protected void writeExternal(@NotNull AbstractPythonRunConfiguration runConfiguration, @NotNull Element element) {
        DockerContainerSettings settings = runConfiguration.getCopyableUserData(DockerContainerSettings.KEY);
        // With no settings stored, nothing is written, so a configuration that never had Docker
        // settings saves none.
        if (settings != null) {
            XmlSerializer.serializeInto(settings, element);
        }
    }

    @Nullable
    @Override
    protected String getEditorTitle() {
        return PyDockerBundle.message("docker.interpreter.settings.editor.title");
    }

    @Override
    public boolean isApplicableFor(@NotNull AbstractPythonRunConfiguration configuration) {
        // Applies to every Python run configuration and, in isEnabledFor below, to every runner.
        return true;
    }

    @Override
    public boolean isEnabledFor(@NotNull AbstractPythonRunConfiguration applicableConfiguration,
                                @Nullable RunnerSettings runnerSettings) {
        return true;
    }

    @Override
    protected void patchCommandLine(@NotNull AbstractPythonRunConfiguration configuration,
                                    @Nullable RunnerSettings runnerSettings,
                                    @NotNull GeneralCommandLine cmdLine, @NotNull String runnerId) {
        DockerContainerSettings runConfigurationSettings =
                configuration.getCopyableUserData(DockerContainerSettings.KEY);
        DockerContainerSettings cmdLineSettings =
                cmdLine.getUserData(DockerContainerSettings.KEY);
        DockerContainerSettings settings;
        // Picks the base settings: defaults when the configuration holds none, otherwise a clone
        // of its settings. Port bindings already on the command line are then appended to that
        // base. For example, stored bindings [A] and command-line bindings [B] give [A, copy of
        // B].
        if (runConfigurationSettings == null) {
            if (cmdLineSettings == null) {
                settings = DockerContainerSettings.defaultSettings(
                        configuration.getProject(), 2);
            }
            else {
                settings = DockerContainerSettings.defaultSettings(
                        configuration.getProject(), 2);
                mergePortBindings(settings, cmdLineSettings);
            }
        }
        else {
            // Clones so that setPortBindings in mergePortBindings changes only the object given to
            // the command line, not the one kept on the configuration.
            settings = runConfigurationSettings.clone();
            if (cmdLineSettings != null) {
                mergePortBindings(settings, cmdLineSettings);
            }
        }
        // Replaces any settings already on the command line; their port bindings survive only
        // through the merge above.
        cmdLine.putUserData(DockerContainerSettings.KEY, settings);
    }

    /**
     * Appends copies of the port bindings of {@code cmdLineSettings} to those of {@code settings}.
     */
    private static void mergePortBindings(@NotNull DockerContainerSettings settings,
                                          @NotNull DockerContainerSettings cmdLineSettings) {
        for (DockerPortBindingImpl port : cmdLineSettings.getPortBindings()) {
            // Rebuilds the list from the current bindings on each pass, so bindings added by
            // earlier passes are kept; duplicate bindings are not filtered out.
            List<DockerPortBindingImpl> bindings = new ArrayList<>(settings.getPortBindings());
            bindings.add(new DockerPortBindingImpl(port));
            settings.setPortBindings(bindings);
        }
    }
}
