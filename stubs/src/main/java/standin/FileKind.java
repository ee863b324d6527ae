// Stand-in host machinery (not rebuilt): opens a file of the project through its registered file type and language, as the editor would:
// prints the tokens, the highlighting, the PSI tree (with its errors), folding, structure view, references and types, annotations, inspections,
// the formatted text, the lines that take line breakpoints, and completion at a caret (--caret=OFFSET or LINE:COLUMN).
package standin;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.formatting.FormattingModelBuilder;
import com.intellij.lang.annotation.AnnotationHolderImpl;
import com.intellij.lang.annotation.Annotator;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.ide.util.treeView.smartTree.TreeElement;
import com.intellij.lang.*;
import com.intellij.lang.folding.FoldingBuilder;
import com.intellij.lang.folding.FoldingDescriptor;
import com.intellij.lang.folding.LanguageFolding;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import org.jetbrains.annotations.NotNull;

import java.io.PrintStream;
import java.util.*;

public final class FileKind implements LaunchKind {
  /** What completion inserts at the caret before it reparses a copy of the file. */
  public static final String DUMMY_IDENTIFIER = "IntellijIdeaRulezzz ";

  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    PrintStream out = System.out;
    VirtualFile file = LocalFileSystem.getInstance().findFileByNioFile(project.getDir().resolve(id));
    if (file == null) { System.err.println("no file " + id + " in " + project.getDir()); return 2; }
    FileType type = FileTypeManager.getInstance().getFileTypeByFile(file);
    out.println("file " + file.getName() + ": type " + type.getName());
    if (!(type instanceof LanguageFileType languageType)) { System.err.println("no language for file type " + type.getName()); return 1; }
    Language language = languageType.getLanguage();
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    PsiFile psi = PsiManager.getInstance(project).findFile(file);
    out.println("language " + language.getID() + (definition == null ? ", no parser definition" : ", parser definition " + definition.getClass().getName()));
    if (psi == null) return 1;
    String text = psi.getText();
    DocumentImpl document = new DocumentImpl(text);
    List<Integer> carets = new ArrayList<>();
    for (String arg : args) {
      if (!arg.startsWith("--caret=")) continue;
      String spec = arg.substring("--caret=".length());
      int offset = caret(document, spec);
      if (offset < 0) {
        System.err.println("no caret " + spec + " in " + id + " (offsets 0.." + text.length() + ", lines 1.." + document.getLineCount() + ")");
        return 2;
      }
      carets.add(offset);
    }

