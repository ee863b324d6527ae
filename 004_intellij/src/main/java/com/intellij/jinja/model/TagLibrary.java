/*
 * Decides which tag names open blocks and which close them, by the "end" prefix. It finds the
 * blocks still open at an element by scanning every tag name that starts before it in its file,
 * nearest first, against a stack of closers not yet matched. The same instance serves every
 * project.
 */
package com.intellij.jinja.model;

import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Which tags open a block that an end tag closes ({% for %} ... {% endfor %}), and the blocks open at a place.
 */
public class TagLibrary {
  private static final TagLibrary INSTANCE = new TagLibrary();
  private static final String END_PREFIX = "end";
  private static final Set<String> BLOCK_TAGS = Set.of("for", "if", "macro", "block", "call", "filter", "with", "autoescape", "raw", "trans",
                                                      "blocktrans", "blocktranslate", "spaceless", "comment", "verbatim");

  public static TagLibrary getInstance(Project project) {
    return INSTANCE;
  }

  /** Told of the tags before an element, nearest first; returns false to stop. */
  public interface OpenTagProcessor {
    boolean process(DjangoTagName tag, boolean open);
  }

  public boolean requiresCloseTag(DjangoTagName tag) {
    // Only names in BLOCK_TAGS open a block: "for" does, "set" does not.
    return BLOCK_TAGS.contains(tag.getTagName());
  }

  public static boolean startsWithEndPrefix(DjangoTagName tag) {
    // Any name beginning with "end" counts as a closer, whether or not an opener matches it.
    return tag.getTagName().startsWith(END_PREFIX);
  }

  public static boolean isCloseTagFor(DjangoTagName closeTag, DjangoTagName openTag) {
    // An exact match of "end" plus the opener's name: "endfor" closes "for" and nothing else.
    return closeTag.getTagName().equals(END_PREFIX + openTag.getTagName());
  }

  /**
   * Walks the block tags before the element, nearest first: a block closed before the element is passed over, each block
   * still open at the element is handed to the processor as open.
   */
  public void processPrecedingOpenedTags(PsiElement element, OpenTagProcessor processor) {
    PsiFile file = element.getContainingFile();
    if (file == null) return;
    // A tag starting exactly at this offset, such as the element's own, is not counted.
    int offset = element.getTextRange().getStartOffset();
    List<DjangoTagName> before = new ArrayList<>();
    Collection<DjangoTagName> all = PsiTreeUtil.findChildrenOfType(file, DjangoTagName.class);
    for (DjangoTagName name : all) if (name.getTextRange().getStartOffset() < offset) before.add(name);
    List<DjangoTagName> pendingEnds = new ArrayList<>();
    // Walking back over {% for %}{% if %}{% endif %}: endif is pushed, if matches it and pops it,
    // and for is reported open. Only the top closer is compared, so an opener that doesn't match
    // it is reported while the stack stays as it is.
    for (int i = before.size() - 1; i >= 0; i--) {
      DjangoTagName tag = before.get(i);
      if (startsWithEndPrefix(tag)) {
        pendingEnds.add(tag);
      }
      else if (requiresCloseTag(tag)) {
        if (!pendingEnds.isEmpty() && isCloseTagFor(pendingEnds.get(pendingEnds.size() - 1), tag)) {
          pendingEnds.remove(pendingEnds.size() - 1);
        }
        else if (!processor.process(tag, true)) return;
      }
      else if (!pendingEnds.isEmpty() && isCloseTagFor(pendingEnds.get(pendingEnds.size() - 1), tag)) {
        pendingEnds.remove(pendingEnds.size() - 1);
      }
    }
  }
}
