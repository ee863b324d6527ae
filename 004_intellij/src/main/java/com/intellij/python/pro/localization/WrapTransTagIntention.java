/*
 * Wraps the selected text of a Django template in translation markup: a trans tag when the
 * selection is a single leaf element, or a blocktrans/endblocktrans pair around it otherwise.
 * isAvailable gates the action on a Django facet, on the first module's template language, on a
 * non-empty selection, and on the selection being outside an XML tag and outside any open
 * blocktrans block. doInvoke turns the selection into offsets for wrap. wrap first appends a msgid
 * entry to the locale files under the facet root's "locale" directory, while the original text is
 * still intact, and only then edits the template. It also inserts {% load i18n %} when the
 * template does not already load it.
 */
package com.intellij.python.pro.localization;

import com.intellij.jinja.template.DjangoTemplateLanguage;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.jinja.template.psi.Jinja2TemplateElementTypes;
import com.intellij.jinja.template.tags.Jinja2IncludeExtendsTag;
import com.intellij.jinja.template.tags.Jinja2LoadTag;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.templateLanguages.TemplateLanguageFileViewProvider;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTokenType;
import com.intellij.template.lang.core.templateLanguages.TemplatesService;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.django.facet.DjangoFacet;
import com.jetbrains.django.lang.template.DjangoTemplateElementGenerator;
import com.jetbrains.django.util.DjangoTemplateUtil;
import com.jetbrains.localization.psi.impl.LocaleFile;
import com.jetbrains.localization.psi.impl.LocaleMsgid;
import com.jetbrains.localization.psi.impl.LocaleSection;
import com.jetbrains.python.codeInsight.intentions.PyBaseIntentionAction;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class WrapTransTagIntention extends PyBaseIntentionAction {

  @Override
  public @NotNull String getText() {
    return getFamilyName();
  }

  @Override
  public @NotNull String getFamilyName() {
    return PythonLocalizationBundle.message("intention.family.name.wrap.with.trans.tag");
  }

  @Override
  public boolean isAvailable(final @NotNull Project project, final Editor editor, final PsiFile psiFile) {
    // A null file or a file outside a Django facet rules the action out before any editor state is
    // read.
    if (psiFile == null || !DjangoFacet.isPresent(psiFile)) {
      return false;
    }
    Module[] modules = ModuleManager.getInstance(project).getModules();
    // Only the first module's template settings are consulted, and a project with no modules makes
    // the action unavailable.
    TemplatesService templatesService = modules.length == 0 ? null : TemplatesService.getInstance(modules[0]);
    if (templatesService == null || !Objects.equals(templatesService.getTemplateLanguage(), DjangoTemplateLanguage.INSTANCE)) {
      return false;
    }
    SelectionModel model = editor.getSelectionModel();
    if (!model.hasSelection()) return false;
    if (!(psiFile.getViewProvider() instanceof TemplateLanguageFileViewProvider)) return false;
    PsiElement startElement = psiFile.findElementAt(model.getSelectionStart());
    // The selection end is exclusive, so one is subtracted to reach the element under the last
    // selected character.
    PsiElement endElement = psiFile.findElementAt(model.getSelectionEnd() - 1);
    if (startElement == null || endElement == null) {
      return false;
    }
    if (isPartOfXmlTag(startElement, endElement)) {
      return false;
    }
    if (hasTagBetween(startElement, endElement, psiFile.getViewProvider())) {
      return false;
    }
    PsiElement tag = DjangoTemplateUtil.findParentXmlTag(startElement);
    if (tag != null) {
      return false;
    }
    // A blocktrans opened earlier at the same level, or opened among any ancestor's earlier
    // siblings up to the file, means the selection is already inside a translated block.
    tag = findTransBlockTag(startElement);
    if (tag != null) {
      return false;
    }
    tag = startElement.getParent();
    while (!(tag instanceof PsiFile)) {
      if (findTransBlockTag(tag) != null) {
        return false;
      }
      tag = tag.getParent();
    }
    return true;
  }

  /**
   * True when the selection is only an XML name token, or when it is a tag-start, end-tag-start or
   * name token followed directly by its next sibling, i.e. part of the tag syntax rather than
   * text.
   */
  private static boolean isPartOfXmlTag(PsiElement startElement, PsiElement endElement) {
    IElementType type = startElement.getNode().getElementType();
    if (startElement == endElement && type == XmlTokenType.XML_NAME) {
      return true;
    }
    if (startElement.getNextSibling() == endElement && (type ==
                                                        XmlTokenType.XML_START_TAG_START || type == XmlTokenType.XML_END_TAG_START ||
                                                        type == XmlTokenType.XML_NAME)) {
      return true;
    }
    return false;
  }

  /**
   * Walks siblings from start up to but not including end. Each Django injection placeholder in
   * the HTML tree is resolved to the Django-language element at the same offset, and a tag start
   * there counts as a tag. If end is not a later sibling, the walk runs to the last sibling.
   */
  private static boolean hasTagBetween(PsiElement startElement, PsiElement endElement, FileViewProvider viewProvider) {
    PsiElement e = startElement;
    while (e != null && e != endElement) {
      if (e.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_INJECTION_IN_HTML) {
        PsiElement djangoElem = viewProvider.findElementAt(e.getTextOffset(), DjangoTemplateLanguage.INSTANCE);
        if (djangoElem != null) {
          if (djangoElem.getNode().getElementType() == DjangoTemplateTokenTypes.DJANGO_TAG_START) {
            return true;
          }
        }
      }
      e = e.getNextSibling();
    }
    return false;
  }

  /**
   * Scans backwards through earlier siblings. An XML_TAG holding a blocktrans name is returned,
   * while an endblocktrans found first yields null because the nearer block is already closed. A
   * bare DjangoTagName named blocktrans or blocktranslate is also returned.
   */
  private static PsiElement findTransBlockTag(PsiElement element) {
    PsiElement prev = element.getPrevSibling();
    while (prev != null) {
      DjangoTagName tagName = PsiTreeUtil.findChildOfType(prev, DjangoTagName.class);
      if (prev.getNode().getElementType() == Jinja2TemplateElementTypes.XML_TAG && tagName != null) {
        if (tagName.getTagName().equals("blocktrans")) {
          return prev;
        }
        if (tagName.getTagName().equals("endblocktrans")) {
          return null;
        }
      }
      if (prev instanceof DjangoTagName) {
        if (((DjangoTagName)prev).getTagName().equals("blocktrans") || ((DjangoTagName)prev).getTagName().equals("blocktranslate")) {
          return prev;
        }
      }
      prev = prev.getPrevSibling();
    }
    return null;
  }

  @Override
  public void doInvoke(@NotNull Project project, Editor editor, PsiFile file) throws IncorrectOperationException {
    if (file.getViewProvider() instanceof TemplateLanguageFileViewProvider) {
      SelectionModel model = editor.getSelectionModel();
      if (model.hasSelection()) {
        PsiElement startElement = file.findElementAt(model.getSelectionStart());
        PsiElement endElement = file.findElementAt(model.getSelectionEnd() - 1);
        // Trailing whitespace is dropped by stepping to the previous sibling. If there is none,
        // endElement becomes null and nothing is wrapped.
        if (endElement instanceof PsiWhiteSpace) {
          endElement = endElement.getPrevSibling();
        }
        if (startElement != null && endElement != null) {
          // Start and end in the same leaf produce an inline trans tag; a selection spanning
          // several elements produces a blocktrans block.
          boolean isBlock = true;
          if (startElement == endElement) {
            isBlock = false;
          }
          wrap(startElement.getTextRange().getStartOffset(), endElement.getTextRange().getEndOffset(), isBlock, project, editor, file);
        }
      }
    }
  }

  private static void wrap(int startOffset, int endOffset, boolean isBlock, Project project, Editor editor, PsiFile psiFile) {
    PsiDocumentManager documentManager = PsiDocumentManager.getInstance(project);
    Document document = editor.getDocument();

    psiFile.findElementAt(startOffset);
    // The locale files are updated before the template is edited, so the msgid is built from the
    // untouched selection. The caret line is converted to the one-based number used in the
    // reference comment.
    modifyPoFile(document.getText(new TextRange(startOffset, endOffset)), psiFile, project,
                 editor.getCaretModel().getLogicalPosition().line + 1);
    if (isBlock) {
      document.insertString(startOffset, "{% blocktrans %}");
      documentManager.commitDocument(editor.getDocument());
      // The opening tag is 16 characters and shifts the old end offset. A selection at 10..20 gets
      // the opening tag at 10 and the closing tag at 36.
      int end = endOffset + "{% blocktrans %}".length();
      document.insertString(end, "{% endblocktrans %}");
    }
    else {
      DjangoTemplateElementGenerator elementGenerator = DjangoTemplateElementGenerator.getInstance(project);
      String text = document.getText(new TextRange(startOffset, endOffset));
      PsiElement replacement;
      // Already quoted text is passed as is. Otherwise quotes are added, so Hello becomes the
      // argument "Hello".
      if (StringUtil.isQuotedString(text)) {
        replacement = elementGenerator.createTag("trans", text);
      }
      else {
        replacement = elementGenerator.createTag("trans", "\"" + text + "\"");
      }
      document.replaceString(startOffset, endOffset, replacement.getText());
    }
    boolean hasLoad = hasLoadTag(psiFile.getViewProvider());
    if (!hasLoad) {
      // Pending PSI operations are flushed and the document unblocked before it is edited directly
      // again.
      PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(document);
      Jinja2IncludeExtendsTag extendTag = DjangoTemplateUtil.getExtends(psiFile);
      int offset = psiFile.getTextOffset();
      String loadString = "{% load i18n %}";
      // With an extends tag, the load goes right after it, preceded by a newline, so extends stays
      // the first tag as Django requires. Otherwise the load goes at the file's text offset,
      // followed by a newline.
      if (extendTag != null) {
        offset = extendTag.getParent().getTextRange().getEndOffset();
        loadString = "\n" + loadString;
      }
      else {
        loadString += "\n";
      }
      document.insertString(offset, loadString);
      PsiDocumentManager.getInstance(project).commitDocument(document);
    }
  }

  /**
   * Visits every file under root/locale recursively. A LocaleFile that already has a msgid
   * matching any format variant of the text is left alone. Any other LocaleFile gets a "#:
   * path:line" reference, if a path is known, plus a new msgid with an empty msgstr appended at
   * its end.
   */
  private static void modifyPoFile(String text, PsiFile psiFile, Project project, int lineNumber) {
    DjangoFacet facet = DjangoFacet.getInstance(psiFile);
    if (facet != null) {
      VirtualFile root = facet.getConfiguration().getProjectRootFolderFile();
      String id = createPoString(text);
      String relativePath = getRelativePath(facet, psiFile, lineNumber);
      if (root != null) {
        PsiDirectory rootDir = PsiManager.getInstance(project).findDirectory(root);
        // No project root directory, or no locale subdirectory under it, means no locale file is
        // written.
        if (rootDir == null) return;
        PsiDirectory localeDir = rootDir.findSubdirectory("locale");
        if (localeDir == null) return;

        VirtualFile localeRoot = localeDir.getVirtualFile();
        VfsUtilCore.processFilesRecursively(
          localeRoot,
          virtualFile -> {
            PsiFile file = PsiManager.getInstance(project).findFile(virtualFile);
            if (file instanceof LocaleFile) {
              for (LocaleSection section : ((LocaleFile)file).getSections()) {
                for (LocaleMsgid msgid : section.getIds()) {
                  if (getVariants(id).contains(msgid.getId())) {
                    // Returning true only ends work on this file; the recursive walk continues to
                    // the other files.
                    return true;
                  }
                }
              }
              Document doc = file.getViewProvider().getDocument();
              if (doc != null) {
                if (relativePath != null) {
                  doc.insertString(file.getTextRange().getEndOffset(), "\n#: " + relativePath);
                  PsiDocumentManager.getInstance(project).commitDocument(doc);
                }
                // The 's' variant is written, so "Hello {{ name }}" becomes msgid "Hello
                // %(name)s".
                doc.insertString(file.getTextRange().getEndOffset(), "\nmsgid " + getVariant(id, 's') + "\nmsgstr \"\"");
              }
            }
            return true;
          });
      }
    }
  }

  /**
   * Builds the template path relative to the facet's project root, using the platform separator,
   * with ":line" appended. Returns null when the root or the virtual file is missing.
   */
  private static String getRelativePath(DjangoFacet facet, PsiFile psiFile, int lineNumber) {

    String relativePath = null;
    VirtualFile root = facet.getConfiguration().getProjectRootFolderFile();
    VirtualFile vFile = psiFile.getVirtualFile();
    if (root != null && vFile != null) {
      relativePath = VfsUtilCore.getRelativePath(vFile, root, File.separatorChar);
      relativePath = relativePath + ":" + lineNumber;
    }
    return relativePath;
  }

  /**
   * Quotes are escaped first. Single-line text is simply wrapped in quotes. Multi-line text uses
   * the PO continuation form: an empty "" line, then one quoted line per part, with every part but
   * the last ending in \n inside its quotes. For example "a\nb" becomes "" then "a\n" then "b".
   */
  private static String createPoString(String text) {
    StringBuilder stringBuilder = new StringBuilder(StringUtil.escapeQuotes(text));
    String[] parts = stringBuilder.toString().split("\n");
    if (parts.length > 1) {
      stringBuilder = new StringBuilder("\"\"");
      int i = 1;
      for (String part : parts) {
        stringBuilder.append("\n\"").append(part);
        if (i != parts.length) {
          stringBuilder.append("\\n\"");
        }
        else {
          stringBuilder.append("\"");
        }
        i++;
      }
    }
    else {
      stringBuilder.insert(0, "\"");
      stringBuilder.append("\"");
    }
    return stringBuilder.toString();
  }

  private static String getVariant(String toTransform, char ch) {
    // Replaces each {{ var }} whose name has no whitespace or braces, with optional surrounding
    // spaces, by a Python named placeholder. With 'd', "{{ count }}" becomes "%(count)d".
    return toTransform.replaceAll("\\{\\{ *([^ \n\r\t}{]+) *\\}\\}", "\\%\\($1\\)" + ch);
  }

  /**
   * Builds one unquoted form of the text per conversion character listed. This lets an existing
   * msgid match whichever named-placeholder conversion it used, such as %(n)d or %(n)s.
   */
  private static Set<String> getVariants(String toTransform) {
    Set<String> result = new HashSet<>();
    char[] cs = "sdbcoxXneEfFgG".toCharArray();
    for (Character ch : cs) {
      result.add(StringUtil.unquoteString(getVariant(toTransform, ch)));
    }
    return result;
  }

  /**
   * Only the direct children of the Django PSI root's first child are inspected. Each XML_TAG
   * containing a load tag that lists i18n sets the flag; the break leaves only the inner name
   * loop.
   */
  private static boolean hasLoadTag(FileViewProvider viewProvider) {
    boolean hasLoad = false;
    PsiElement element = viewProvider.getPsi(DjangoTemplateLanguage.INSTANCE);
    if (element == null) return false;
    element = element.getFirstChild();
    if (element == null) return false;
    for (PsiElement ee : element.getChildren()) {
      if (ee.getNode().getElementType() == Jinja2TemplateElementTypes.XML_TAG) {
        Jinja2LoadTag load = PsiTreeUtil.findChildOfType(ee, Jinja2LoadTag.class);
        if (load != null) {
          ASTNode[] names = load.getLibraryMembers();
          if (names != null) {
            for (ASTNode name : names) {
              if ("i18n".equals(name.getText())) {

                hasLoad = true;
                break;
              }
            }
          }
        }
      }
    }
    return hasLoad;
  }
}
