// Stand-in for the Python plug-in (host, not rebuilt): checks the credentials contribution of an SDK's remote kind (a local SDK has none).
package com.jetbrains.python.sdk;

import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.remote.PyCredentialsContribution;

public abstract class CredentialsTypeExChecker {
  protected abstract boolean checkLanguageContribution(PyCredentialsContribution languageContribution);

  public boolean check(Sdk sdk) {
    if (sdk == null || !(sdk.getSdkAdditionalData() instanceof PyCredentialsContribution<?> contribution)) return false;
    return checkLanguageContribution(contribution);
  }
}
