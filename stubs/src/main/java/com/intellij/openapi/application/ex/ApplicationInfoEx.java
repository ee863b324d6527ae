// Stand-in for the host IDE's API (not rebuilt): more of the product's information (its links and subscription form).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public static ApplicationInfoEx getInstanceEx() {
    return ApplicationInfoImpl.getShadowInstance();
  }

  /** The product's web page (system property standin.productUrl, else none). */
  public String getCompanyURL() {
    return System.getProperty("standin.productUrl", "");
  }

  /** The id of the product's newsletter form (system property standin.subscriptionFormId), or null when it has none. */
  public String getSubscriptionFormId() {
    return System.getProperty("standin.subscriptionFormId");
  }

  public boolean areSubscriptionTipsAvailable() {
    return getSubscriptionFormId() != null;
  }
}
