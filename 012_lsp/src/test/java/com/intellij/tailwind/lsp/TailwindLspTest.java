/*
 * Each test copies the tailwind-project resource into a fresh temp directory and opens it as a
 * project. After each test, the servers the provider started are stopped and the project is
 * closed. Tests either go through the launcher's lsp mode, which prints what completion offers at
 * a file offset, or call LspServerManager and the server directly for lookup elements, diagnostics
 * and icons.
 */
package com.intellij.tailwind.lsp;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerManager;
import com.intellij.platform.lsp.api.customization.LspCompletionSupport;
import com.intellij.platform.lsp.impl.LspServerImpl;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.tailwind.settings.TailwindSettings;
import com.intellij.util.ui.ColorIcon;
import icons.TailwindcssIcons;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;
import standin.ProjectImpl;

import javax.swing.Icon;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

/** L1 against the real language server (installed by .ci/install), through the provider registered in plugin.xml. */
class TailwindLspTest {
  @TempDir
  Path dir;
  private ProjectImpl project;

  @BeforeEach
  void copyProject() throws Exception {
    Path source = Path.of(TailwindLspTest.class.getResource("/tailwind-project").toURI());
    try (Stream<Path> files = Files.list(source)) {
      // Files.copy copies a directory as an empty one, so only the resource's top-level files keep
      // their content.
      for (Path f : files.toList()) Files.copy(f, dir.resolve(f.getFileName()));
    }
    project = ProjectImpl.open(dir);
  }

  @AfterEach
  void stopServers() {
    // The servers are stopped before the project closes, so none outlives the test.
    LspServerManager.getInstance(project).stopServers(TailwindLspServerSupportProvider.class);
    project.close();
  }

