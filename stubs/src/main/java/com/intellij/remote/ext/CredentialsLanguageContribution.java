// Stand-in for the host IDE's remote SDK API (not rebuilt): what a language plug-in adds to a credential kind (registered under com.intellij.remote.credentialsLanguageContribution).
package com.intellij.remote.ext;

import com.intellij.remote.CredentialsType;

public abstract class CredentialsLanguageContribution<T> {
  public static final com.intellij.openapi.extensions.ExtensionPointName<CredentialsLanguageContribution> EP_NAME =
    com.intellij.openapi.extensions.ExtensionPointName.create("com.intellij.remote.credentialsLanguageContribution");
  public abstract CredentialsType<?> getType();
  public abstract Class<T> getLanguageContributionClass();
  public abstract T getLanguageContribution();
}
