// Stand-in for the host IDE's API (not rebuilt): PSI elements that can be navigated to.
package com.intellij.psi;

import com.intellij.navigation.NavigationItem;

public interface NavigatablePsiElement extends PsiElement, NavigationItem {
}
