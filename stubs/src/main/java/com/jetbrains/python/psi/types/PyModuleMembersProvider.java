// Stand-in for the Python plug-in (host, not rebuilt): providers of extra module members (extension Pythonid.pyModuleMembersProvider).
package com.jetbrains.python.psi.types;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.jetbrains.python.codeInsight.PyCustomMember;
import com.jetbrains.python.psi.PyFile;
import org.jetbrains.annotations.NotNull;

import java.util.Collection;

public abstract class PyModuleMembersProvider {
  public static final ExtensionPointName<PyModuleMembersProvider> EP_NAME = ExtensionPointName.create("Pythonid.pyModuleMembersProvider");
  protected abstract @NotNull Collection<PyCustomMember> getMembersByQName(@NotNull PyFile module, @NotNull String qName, @NotNull TypeEvalContext context);
  /**
   * Forwards the caller's name as given; the plug-in works out the module's importable name
   * itself.
   */
  public @NotNull Collection<PyCustomMember> getMembers(@NotNull PyFile module, @NotNull String qName, @NotNull TypeEvalContext context) { return getMembersByQName(module, qName, context); }
}
