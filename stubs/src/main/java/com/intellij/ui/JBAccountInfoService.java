// Stand-in for the host IDE's sign-in service (not rebuilt): the account; nobody is signed in here.
package com.intellij.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JBAccountInfoService {
  /** The signed-in user, or null. */
  @Nullable JBAData getUserData();

  /** The signed-in user's access token, or null. */
  @Nullable String getAccessToken();

  /** The signed-in user's id token; the stand-in signs nobody in, so it has none to give. */
  default @NotNull String getIdToken() {
    throw new IllegalStateException("nobody is signed in");
  }

  /** Where the account service is. */
  @NotNull JbaServiceConfiguration getServiceConfiguration();

  @NotNull LoginResult performLogin(@NotNull LoginMode loginMode, @Nullable String authProviderId);

  @NotNull LicenseListResult getAvailableLicenses(@NotNull String productCode);

  @NotNull LicenseListResult issueTrialLicense(@NotNull String productCode, @NotNull java.util.List<String> consentOptions);

  @NotNull LicenseListResult dryRunIssueTrialLicense(@NotNull String productCode);

  @NotNull AgreementAcceptanceResult recordAgreementAcceptance(@NotNull String productCode, @NotNull String documentName, @NotNull String acceptedVersion);

  static @Nullable JBAccountInfoService getInstance() {
    // Never null here, since every caller gets NoAccount; the platform gives null when no account
    // service is present.
    return NoAccount.INSTANCE;
  }

  final class JBAData {
    public final @NotNull String id;
    public final @NotNull String loginName;

    public JBAData(@NotNull String id, @NotNull String loginName) {
      this.id = id;
      this.loginName = loginName;
    }
  }

  /** The stand-in has no sign-in: no user, no token; sign-in, licence and agreement requests fail. */
  enum NoAccount implements JBAccountInfoService {
    INSTANCE;

    @Override
    public @Nullable JBAData getUserData() {
      return null;
    }

    @Override
    public @Nullable String getAccessToken() {
      return null;
    }

    @Override
    public @NotNull JbaServiceConfiguration getServiceConfiguration() {
      return new JbaServiceConfiguration(System.getProperty("standin.accountUrl", "http://localhost/"));
    }

    @Override
    public @NotNull LoginResult performLogin(@NotNull LoginMode loginMode, @Nullable String authProviderId) {
      return new LoginResult.LoginFailed(NOBODY);
    }

    @Override
    public @NotNull LicenseListResult getAvailableLicenses(@NotNull String productCode) {
      return new LicenseListResult.RequestFailed(NOBODY);
    }

    @Override
    public @NotNull LicenseListResult issueTrialLicense(@NotNull String productCode, @NotNull java.util.List<String> consentOptions) {
      return new LicenseListResult.RequestFailed(NOBODY);
    }

    @Override
    public @NotNull LicenseListResult dryRunIssueTrialLicense(@NotNull String productCode) {
      return new LicenseListResult.RequestFailed(NOBODY);
    }

    @Override
    public @NotNull AgreementAcceptanceResult recordAgreementAcceptance(@NotNull String productCode, @NotNull String documentName,
                                                                        @NotNull String acceptedVersion) {
      return new AgreementAcceptanceResult.Failure(NOBODY);
    }

    private static final String NOBODY = "Nobody is signed in";
  }

  /** How a sign-in is done. */
  enum LoginMode { AUTO, BROWSER, TOKEN }

  /** Where the account service is. */
  record JbaServiceConfiguration(@NotNull String accountUrl) { }

  sealed interface LoginResult permits LoginResult.LoginSuccessful, LoginResult.LoginFailed {
    record LoginSuccessful(@NotNull JBAData jbaUser) implements LoginResult { }
    record LoginFailed(@NotNull String errorMessage) implements LoginResult { }
  }

  /** A licence of the account: its id and the product it is for. */
  record LicenseInfo(@NotNull String licenseId, @NotNull String productCode) { }

  sealed interface LicenseListResult permits LicenseListResult.LicenseList, LicenseListResult.RequestFailed {
    record LicenseList(@NotNull java.util.List<LicenseInfo> licenses) implements LicenseListResult { }
    record RequestFailed(@NotNull String errorMessage) implements LicenseListResult { }
  }

  sealed interface AgreementAcceptanceResult permits AgreementAcceptanceResult.Success, AgreementAcceptanceResult.Failure {
    record Success() implements AgreementAcceptanceResult { }
    record Failure(@NotNull String errorMessage) implements AgreementAcceptanceResult { }
  }
}
