/*
 * A dialog for creating a remote Python interpreter, built on the platform's generic remote SDK
 * dialog. It plugs in Python-specific pieces: the SDK factory, a form that lists only Python
 * credential types, a message bundle, and the data object built from an interpreter path. It also
 * decides when edited settings count as changed.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkFactoryImpl;
import com.intellij.remote.ext.CredentialsLanguageContribution;
import com.intellij.remote.ui.BundleAccessor;
import com.intellij.remote.ui.CreateRemoteSdkDialog;
import com.intellij.remote.ui.CreateRemoteSdkForm;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.FilteringIterator;
import com.jetbrains.python.PyBundle;
import com.jetbrains.python.remote.PyCredentialsContribution;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCreateRemoteInterpreterDialog extends CreateRemoteSdkDialog<PyRemoteSdkAdditionalData> implements PyEditRemoteInterpreterDialog {

  public PyCreateRemoteInterpreterDialog(@Nullable final Project project, final Collection<Sdk> existingSdks) {
    super(project, existingSdks);
    // Both constructors end in initDialog, so the title and the DialogWrapper setup run only after
    // the superclass has been constructed.
    initDialog();
  }

  @Override
  @NotNull
  protected RemoteSdkFactoryImpl<PyRemoteSdkAdditionalData> createRemoteSdkFactory() {
    // The same factory later initializes the created SDK through getSdkFactory() in initSdk.
    return new PyRemoteInterpreterFactory();
  }

  public PyCreateRemoteInterpreterDialog(final Component parentComponent, final Collection<Sdk> existingSdks) {
    super(parentComponent, existingSdks);
    initDialog();
  }

  private void initDialog() {
    setTitle(PyBundle.message("remote.interpreter.configure.title"));
    // init() has to follow setTitle and the superclass constructor; it is the DialogWrapper step
    // that builds the dialog's contents.
    this.init();
  }

  @Override
  @Nullable
  protected String getHelpId() {
    return "python.interpreter.edit";
  }

  @Override
  @NotNull
  protected PyCreateRemoteSdkForm createRemoteSdkForm() {
    return new PyCreateRemoteSdkForm(this);
  }

  private static class PyCreateRemoteSdkForm extends CreateRemoteSdkForm<PyRemoteSdkAdditionalData> {
    /**
     * The generic form looks up its UI texts through this accessor, so every key it uses resolves
     * against PyBundle; messageOrNull allows a missing key without failing.
     */
    private static final BundleAccessor BUNDLE_ACCESSOR = new BundleAccessor() {
      @Override
      @NotNull
      public String message(@NotNull String key, Object... params) {
        return PyBundle.message(key, params);
      }

      @Override
      @Nullable
      public String messageOrNull(@NotNull String key, Object... params) {
        return PyBundle.INSTANCE.messageOrNull(key, params);
      }
    };

    PyCreateRemoteSdkForm(CreateRemoteSdkDialog<PyRemoteSdkAdditionalData> dialog) {
      // The form's validation action calls back into the owning dialog's onValidationPress.
      super(dialog.getProject(), dialog, dialog::onValidationPress, BUNDLE_ACCESSOR);
    }

    @Override
    @NotNull
    protected List<CredentialsLanguageContribution> getContributions() {
      // Every registered credential contribution is filtered, and only Python ones are kept, so
      // the form offers only connection types that support Python.
      final List<CredentialsLanguageContribution> list =
        ContainerUtil.filter(CredentialsLanguageContribution.EP_NAME.getExtensions(),
                             FilteringIterator.instanceOf(PyCredentialsContribution.class));
      return list;
    }

    @Override
    @NotNull
    protected PyRemoteSdkAdditionalData doCreateSdkData(@NotNull String interpreterPath) {
      return new PyRemoteSdkAdditionalData(interpreterPath);
    }

    @Override
    public boolean isSshSudoSupported() {
      // This always returns true, so the form always offers running over SSH with sudo.
      return true;
    }
  }

  @Override
  protected void initSdk(@NotNull Sdk sdk) throws RemoteSdkException {
    getSdkFactory().initSdk(sdk, myProject, getOwner());
  }

  @Override
  protected boolean isModified(@NotNull PyRemoteSdkAdditionalData oldData, @NotNull PyRemoteSdkAdditionalData newData) {
    // A change in any one of four things marks the data modified: the interpreter path, the
    // helpers path, the connection, or the sudo flag. For example, identical paths and connection
    // with the sudo flag turned on returns true. StringUtil.equals treats two null paths as equal.
    return !StringUtil.equals(oldData.getInterpreterPath(), newData.getInterpreterPath()) ||
           !StringUtil.equals(oldData.getHelpersPath(), newData.getHelpersPath()) ||
           !oldData.connectionEquals(newData) ||
           oldData.isRunAsRootViaSudo() != newData.isRunAsRootViaSudo();
  }
}
