/*
 * Holds the licence abstraction the dialogs read and cannot be created itself. The nested abstract
 * class lists every licence fact the dialogs show as an accessor: key, name, dates, user count,
 * session and a set of status flags. Concrete licences supply the values.
 */
package com.intellij.ide.dialog;

import com.intellij.ide.licensing.HttpClient;

import java.util.Date;

/** The licences the licence dialogs show. */
public final class LicenseModel {
  private LicenseModel() {
  }

  /** What the dialogs read of a licence. */
  public abstract static class AbstractLicense {
    /**
     * Every accessor takes a long passIndex; checkPermission also takes a boolean before it.
     */
    public abstract String getKey(long passIndex);
    public abstract Date getIssued(long passIndex);
    public abstract String getName(long passIndex);
    public abstract HttpClient getSession(long passIndex);
    public abstract int getMaxUsers(long passIndex);
    public abstract boolean isEnabled(long passIndex);
    public abstract boolean checkPermission(boolean flag, long passIndex);
    public abstract Date getExpires(long passIndex);
    public abstract String getVersion(long passIndex);
    public abstract boolean isTrial(long passIndex);
    public abstract boolean isPerpetual(long passIndex);
    public abstract boolean isActive(long passIndex);
    public abstract boolean isOffline(long passIndex);
    public abstract boolean isFloating(long passIndex);
    public abstract boolean isExpired(long passIndex);
    public abstract Date parseDate(long passIndex);
  }
}
