// Stand-in for the host IDE's sign-in service (not rebuilt): the account; nobody is signed in here.
package com.intellij.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JBAccountInfoService {
  /** The signed-in user, or null. */
  @Nullable JBAData getUserData();

  /** The signed-in user's access token, or null. */
  @Nullable String getAccessToken();

  static @Nullable JBAccountInfoService getInstance() {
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

  /** The stand-in has no sign-in: no user, no token. */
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
  }
}
