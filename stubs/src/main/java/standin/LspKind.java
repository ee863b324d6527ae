// Stand-in host machinery (not rebuilt): opens a file as an editor would, lets the registered LSP providers start their servers,
// then asks completion at an offset and prints the lookup items (label, kind, colour), diagnostics and their quick fixes.
package standin;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.platform.lsp.impl.LspServerImpl;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.util.ui.ColorIcon;
import org.eclipse.lsp4j.CodeAction;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.Diagnostic;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Objects;

public final class LspKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    VirtualFile file = LocalFileSystem.getInstance().findFileByNioFile(project.getDir().resolve(id));
    Document document = file == null ? null : FileDocumentManager.getInstance().getDocument(file);
    if (document == null) {
      System.err.println("no file " + id + " in " + project.getDir());
      return 2;
    }
    String given = args.isEmpty() ? String.valueOf(document.getTextLength()) : args.get(0);
    int offset = given.matches("\\d{1,9}") ? Integer.parseInt(given) : -1;
    if (offset < 0 || offset > document.getTextLength()) {
      System.err.println("no offset " + given + " in " + id + " (0.." + document.getTextLength() + ")");
      return 2;
    }
    List<LspServerImpl> servers = LspServerManager.getInstance(project).fileOpened(file);
    if (servers.isEmpty()) {
      System.out.println("no language server started for " + id + ": no registered provider supports it");
      return 1;
    }
    PsiFile psiFile = Objects.requireNonNull(PsiDocumentManager.getInstance(project).getPsiFile(document));
    try {
      for (LspServerImpl server : servers) {
        List<LookupElement> elements = server.getCompletionItems(new CompletionParameters(psiFile, offset, 1));
        System.out.println(server.getDescriptor().getPresentableName() + ": " + elements.size() + " completion items at offset " + offset);
        for (LookupElement element : elements) System.out.println("  " + describe(element));
        List<Diagnostic> diagnostics = server.awaitDiagnostics(file, 5000);
        for (Diagnostic diagnostic : diagnostics == null ? List.<Diagnostic>of() : diagnostics) {
          System.out.println("diagnostic " + (diagnostic.getRange().getStart().getLine() + 1) + ":" +
                             (diagnostic.getRange().getStart().getCharacter() + 1) + " " + diagnostic.getMessage());
          for (CodeAction fix : server.getQuickFixes(file, diagnostic)) System.out.println("  quick fix: " + fix.getTitle());
        }
      }
    }
    finally {
      for (LspServerImpl server : servers) server.stop();
    }
    return 0;
  }

  /** label, LSP kind, and the swatch's colour when the lookup shows one. */
  static @NotNull String describe(@NotNull LookupElement element) {
    LookupElementPresentation presentation = new LookupElementPresentation();
    element.renderElement(presentation);
    StringBuilder sb = new StringBuilder(String.valueOf(presentation.getItemText()));
    if (element.getObject() instanceof CompletionItem item && item.getKind() != null) sb.append('\t').append(item.getKind());
    if (presentation.getIcon() instanceof ColorIcon icon) sb.append('\t').append(String.format("#%06x", icon.getIconColor().getRGB() & 0xffffff));
    return sb.toString();
  }
}
