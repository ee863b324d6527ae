// Stand-in for the host IDE's API (not rebuilt): completion contributors (extension com.intellij.completion.contributor): providers registered for places, run when the place matches.
package com.intellij.codeInsight.completion;

import com.intellij.lang.LanguageExtension;
import com.intellij.patterns.ElementPattern;
import com.intellij.util.ProcessingContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Providers run in registration order in this stub, unlike the IDE's, which runs those for the
 * completion type before those registered with a null type.
 */
public abstract class CompletionContributor {
  public static final LanguageExtension<CompletionContributor> EP = new LanguageExtension<>("com.intellij.completion.contributor");
  private record Registration(CompletionType type, ElementPattern<?> place, CompletionProvider<CompletionParameters> provider) { }
  private final List<Registration> myRegistrations = new ArrayList<>();

  public final void extend(@Nullable CompletionType type, @NotNull ElementPattern<?> place, @NotNull CompletionProvider<CompletionParameters> provider) {
    myRegistrations.add(new Registration(type, place, provider));
  }

  public void fillCompletionVariants(@NotNull CompletionParameters parameters, @NotNull CompletionResultSet result) {
    for (Registration r : myRegistrations) {
      if (result.isStopped()) return;
      if (r.type() != null && r.type() != parameters.getCompletionType()) continue;
      ProcessingContext context = new ProcessingContext();
      if (r.place().accepts(parameters.getPosition(), context)) r.provider().addCompletionVariants(parameters, context, result);
    }
  }
}
