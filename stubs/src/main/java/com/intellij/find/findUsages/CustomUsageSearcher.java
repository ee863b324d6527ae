// Stand-in for the host IDE's API (not rebuilt): extra usages of an element (extension com.intellij.customUsageSearcher).
package com.intellij.find.findUsages;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import com.intellij.usages.Usage;
import com.intellij.util.Processor;

public abstract class CustomUsageSearcher {
  public static final ExtensionPointName<CustomUsageSearcher> EP_NAME = ExtensionPointName.create("com.intellij.customUsageSearcher");
  public abstract void processElementUsages(PsiElement element, Processor<? super Usage> processor, FindUsagesOptions options);
}
