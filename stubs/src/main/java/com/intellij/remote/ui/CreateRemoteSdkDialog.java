// Stand-in for the host IDE's remote SDK UI (not rebuilt): the dialog that makes a remote SDK from its form (OK creates and initialises it).
package com.intellij.remote.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkFactoryImpl;

import javax.swing.JComponent;
import java.awt.Component;
import java.util.Collection;

public abstract class CreateRemoteSdkDialog<T extends RemoteSdkAdditionalData<?>> extends com.intellij.openapi.ui.DialogWrapper {
  protected final Project myProject;
  private final Component myOwner;
  private final Collection<Sdk> myExistingSdks;
  private RemoteSdkFactoryImpl<T> myFactory;
  private CreateRemoteSdkForm<T> myForm;
  private Sdk mySdk;

  protected CreateRemoteSdkDialog(Project project, Collection<Sdk> existingSdks) { super(project); myProject = project; myOwner = null; myExistingSdks = existingSdks; }

  protected CreateRemoteSdkDialog(Component parent, Collection<Sdk> existingSdks) { super(true); myProject = null; myOwner = parent; myExistingSdks = existingSdks; }

  protected abstract RemoteSdkFactoryImpl<T> createRemoteSdkFactory();

  protected abstract CreateRemoteSdkForm<T> createRemoteSdkForm();

  protected abstract void initSdk(Sdk sdk) throws RemoteSdkException;

  protected abstract boolean isModified(T oldData, T newData);

  protected String getHelpId() { return null; }

  public Project getProject() { return myProject; }

  public Component getOwner() { return myOwner; }

  public RemoteSdkFactoryImpl<T> getSdkFactory() { if (myFactory == null) myFactory = createRemoteSdkFactory(); return myFactory; }

  public CreateRemoteSdkForm<T> getForm() { return myForm; }

  /** The SDK made on OK, or null. */
  public Sdk getSdk() { return mySdk; }

  /** Test Connection: checks the credentials typed into the form. */
  public void onValidationPress() { com.jetbrains.plugins.remotesdk.RemoteSdkUtil.testConnection(myOwner, myForm.getCredentials(), true); }

  @Override protected JComponent createCenterPanel() { myForm = createRemoteSdkForm(); return myForm.getPanel(); }

  /** Makes and initialises the SDK of the form's data; an error is shown and keeps the dialog open. */
  public Sdk createSdk() throws RemoteSdkException {
    Sdk sdk = getSdkFactory().createRemoteSdk(myProject, myForm.createSdkData(), null, myExistingSdks);
    initSdk(sdk);
    mySdk = sdk;
    return sdk;
  }

  @Override protected void doOKAction() {
    try { createSdk(); super.doOKAction(); }
    catch (RemoteSdkException e) { setErrorText(e.getMessage()); }
  }
}
