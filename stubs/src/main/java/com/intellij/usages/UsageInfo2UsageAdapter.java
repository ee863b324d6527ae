// Stand-in for the host IDE's API (not rebuilt): a usage made from a usage info.
package com.intellij.usages;

import com.intellij.psi.PsiElement;
import com.intellij.usageView.UsageInfo;

public class UsageInfo2UsageAdapter implements Usage {
  private final UsageInfo myUsageInfo;
  public UsageInfo2UsageAdapter(UsageInfo usageInfo) { myUsageInfo = usageInfo; }
  public UsageInfo getUsageInfo() { return myUsageInfo; }
  public PsiElement getElement() { return myUsageInfo.getElement(); }
  /**
   * Here valid means non-null; the real adapter checks more.
   */
  @Override public boolean isValid() { return myUsageInfo.getElement() != null; }
}
