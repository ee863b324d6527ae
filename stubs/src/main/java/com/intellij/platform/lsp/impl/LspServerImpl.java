// Stand-in for the host IDE's LSP client (not rebuilt): one running server; JSON-RPC through lsp4j, every decision through its descriptor.
package com.intellij.platform.lsp.impl;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.lsp.api.LspServerDescriptor;
import com.intellij.platform.lsp.api.LspServerSupportProvider;
import com.intellij.platform.lsp.api.customization.LspCodeActionsSupport;
import com.intellij.platform.lsp.api.customization.LspCompletionSupport;
import com.intellij.util.concurrency.AppExecutorUtil;
import org.eclipse.lsp4j.*;
import org.eclipse.lsp4j.jsonrpc.Launcher;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.eclipse.lsp4j.jsonrpc.services.GenericEndpoint;
import org.eclipse.lsp4j.launch.LSPLauncher;
import org.eclipse.lsp4j.services.LanguageClient;
import org.eclipse.lsp4j.services.LanguageServer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class LspServerImpl implements LanguageClient {
  private static final Logger LOG = Logger.getInstance(LspServerImpl.class);
  // Servers send notifications of their own; the host ignores those it doesn't know, so lsp4j's warnings about them are muted.
  private static final java.util.logging.Logger GENERIC_ENDPOINT_LOG = java.util.logging.Logger.getLogger(GenericEndpoint.class.getName());
  private static final long TIMEOUT_SECONDS = 60;
  private final LspServerDescriptor myDescriptor;
  private final Class<? extends LspServerSupportProvider> myProviderClass;
  private final Map<VirtualFile, long[]> myOpenFiles = new ConcurrentHashMap<>();
  private final Map<String, List<Diagnostic>> myDiagnostics = new ConcurrentHashMap<>();
  private OSProcessHandler myProcessHandler;
  private LanguageServer myServer;
  private ServerCapabilities myCapabilities;

  public LspServerImpl(@NotNull LspServerDescriptor descriptor, @NotNull Class<? extends LspServerSupportProvider> providerClass) {
    myDescriptor = descriptor;
    myProviderClass = providerClass;
    GENERIC_ENDPOINT_LOG.setLevel(java.util.logging.Level.SEVERE);
  }

  public @NotNull LspServerDescriptor getDescriptor() {
    return myDescriptor;
  }

  public @NotNull Class<? extends LspServerSupportProvider> getProviderClass() {
    return myProviderClass;
  }

  public boolean isRunning() {
    return myServer != null && myProcessHandler.getProcess().isAlive();
  }

  public @Nullable ServerCapabilities getServerCapabilities() {
    return myCapabilities;
  }

  /** Starts the descriptor's process and initializes the server (initialize, then initialized). */
  public void start() throws ExecutionException {
    myProcessHandler = myDescriptor.startServerProcess();
    Process process = myProcessHandler.getProcess();
    Thread stderr = new Thread(() -> {
      try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
        for (String line; (line = r.readLine()) != null; ) LOG.debug(myDescriptor.getPresentableName() + " stderr: " + line);
      }
      catch (java.io.IOException ignored) {
      }
    }, "LSP server stderr: " + myDescriptor.getPresentableName());
    stderr.setDaemon(true);
    stderr.start();
    Launcher<LanguageServer> launcher = LSPLauncher.createClientLauncher(this, process.getInputStream(), process.getOutputStream(),
                                                                         AppExecutorUtil.getAppExecutorService(), null);
    launcher.startListening();
    myServer = launcher.getRemoteProxy();

    InitializeParams params = new InitializeParams();
    params.setProcessId((int)ProcessHandle.current().pid());
    params.setClientInfo(new ClientInfo("stand-in IDE host"));
    VirtualFile[] roots = myDescriptor.getRoots();
    if (roots.length > 0) params.setRootUri(myDescriptor.getFileUri(roots[0]));
    params.setWorkspaceFolders(workspaceFolderList());
    params.setInitializationOptions(myDescriptor.createInitializationOptions());
    params.setCapabilities(clientCapabilities());
    myCapabilities = await(myServer.initialize(params), "initialize").getCapabilities();
    myServer.initialized(new InitializedParams());
    LOG.info(myDescriptor.getPresentableName() + " LSP server initialized");
  }

  private ClientCapabilities clientCapabilities() {
    WorkspaceClientCapabilities workspace = new WorkspaceClientCapabilities();
    workspace.setConfiguration(true);
    workspace.setWorkspaceFolders(true);
    TextDocumentClientCapabilities text = new TextDocumentClientCapabilities();
    text.setSynchronization(new SynchronizationCapabilities(false, false, false));
    if (myDescriptor.getLspCustomization().getCompletionCustomizer() instanceof LspCompletionSupport) {
      CompletionCapabilities completion = new CompletionCapabilities(new CompletionItemCapabilities(false));
      completion.getCompletionItem().setDocumentationFormat(List.of(MarkupKind.PLAINTEXT, MarkupKind.MARKDOWN));
      completion.setContextSupport(true);
      text.setCompletion(completion);
    }
    if (myDescriptor.getLspCustomization().getCodeActionsCustomizer() instanceof LspCodeActionsSupport) {
      text.setCodeAction(new CodeActionCapabilities(new CodeActionLiteralSupportCapabilities(
        new CodeActionKindCapabilities(List.of(CodeActionKind.QuickFix, CodeActionKind.Refactor, CodeActionKind.Source))), false));
    }
    text.setPublishDiagnostics(new PublishDiagnosticsCapabilities());
    return new ClientCapabilities(workspace, text, null);
  }

  private List<WorkspaceFolder> workspaceFolderList() {
    return Arrays.stream(myDescriptor.getRoots()).map(r -> new WorkspaceFolder(myDescriptor.getFileUri(r), r.getName())).toList();
  }

  private <T> T await(CompletableFuture<T> future, String what) throws ExecutionException {
    try {
      return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
    catch (InterruptedException | java.util.concurrent.ExecutionException | java.util.concurrent.TimeoutException e) {
      throw new ExecutionException(myDescriptor.getPresentableName() + " LSP server: " + what + " failed: " + e, e);
    }
  }

  /** Sends didOpen for a file the server hasn't seen, didChange (full text) when its document changed since. */
  private @NotNull Document sync(@NotNull VirtualFile file) {
    Document document = Objects.requireNonNull(FileDocumentManager.getInstance().getDocument(file), file.getPath());
    String uri = myDescriptor.getFileUri(file);
    long[] state = myOpenFiles.get(file);  // {version, document stamp}
    // didOpen goes out only on the first request that touches the file, and didClose is never
    // sent; the platform's client syncs files as editors open and close them.
    if (state == null) {
      myOpenFiles.put(file, new long[]{1, document.getModificationStamp()});
      myServer.getTextDocumentService().didOpen(new DidOpenTextDocumentParams(
        new TextDocumentItem(uri, myDescriptor.getLanguageId(file), 1, document.getText())));
    }
    else if (state[1] != document.getModificationStamp()) {
      state[0]++;
      state[1] = document.getModificationStamp();
      myServer.getTextDocumentService().didChange(new DidChangeTextDocumentParams(
        new VersionedTextDocumentIdentifier(uri, (int)state[0]), List.of(new TextDocumentContentChangeEvent(document.getText()))));
    }
    return document;
  }

  private static Position position(Document document, int offset) {
    int line = document.getLineNumber(offset);
    return new Position(line, offset - document.getLineStartOffset(line));
  }

  private static int offset(Document document, Position position) {
    return Math.min(document.getLineStartOffset(position.getLine()) + position.getCharacter(), document.getTextLength());
  }

  /**
   * The host's completion through this server: asks textDocument/completion at the caret, keeps the items that match the typed
   * prefix (the start of the item's edit range, or the word before the caret), and turns each into a lookup element through
   * the descriptor's completion customizer.
   */
  public @NotNull List<LookupElement> getCompletionItems(@NotNull CompletionParameters parameters) throws ExecutionException {
    if (!(myDescriptor.getLspCustomization().getCompletionCustomizer() instanceof LspCompletionSupport support)) return List.of();
    VirtualFile file = parameters.getOriginalFile().getVirtualFile();
    if (!myDescriptor.isSupportedFile(file) || myCapabilities.getCompletionProvider() == null) return List.of();
    Document document = sync(file);
    int caret = parameters.getOffset();
    CompletionParams params = new CompletionParams(new TextDocumentIdentifier(myDescriptor.getFileUri(file)), position(document, caret),
                                                   new CompletionContext(CompletionTriggerKind.Invoked));
    Either<List<CompletionItem>, CompletionList> result = await(myServer.getTextDocumentService().completion(params), "completion");
    List<CompletionItem> items = result == null ? List.of() : result.isLeft() ? result.getLeft() : result.getRight().getItems();
    String text = document.getText();
    int wordStart = caret;
    while (wordStart > 0 && (Character.isLetterOrDigit(text.charAt(wordStart - 1)) || "-_".indexOf(text.charAt(wordStart - 1)) >= 0)) {
      wordStart--;
    }
    List<LookupElement> elements = new ArrayList<>();
    for (CompletionItem item : items) {
      int start = wordStart;
      Either<TextEdit, InsertReplaceEdit> edit = item.getTextEdit();
      if (edit != null) start = offset(document, edit.isLeft() ? edit.getLeft().getRange().getStart() : edit.getRight().getInsert().getStart());
      String prefix = text.substring(Math.min(start, caret), caret);
      String filter = item.getFilterText() != null ? item.getFilterText() : item.getLabel();
      if (!filter.regionMatches(true, 0, prefix, 0, prefix.length())) continue;
      LookupElement element = ReadAction.compute(() -> support.createLookupElement(parameters, item));
      if (element != null) elements.add(element);
    }
    return elements;
  }

  /** The diagnostics the server last published for a file. */
  public @NotNull List<Diagnostic> getDiagnostics(@NotNull VirtualFile file) {
    return myDiagnostics.getOrDefault(myDescriptor.getFileUri(file), List.of());
  }

  /** Quick fixes the server offers for the file's diagnostics, when the descriptor keeps quick fixes on. */
  public @NotNull List<CodeAction> getQuickFixes(@NotNull VirtualFile file, @NotNull Diagnostic diagnostic) throws ExecutionException {
    if (!(myDescriptor.getLspCustomization().getCodeActionsCustomizer() instanceof LspCodeActionsSupport support) ||
        !support.getQuickFixesSupport() || myCapabilities.getCodeActionProvider() == null) {
      return List.of();
    }
    sync(file);
    CodeActionParams params = new CodeActionParams(new TextDocumentIdentifier(myDescriptor.getFileUri(file)), diagnostic.getRange(),
                                                   new CodeActionContext(List.of(diagnostic), List.of(CodeActionKind.QuickFix)));
    List<Either<Command, CodeAction>> result = await(myServer.getTextDocumentService().codeAction(params), "codeAction");
    return result == null ? List.of() : result.stream().filter(Either::isRight).map(Either::getRight).toList();
  }

  /** Waits until the server has published diagnostics for the file (after didOpen or a change); null if it hasn't within the timeout. */
  public @Nullable List<Diagnostic> awaitDiagnostics(@NotNull VirtualFile file, long timeoutMillis) throws InterruptedException {
    sync(file);
    String uri = myDescriptor.getFileUri(file);
    long end = System.currentTimeMillis() + timeoutMillis;
    synchronized (myDiagnostics) {
      while (!myDiagnostics.containsKey(uri) && System.currentTimeMillis() < end) myDiagnostics.wait(Math.max(1, end - System.currentTimeMillis()));
    }
    return myDiagnostics.get(uri);
  }

  /** shutdown, exit, then the process ends (killed if it doesn't within seconds). */
  public void stop() {
    if (myServer == null) return;
    try {
      myServer.shutdown().get(5, TimeUnit.SECONDS);
      myServer.exit();
      if (!myProcessHandler.getProcess().waitFor(5, TimeUnit.SECONDS)) myProcessHandler.destroyProcess();
    }
    catch (Exception e) {
      myProcessHandler.destroyProcess();
    }
    myServer = null;
  }

  // ---- LanguageClient: what the server asks of the host ----

  @Override
  public CompletableFuture<List<Object>> configuration(ConfigurationParams params) {
    List<Object> answers = new ArrayList<>();
    for (ConfigurationItem item : params.getItems()) answers.add(ReadAction.compute(() -> myDescriptor.getWorkspaceConfiguration(item)));
    return CompletableFuture.completedFuture(answers);
  }

  @Override
  public CompletableFuture<List<WorkspaceFolder>> workspaceFolders() {
    return CompletableFuture.completedFuture(workspaceFolderList());
  }

  @Override
  public CompletableFuture<Void> registerCapability(RegistrationParams params) {
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public CompletableFuture<Void> unregisterCapability(UnregistrationParams params) {
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public CompletableFuture<Void> createProgress(WorkDoneProgressCreateParams params) {
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public void notifyProgress(ProgressParams params) {
  }

  @Override
  public void telemetryEvent(Object object) {
  }

  @Override
  public void publishDiagnostics(PublishDiagnosticsParams params) {
    synchronized (myDiagnostics) {
      myDiagnostics.put(params.getUri(), params.getDiagnostics());
      myDiagnostics.notifyAll();
    }
  }

  @Override
  public void showMessage(MessageParams params) {
    // The message is only logged here, while the platform shows window/showMessage to the user as
    // a notification.
    LOG.info(myDescriptor.getPresentableName() + ": " + params.getMessage());
  }

  @Override
  public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams params) {
    // The request is logged and answered with null, so no action is ever chosen, while the
    // platform lets the user pick one of the offered actions.
    LOG.info(myDescriptor.getPresentableName() + ": " + params.getMessage());
    return CompletableFuture.completedFuture(null);
  }

  @Override
  public void logMessage(MessageParams params) {
    LOG.debug(myDescriptor.getPresentableName() + ": " + params.getMessage());
  }
}
