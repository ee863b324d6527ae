// Stand-in for the host IDE's licensing (not rebuilt): it always refuses.
package com.intellij.ui;

import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicensingFacade {
  private static final LicensingFacade INSTANCE = new LicensingFacade();

  public static @Nullable LicensingFacade getInstance() {
    return INSTANCE;
  }

  /** Whether a licence for {@code product} is in force: never, in the stand-in. */
  public boolean isLicensed(@NotNull String product) {
    return false;
  }

  /** The licence's metadata: none, in the stand-in (no licence is in force). */
  public @Nullable String getMetadata() {
    return null;
  }

  /** Told when the licence state changes. */
  public interface LicenseStateListener {
    Topic<LicenseStateListener> TOPIC = new Topic<>("LicenseStateListener", LicenseStateListener.class);

    void licenseStateChanged(@Nullable LicensingFacade newState);
  }
}