    out.println("== tokens");
    if (definition != null) printTokens(out, definition.createLexer(project), text, null);
    SyntaxHighlighter highlighter = SyntaxHighlighterFactory.getSyntaxHighlighter(language, project, file);
    if (highlighter != null) {
      out.println("== highlighting");
      printTokens(out, highlighter.getHighlightingLexer(), text, highlighter);
    }
    out.println("== psi");
    List<PsiErrorElement> errors = new ArrayList<>();
    printPsi(out, psi, 0, errors);
    out.println("== errors");
    for (PsiErrorElement e : errors) out.println("  " + position(document, e.getTextRange().getStartOffset()) + " " + e.getErrorDescription());
    out.println("== folding");
    for (FoldingBuilder builder : LanguageFolding.INSTANCE.allForLanguage(language)) {
      for (FoldingDescriptor d : builder.buildFoldRegions(psi.getNode(), document)) {
        String placeholder = d.getPlaceholderText() != null ? d.getPlaceholderText() : builder.getPlaceholderText(d.getElement());
        out.println("  " + d.getRange() + " '" + placeholder + "'" + (builder.isCollapsedByDefault(d.getElement()) ? " collapsed" : "") + " " + quote(d.getRange().substring(text)));
      }
    }
    PsiStructureViewFactory structure = LanguageStructureViewBuilder.INSTANCE.forLanguage(language);
    StructureViewBuilder viewBuilder = structure == null ? null : structure.getStructureViewBuilder(psi);
    if (viewBuilder instanceof TreeBasedStructureViewBuilder treeBuilder) {
      out.println("== structure");
      StructureViewModel model = treeBuilder.createStructureViewModel(null);
      printStructure(out, model.getRoot(), model.getSorters(), 1);
    }
    out.println("== references");
    printReferences(out, psi, document);
    out.println("== annotations");
    for (Annotator annotator : ANNOTATORS.allForLanguage(language)) {
      Set<String> seen = new LinkedHashSet<>();
      forEach(psi, e -> {
        AnnotationHolderImpl holder = new AnnotationHolderImpl(e);
        annotator.annotate(e, holder);
        for (AnnotationHolderImpl.Annotation a : holder.getAnnotations()) {
          seen.add(position(document, a.range().getStartOffset()) + " " + a.severity() + " " + quote(a.range().substring(text))
                   + (a.textAttributes() != null ? " " + a.textAttributes() : "") + (a.message() != null ? " " + a.message() : ""));
        }
      });
      for (String line : seen) out.println("  " + line);
    }
    out.println("== inspections");
    for (LocalInspectionTool tool : INSPECTIONS.allForLanguage(language)) {
      ProblemsHolder holder = new ProblemsHolder(psi, false);
      PsiElementVisitor visitor = tool.buildVisitor(holder, false, new LocalInspectionToolSession(psi));
      forEach(psi, e -> e.accept(visitor));
      for (ProblemDescriptor p : holder.getResults()) out.println("  " + tool.getShortName() + " " + position(document, p.getPsiElement().getTextRange().getStartOffset()) + " " + p.getDescriptionTemplate());
    }
    FormattingModelBuilder formatter = FormattingModelBuilder.LANGUAGE_FORMATTERS.forLanguage(language);
    if (formatter != null) {
      out.println("== formatted");
      for (String line : formatter.format(psi).split("\n", -1)) out.println("  |" + line);
    }
    out.println("== breakpoints");
    for (Object bpType : PluginRegistry.get().extensions("com.intellij.xdebugger.breakpointType")) {
      if (!(bpType instanceof XLineBreakpointType<?> lineType)) continue;
      List<Integer> lines = new ArrayList<>();
      for (int line = 0; line < document.getLineCount(); line++) if (lineType.canPutAt(file, line, project)) lines.add(line + 1);
      if (!lines.isEmpty()) out.println("  " + lineType.getId() + ": lines " + lines);
    }
    for (int offset : carets) complete(out, project, psi, language, document, offset);
    return 0;
  }

  private static final LanguageExtension<Annotator> ANNOTATORS = new LanguageExtension<>("com.intellij.annotator");
  private static final LanguageExtension<LocalInspectionTool> INSPECTIONS = new LanguageExtension<>("com.intellij.localInspection");

  /** Every element of the tree, whitespace aside, parents before children. */
  private static void forEach(PsiElement element, java.util.function.Consumer<PsiElement> action) {
    if (element instanceof PsiWhiteSpace) return;
    action.accept(element);
    for (PsiElement c = element.getFirstChild(); c != null; c = c.getNextSibling()) forEach(c, action);
  }

  /** Each reference, what it resolves to, and (for typed Python elements) its type. */
  private static void printReferences(PrintStream out, PsiFile psi, DocumentImpl document) {
    com.jetbrains.python.psi.types.TypeEvalContext context = com.jetbrains.python.psi.types.TypeEvalContext.codeAnalysis(psi.getProject(), psi);
    forEach(psi, e -> {
      PsiReference ref = e.getReference();
      if (ref == null) return;
      PsiElement target = ref.resolve();
      com.jetbrains.python.psi.types.PyType type = e instanceof com.jetbrains.python.psi.PyTypedElement t ? context.getType(t) : null;
      out.println("  " + position(document, e.getTextRange().getStartOffset()) + " " + quote(e.getText()) + " -> "
                  + (target == null ? "unresolved" : target + (target.getContainingFile() == psi ? " at " + position(document, target.getTextRange().getStartOffset()) : " in " + target.getContainingFile()))
                  + (type != null ? " : " + type.getName() : ""));
    });
  }

  /** The offset of OFFSET or LINE:COLUMN (from 1), or -1 where the file has none. */
  private static int caret(DocumentImpl document, String spec) {
    if (!spec.matches("\\d{1,9}(:\\d{1,9})?")) return -1;
    String[] lc = spec.split(":");
    if (lc.length == 1) return Integer.parseInt(spec) <= document.getTextLength() ? Integer.parseInt(spec) : -1;
    int line = Integer.parseInt(lc[0]) - 1, column = Integer.parseInt(lc[1]) - 1;
    if (line < 0 || line >= document.getLineCount() || column < 0 || column > document.getLineEndOffset(line) - document.getLineStartOffset(line)) return -1;
    return document.getLineStartOffset(line) + column;
  }

  private static String position(DocumentImpl document, int offset) {
    int line = document.getLineNumber(offset);
    return (line + 1) + ":" + (offset - document.getLineStartOffset(line) + 1);
  }

  private static void printTokens(PrintStream out, Lexer lexer, String text, SyntaxHighlighter highlighter) {
    lexer.start(text);
    for (; lexer.getTokenType() != null; lexer.advance()) {
      String keys = "";
      if (highlighter != null) {
        TextAttributesKey[] k = highlighter.getTokenHighlights(lexer.getTokenType());
        if (k.length == 0) continue;
        keys = " " + Arrays.toString(k);
      }
      out.println("  " + lexer.getTokenType() + " " + quote(lexer.getTokenText()) + keys);
    }
  }

  private static void printPsi(PrintStream out, PsiElement element, int depth, List<PsiErrorElement> errors) {
    if (element instanceof PsiWhiteSpace) return;
    if (element instanceof PsiErrorElement e) errors.add(e);
    boolean leaf = element.getFirstChild() == null;
    out.println("  ".repeat(depth + 1) + element + (leaf && !(element instanceof PsiErrorElement) ? " " + quote(element.getText()) : ""));
    for (PsiElement c = element.getFirstChild(); c != null; c = c.getNextSibling()) printPsi(out, c, depth + 1, errors);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static void printStructure(PrintStream out, TreeElement element, Sorter[] sorters, int depth) {
    out.println("  ".repeat(depth) + element.getPresentation().getPresentableText()
                + (element.getPresentation().getLocationString() != null ? " (" + element.getPresentation().getLocationString() + ")" : ""));
    List<TreeElement> children = new ArrayList<>(Arrays.asList(element.getChildren()));
    // Every sorter the model returns is applied here, one after another, while the IDE's structure
    // view applies a toggleable sorter such as alphabetical only when the user has switched it on.
    for (Sorter s : sorters) children.sort((Comparator)s.getComparator());
    for (TreeElement c : children) printStructure(out, c, sorters, depth + 1);
  }

  /** Completion as the editor runs it: the dummy identifier goes in at the caret of a copy, the leaf there is the position. */
  private static void complete(PrintStream out, ProjectImpl project, PsiFile original, Language language, DocumentImpl document, int offset) {
    String text = original.getText();
    int start = offset;
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) start--;
    String copyText = text.substring(0, offset) + DUMMY_IDENTIFIER + text.substring(offset);
    PsiFile copy = new SingleRootFileViewProvider(original.getManager(), original.getVirtualFile(), language, copyText).getPsi(language);
    PsiElement position = copy == null ? null : copy.findElementAt(offset);
    out.println("== completion at " + position(document, offset) + " prefix " + quote(text.substring(start, offset)) + " position " + position);
    if (position == null) return;
    CompletionParameters parameters = new CompletionParameters(position, original, CompletionType.BASIC, offset, 1);
    CompletionResultSet result = new CompletionResultSet(text.substring(start, offset));
    for (CompletionContributor contributor : CompletionContributor.EP.allForLanguage(language)) contributor.fillCompletionVariants(parameters, result);
    for (LookupElement e : result.getElements()) {
      String tail = e instanceof TailTypeDecorator<?> d && d.getTailType() != null ? d.getTailType().getText() : "";
      out.println("  " + e.getLookupString() + (tail.isEmpty() ? "" : " tail " + quote(tail)));
    }
  }

  private static String quote(String s) {
    return "'" + s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t") + "'";
  }
}
