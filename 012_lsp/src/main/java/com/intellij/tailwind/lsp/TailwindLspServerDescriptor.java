/*
 * Describes a Tailwind CSS language server to the IDE's LSP client and starts it as a Node.js
 * process, with the server script and working directory given as paths on the interpreter's
 * target. Before the process starts, any unsaved Tailwind config documents are saved so the server
 * reads current content. The static customization turns off most LSP features and keeps completion
 * and code actions. Completion items get a priority boost and, for colors, a swatch icon. The
 * target run created at start is kept in a field and reused to map file paths both ways, so that
 * mapping only works after startServerProcess has run.
 */
package com.intellij.tailwind.lsp;

import com.google.gson.JsonObject;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.execution.target.TargetedCommandLineBuilder;
import com.intellij.idea.AppMode;
import com.intellij.javascript.nodejs.execution.NodeTargetRun;
import com.intellij.javascript.nodejs.execution.NodeTargetRunOptions;
import com.intellij.javascript.nodejs.execution.ProcessWithCmdLine;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreter;
import com.intellij.javascript.nodejs.interpreter.NodeJsInterpreterManager;
import com.intellij.lang.javascript.psi.util.JSPluginPathManager;
import com.intellij.lang.typescript.lsp.ExternalDefinitionsNodePackageKt;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.platform.lsp.api.customization.LspCodeActionsCustomizer;
import com.intellij.platform.lsp.api.customization.LspCodeActionsSupport;
import com.intellij.platform.lsp.api.customization.LspCompletionCustomizer;
import com.intellij.platform.lsp.api.customization.LspCompletionSupport;
import com.intellij.platform.lsp.api.customization.LspCustomization;
import com.intellij.platform.lsp.api.customization.LspDocumentHighlightsCustomizer;
import com.intellij.platform.lsp.api.customization.LspDocumentHighlightsDisabled;
import com.intellij.platform.lsp.api.customization.LspDocumentSymbolCustomizer;
import com.intellij.platform.lsp.api.customization.LspDocumentSymbolDisabled;
import com.intellij.platform.lsp.api.customization.LspFindReferencesCustomizer;
import com.intellij.platform.lsp.api.customization.LspFindReferencesDisabled;
import com.intellij.platform.lsp.api.customization.LspFoldingRangeCustomizer;
import com.intellij.platform.lsp.api.customization.LspFoldingRangeDisabled;
import com.intellij.platform.lsp.api.customization.LspFormattingCustomizer;
import com.intellij.platform.lsp.api.customization.LspFormattingDisabled;
import com.intellij.platform.lsp.api.customization.LspGoToDefinitionCustomizer;
import com.intellij.platform.lsp.api.customization.LspGoToDefinitionDisabled;
import com.intellij.platform.lsp.api.customization.LspGoToTypeDefinitionCustomizer;
import com.intellij.platform.lsp.api.customization.LspGoToTypeDefinitionDisabled;
import com.intellij.platform.lsp.api.customization.LspInlayHintCustomizer;
import com.intellij.platform.lsp.api.customization.LspInlayHintDisabled;
import com.intellij.platform.lsp.api.customization.LspSemanticTokensCustomizer;
import com.intellij.platform.lsp.api.customization.LspSemanticTokensDisabled;
import com.intellij.platform.lsp.api.customization.LspSignatureHelpCustomizer;
import com.intellij.platform.lsp.api.customization.LspSignatureHelpDisabled;
import com.intellij.platform.lsp.api.customization.LspWorkspaceSymbolCustomizer;
import com.intellij.platform.lsp.api.customization.LspWorkspaceSymbolDisabled;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.impl.util.CssPsiColorUtil;
import com.intellij.tailwind.settings.TailwindSettings;
import com.intellij.tailwind.util.TailwindUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.xml.util.ColorIconCache;

import icons.TailwindcssIcons;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.Icon;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.ConfigurationItem;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance serves one project root, passed to the constructor, and its features come from the
 * shared static CUSTOMIZATION object.
 */