  private String launch(String file, int offset) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      // The exit code is asserted inside the try, so stdout is restored even when the assertion
      // fails; the captured text is returned only on success.
      assertEquals(0, Launcher.launch(dir, "lsp", file, List.of(String.valueOf(offset))));
    }
    finally {
      System.setOut(old);
    }
    return out.toString();
  }

  private int offsetAfter(String file, String text) throws Exception {
    // The offset lies just past the first occurrence; the text must be in the file, since indexOf
    // gives -1 otherwise.
    return Files.readString(dir.resolve(file)).indexOf(text) + text.length();
  }

  /** L1 as ./run starts it: colour classes with their swatches, the config's own colour, quick fixes for conflicting classes. */
  @Test
  void completionInClassAttributeShowsColours() throws Exception {
    String out = launch("index.html", offsetAfter("index.html", "bg-"));
    // Each item line holds two spaces, then the label, kind and colour separated by tabs;
    // bg-brand's colour comes from the project's config.
    assertTrue(out.contains("  bg-red-500\tColor\t#ef4444\n"), out);
    assertTrue(out.contains("  bg-brand\tColor\t#1e40af\n"), out);
    // Every indented line is a bg- item or a quick fix, so items are filtered by the typed prefix.
    assertTrue(out.lines().filter(l -> l.startsWith("  ")).allMatch(l -> l.startsWith("  bg-") || l.startsWith("  quick fix")), out);
    assertTrue(out.contains("quick fix: Delete 'p-2'"), out);
  }

  @Test
  void unsupportedFileOrProjectStartsNoServer() throws Exception {
    LspServerManager manager = LspServerManager.getInstance(project);
    // notes.txt has no supported extension, so fileOpened starts nothing.
    assertEquals(List.of(), manager.fileOpened(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("notes.txt"))));
    Files.delete(dir.resolve("tailwind.config.js"));
    // With the config deleted, index.html is still supported, but the project no longer shows
    // Tailwind CSS use, so again nothing starts.
    assertEquals(List.of(), manager.fileOpened(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("index.html"))));
    assertEquals(List.of(), manager.getServersForProvider(TailwindLspServerSupportProvider.class));
  }

  private LspServerImpl server(VirtualFile file) {
    List<LspServerImpl> servers = LspServerManager.getInstance(project).fileOpened(file);
    // Exactly one server must start for the file.
    assertEquals(1, servers.size());
    return servers.get(0);
  }

  private List<LookupElement> complete(LspServerImpl server, VirtualFile file, int offset) throws Exception {
    Document document = FileDocumentManager.getInstance().getDocument(file);
    // Completion goes straight to the server with the file's PSI and the given offset.
    return server.getCompletionItems(new CompletionParameters(PsiDocumentManager.getInstance(project).getPsiFile(document), offset, 1));
  }

  private static Color colour(LookupElement element) {
    LookupElementPresentation p = new LookupElementPresentation();
    element.renderElement(p);
    // Null when the icon is not a colour swatch.
    return p.getIcon() instanceof ColorIcon icon ? icon.getIconColor() : null;
  }

  /** An unsaved edit of the config is saved before the server starts, so the server reads it. */
  @Test
  void unsavedConfigIsSavedBeforeStart() throws Exception {
    VirtualFile config = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("tailwind.config.js"));
    Document document = FileDocumentManager.getInstance().getDocument(config);
    // Only the in-memory document changes here; the file on disk still holds the old colour.
    document.setText(document.getText().replace("#1e40af", "#ff0000"));
    VirtualFile html = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("index.html"));
    List<LookupElement> items = complete(server(html), html, offsetAfter("index.html", "bg-"));
    // The file on disk now has the edit, so it was saved when the server started.
    assertTrue(Files.readString(dir.resolve("tailwind.config.js")).contains("#ff0000"));
    LookupElement brand = items.stream().filter(e -> e.getLookupString().equals("bg-brand")).findFirst().orElseThrow();
    // The swatch shows the edited red, so the server read the saved file.
    assertEquals(new Color(0xff0000), colour(brand));
    // The cast fails unless the item comes wrapped as a PrioritizedLookupElement.
    assertEquals(21.0, ((PrioritizedLookupElement<?>)brand).getPriority());
  }

  /** A package directory in the settings runs that package's server; the tailwindCSS section reaches it as configuration. */
  @Test
  void settingsChooseServerPackageAndConfiguration() throws Exception {
    TailwindSettings settings = TailwindSettings.getInstance(project);
    Path plugin = Path.of(TailwindLspTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    // Goes from the test classes' location up to the build's target directory, where the
    // npm-installed server package sits.
    Path installed = plugin.resolve("../../../target/npm/node_modules/@tailwindcss/language-server").normalize();
    settings.setLspServerPackage(installed.toString());
    // Setting cssConflict to ignore silences the p-2/p-4 conflict written next, and
    // classAttributes makes data-tw a class attribute for completion.
    settings.setLspConfiguration("{\"lint\": {\"cssConflict\": \"ignore\"}, \"classAttributes\": [\"data-tw\"]}");
    Files.writeString(dir.resolve("index.html"), "<div data-tw=\"p-2 p-4 text-\"></div>\n");
    VirtualFile html = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("index.html"));
    LspServerImpl server = server(html);
    // Completion inside data-tw shows that classAttributes reached the server.
    assertFalse(complete(server, html, offsetAfter("index.html", "text-")).isEmpty());
    // No diagnostics within the wait shows that the lint setting arrived too.
    assertEquals(List.of(), server.awaitDiagnostics(html, 5000));
  }

  /** Swatches: rgb() and #rrggbb documentation give a colour icon; other colours and other kinds get the plug-in's icon. */
  @Test
  void completionIcons() {
    LspCompletionSupport support = (LspCompletionSupport)new TailwindLspServerDescriptor(project, project.getBaseDir())
      .getLspCustomization().getCompletionCustomizer();
    // The dash typed inside a class name is not taken as a trigger character.
    assertFalse(support.isTriggerCharacterRespected('-'));
    VirtualFile html = LocalFileSystem.getInstance().findFileByNioFile(dir.resolve("index.html"));
    // Offset 0 in index.html; the icon depends only on the item's kind and documentation.
    CompletionParameters parameters = new CompletionParameters(
      PsiDocumentManager.getInstance(project).getPsiFile(FileDocumentManager.getInstance().getDocument(html)), 0, 1);
    record Case(CompletionItemKind kind, Either<String, MarkupContent> doc, Object expected) {
    }
    // The last four cases fall back to the plug-in icon: an eight-digit hex with alpha, an oklch
    // value, documentation given as MarkupContent rather than a plain string, and a Constant item.
    for (Case c : List.of(new Case(CompletionItemKind.Color, Either.forLeft("rgb(0 0 255)"), new Color(0, 0, 255)),
                          new Case(CompletionItemKind.Color, Either.forLeft("#10b981"), new Color(0x10b981)),
                          new Case(CompletionItemKind.Color, Either.forLeft("#10b98180"), TailwindcssIcons.Tailwind_16),
                          new Case(CompletionItemKind.Color, Either.forLeft("oklch(0.6 0.2 30)"), TailwindcssIcons.Tailwind_16),
                          new Case(CompletionItemKind.Color, Either.forRight(new MarkupContent("plaintext", "#10b981")), TailwindcssIcons.Tailwind_16),
                          new Case(CompletionItemKind.Constant, Either.forLeft("#10b981"), TailwindcssIcons.Tailwind_16))) {
      CompletionItem item = new CompletionItem("bg-x");
      item.setKind(c.kind());
      item.setDocumentation(c.doc());
      LookupElementPresentation p = new LookupElementPresentation();
      support.createLookupElement(parameters, item).renderElement(p);
      Icon icon = p.getIcon();
      // Swatches are compared by colour; any other icon is compared directly with the plug-in's
      // icon.
      assertEquals(c.expected(), icon instanceof ColorIcon ci ? ci.getIconColor() : icon, c.toString());
    }
  }
}