public class TailwindLspServerDescriptor extends LspServerDescriptor {
  private static final Logger LOG = Logger.getInstance(TailwindLspServerDescriptor.class);
  /**
   * Typed trigger characters never open completion on their own. Each lookup element gets priority
   * 21.0, which ranks it above elements left at the default priority, and its icon comes from
   * getCompletionIcon.
   */
  private static final LspCompletionSupport COMPLETION_SUPPORT = new LspCompletionSupport() {
    @Override
    public boolean isTriggerCharacterRespected(char charTyped) {
      return false;
    }

    @Override
    public @NotNull LookupElement createLookupElement(@NotNull CompletionParameters parameters, @NotNull CompletionItem item) {
      // requireNonNull makes a null from the base implementation fail at once with a
      // NullPointerException.
      return PrioritizedLookupElement.withPriority(Objects.requireNonNull(super.createLookupElement(parameters, item)),
                                                   21.0);
    }

    @Override
    protected @NotNull Icon getIcon(@NotNull CompletionItem item) {
      return getCompletionIcon(item);
    }
  };
  /**
   * Code actions stay enabled, but returning false keeps them out of the intention actions list.
   */
  private static final LspCodeActionsSupport CODE_ACTIONS_SUPPORT = new LspCodeActionsSupport() {
    @Override
    public boolean getIntentionActionsSupport() {
      return false;
    }
  };
  /**
   * Only completion and code actions return working customizers; every other getter here returns
   * the Disabled instance for its feature, so the IDE does not send those requests. One static
   * instance is shared by all descriptors.
   */
  private static final LspCustomization CUSTOMIZATION = new LspCustomization() {

    @Override
    public @NotNull LspSemanticTokensCustomizer getSemanticTokensCustomizer() {
      return LspSemanticTokensDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspCodeActionsCustomizer getCodeActionsCustomizer() {
      return CODE_ACTIONS_SUPPORT;
    }

    @Override
    public @NotNull LspGoToDefinitionCustomizer getGoToDefinitionCustomizer() {
      return LspGoToDefinitionDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspGoToTypeDefinitionCustomizer getGoToTypeDefinitionCustomizer() {
      return LspGoToTypeDefinitionDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspFormattingCustomizer getFormattingCustomizer() {
      return LspFormattingDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspFindReferencesCustomizer getFindReferencesCustomizer() {
      return LspFindReferencesDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspCompletionCustomizer getCompletionCustomizer() {
      return COMPLETION_SUPPORT;
    }

    @Override
    public @NotNull LspFoldingRangeCustomizer getFoldingRangeCustomizer() {
      return LspFoldingRangeDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspInlayHintCustomizer getInlayHintCustomizer() {
      return LspInlayHintDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspWorkspaceSymbolCustomizer getWorkspaceSymbolCustomizer() {
      return LspWorkspaceSymbolDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspDocumentSymbolCustomizer getDocumentSymbolCustomizer() {
      return LspDocumentSymbolDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspDocumentHighlightsCustomizer getDocumentHighlightsCustomizer() {
      return LspDocumentHighlightsDisabled.INSTANCE;
    }

    @Override
    public @NotNull LspSignatureHelpCustomizer getSignatureHelpCustomizer() {
      return LspSignatureHelpDisabled.INSTANCE;
    }
  };
  /**
   * Null until startServerProcess runs. getFilePath and findLocalFileByPath read it to convert
   * paths between the IDE and the Node.js target.
   */
  private NodeTargetRun myNodeTargetRun;

  TailwindLspServerDescriptor(@NotNull Project project, @NotNull VirtualFile root) {
    // "Tailwind CSS" is the presentable name, and root becomes the single entry of getRoots().
    super(project, "Tailwind CSS", root);
  }

  @Override
  public boolean isSupportedFile(@NotNull VirtualFile file) {
    // Decides which files are routed to this server, using only the project-level Tailwind check.
    return TailwindUtil.isSupportedFile(getProject(), file);
  }

  @Override
  public @NotNull GeneralCommandLine createCommandLine() {
    // this method is not expected to be called
    // see `startServerProcess` override
    throw new RuntimeException("Not expected to be called because startServerProcess() is overridden");
  }

  @Override
  public @NotNull OSProcessHandler startServerProcess() throws ExecutionException {
    // If no interpreter is configured this call fails, and the field below stays unchanged.
    NodeJsInterpreter node = NodeJsInterpreterManager.getInstance(getProject()).getInterpreterOrThrow();
    // The run is stored before the command line is built so that the path helpers use the same
    // target the process runs on.
    myNodeTargetRun = new NodeTargetRun(node, getProject(), null, NodeTargetRunOptions.of(false));

    TargetedCommandLineBuilder commandLine = myNodeTargetRun.getCommandLineBuilder();
    // Node's first argument is the server script, converted to a path on the target.
    commandLine.addParameter(myNodeTargetRun.path(getLspServerPath()));
    // Only the first root is used, which is the single root given to the constructor.
    commandLine.setWorkingDirectory(myNodeTargetRun.path(getRoots()[0].toNioPath()));

    // Saves unsaved tailwind configuration files before the server starts.
    saveTailwindConfigFiles();

    LOG.info("Starting Tailwind LSP server. Node.js version " + node.getCachedVersion() + ", path: " + node.getPresentableName());
    // Launches the process. The handler it returns is what the LSP client reads from and writes
    // to.
    ProcessWithCmdLine processWithCmdLine = myNodeTargetRun.startProcessEx();
    LOG.debug("Tailwind LSP server started:\n" + processWithCmdLine.getCommandLinePresentation());
    return processWithCmdLine.getProcessHandler();
  }

  /**
   * Finds unsaved config documents in a non-blocking read action, then saves them in a write
   * action on the UI thread with no modal dialog. The caller waits at most 5 seconds.
   * Interruption, failure and timeout are all ignored, so a slow or failing save never stops the
   * server from starting.
   */
  private void saveTailwindConfigFiles() {
    // Ensure the code runs under read lock.
    Future<List<Document>> saving = ReadAction.nonBlocking(() -> {
        return getUnsavedConfigsAsDocuments();
      })
      // Handle the collected documents on the UI thread.
      .finishOnUiThread(ModalityState.nonModal(), unsavedDocuments -> {
        // Skipping the write action when there is nothing to save avoids taking the write lock for
        // no reason.
        if (unsavedDocuments.isEmpty()) {
          return;
        }
        // Save all unsaved documents under write lock.
        WriteAction.run(() -> FileDocumentManager.getInstance().saveDocuments(unsavedDocuments::contains));
      })
      // Run asynchronously on the app executor.
      .submit(AppExecutorUtil.getAppExecutorService());
    try {
      // On timeout the saving task is not cancelled. It may still finish after the server has
      // started.
      saving.get(5, TimeUnit.SECONDS);
    }
    catch (InterruptedException | java.util.concurrent.ExecutionException | TimeoutException e) {
      // ignore
    }
  }

  /**
   * Must run under read access. Documents with no PSI file are skipped. The result may be empty
   * but is never null.
   */
  private List<Document> getUnsavedConfigsAsDocuments() {
    FileDocumentManager fileDocumentManager = FileDocumentManager.getInstance();
    PsiDocumentManager psiDocumentManager = PsiDocumentManager.getInstance(getProject());
    var unsavedDocuments = fileDocumentManager.getUnsavedDocuments();
    ArrayList<Document> unsavedConfigs = new ArrayList<>();
    for (Document document : unsavedDocuments) {
      PsiFile psiFile = psiDocumentManager.getPsiFile(document);
      if (psiFile != null && TailwindUtil.isTailwindConfigFile(psiFile)) {
        unsavedConfigs.add(document);
      }
    }
    return unsavedConfigs;
  }

  /**
   * The default package setting resolves to the server bundled in the plugin's resources. Any
   * other reference is treated as a package directory. For example, the reference "pkg" gives
   * "pkg/bin/tailwindcss-language-server".
   */
  private @NotNull String getLspServerPath() {
    TailwindSettings settings = TailwindSettings.getInstance(getProject());
    String lspServerPackageRef = ExternalDefinitionsNodePackageKt.extractRefText(settings.getLspServerPackageRef());
    if (lspServerPackageRef.equals(TailwindSettings.DEFAULT_PACKAGE)) {
      String path;
      try {
        String fsLsName = "tailwindcss-language-server";
        // Dev builds use the 'tailwindcss' dir instead of 'tailwindcss/resources'.
        String fsResPath = AppMode.isRunningFromDevBuild() ? "tailwindcss" : "tailwindcss/resources";
        // The script is looked up under server/ in the resource directory chosen above.
        path = JSPluginPathManager.getPluginResource(this.getClass(), "server/" + fsLsName, fsResPath).toString();
      }
      catch (IOException e) {
        // An IOException becomes unchecked here, so startServerProcess fails instead of launching
        // with a bad path.
        throw new RuntimeException(e);
      }
      return path;
    }
    else {
      @SuppressWarnings("SpellCheckingInspection")
      String bin = "/bin/tailwindcss-language-server";
      return lspServerPackageRef + bin;
    }
  }

  @Override
  public @NotNull String getFilePath(@NotNull VirtualFile file) {
    String result;
    try {
      result = myNodeTargetRun.convertLocalPathToTargetPath(file.getPath());
    }
    catch (Exception e) {
      LOG.error(e);
      return super.getFilePath(file);
    }
    return result;
  }

  @Override
  protected @Nullable VirtualFile findLocalFileByPath(@NotNull String path) {
    try {
      return super.findLocalFileByPath(myNodeTargetRun.convertTargetPathToLocalPath(path));
    }
    catch (Exception e) {
      LOG.error(e);
      return super.findLocalFileByPath(path);
    }
  }

  @Override
  public @Nullable Object getWorkspaceConfiguration(@NotNull ConfigurationItem item) {
    if ("editor".equals(item.getSection())) {
      var editorSettings = new JsonObject();
      editorSettings.addProperty("tabSize", 4);
      return editorSettings;
    }
    else if ("tailwindCSS".equals(item.getSection())) {
      return TailwindSettings.getParsedLspConfigurationGson(getProject());
    }
    return super.getWorkspaceConfiguration(item);
  }

  @Override
  public @NotNull LspCustomization getLspCustomization() {
    return CUSTOMIZATION;
  }

  /**
   * A color swatch is used only when the item's kind is Color and its documentation is a plain
   * string. Markup documentation gives a null left value and falls through. "rgb(255 0 0)" is
   * stripped to "255 0 0" and parsed by the CSS color helper. "#ff0000" has length 7 and is
   * decoded directly. A short form like "#fff" matches neither branch.
   */
  private static @NotNull Icon getCompletionIcon(@NotNull CompletionItem completionItem) {
    if (completionItem.getKind() == CompletionItemKind.Color) {
      Either<String, MarkupContent> docEither = completionItem.getDocumentation();
      String doc = docEither != null ? docEither.getLeft() : null;
      if (doc != null) {
        Color color = null;
        if (doc.startsWith("rgb(") && doc.endsWith(")")) {
          doc = doc.substring("rgb(".length(), doc.length() - 1);
          color = CssPsiColorUtil.getColorInRGBsFunctions(doc);
        }
        else if (doc.startsWith("#") && doc.length() == 7) {
          try {
            // Color.decode throws NumberFormatException on non-hex text such as "#zzzzzz". That
            // exception is swallowed, so color stays null and the default icon is used.
            color = Color.decode(doc);
          }
          catch (NumberFormatException ignored) {
          }
        }
        if (color != null) {
          // Returns a cached 16-pixel swatch, matching the size of the fallback icon.
          return ColorIconCache.getIconCache().getIcon(color, 16);
        }
      }
    }
    // Used for all non-color items and for any color that could not be parsed.
    return TailwindcssIcons.Tailwind_16;
  }
}
