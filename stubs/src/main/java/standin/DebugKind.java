// Stand-in host machinery (not rebuilt): debugs a run configuration (./run -p DIR debug TYPE_ID [--option=value ...] [--break=FILE:LINE]
// [--breakpoint=TYPE_ID] [--eval=EXPR] [--view=NAME] [--timeout=SECONDS]), printing what the debugger's views would show at each stop.
package standin;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.xdebugger.XDebugProcess;
import com.intellij.xdebugger.XDebugSession;
import com.intellij.xdebugger.XDebugSessionListener;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.XDebuggerManagerListener;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XBreakpointType;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.evaluation.XDebuggerEvaluator;
import com.intellij.xdebugger.frame.*;
import com.intellij.xdebugger.frame.presentation.XValuePresentation;
import com.jetbrains.python.debugger.containerview.PyDataView;
import com.jetbrains.python.debugger.containerview.PyDataViewerPanel;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DebugKind implements LaunchKind {
  /** Line breakpoints set from the command line. */
  public static final XLineBreakpointType<XBreakpointProperties<?>> LINE = new XLineBreakpointType<>("line", "Line Breakpoint") {
  };
  private static final long WAIT = 20;

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    List<String> own = List.of("--break=", "--breakpoint=", "--eval=", "--view=", "--timeout=");
    RunConfiguration configuration = RunKind.configure(project, id, args, own);
    if (configuration == null) return 1;
    Executor executor = DefaultDebugExecutor.getDebugExecutorInstance();
    ProgramRunner<?> runner = ProgramRunner.getRunner(executor.getId(), configuration);
    if (runner == null) {
      System.err.println("no debugger runs " + configuration);
      return 2;
    }
    List<String> evals = new ArrayList<>();
    List<String> views = new ArrayList<>();
    long timeout = 60;
    XDebuggerManager manager = XDebuggerManager.getInstance(project);
    for (String arg : args) {
      String value = arg.substring(arg.indexOf('=') + 1);
      if (arg.startsWith("--break=")) {
        if (!value.matches(".+:[1-9]\\d{0,8}")) throw new Launcher.WrongArguments("--break takes FILE:LINE (lines from 1): " + arg);
        Path file = project.getDir().resolve(value.substring(0, value.lastIndexOf(':'))).toAbsolutePath().normalize();
        int line = Integer.parseInt(value.substring(value.lastIndexOf(':') + 1)) - 1;
        manager.getBreakpointManager().addLineBreakpoint(lineType(project, file, line), "file://" + file, line, null);
      }
      else if (arg.startsWith("--breakpoint=")) {
        XBreakpointType type = PluginRegistry.get().<XBreakpointType<?, ?>>extensions("com.intellij.xdebugger.breakpointType").stream()
          .filter(t -> t.getId().equals(value)).findFirst().orElse(null);
        if (type == null) {
          System.err.println("no breakpoint type '" + value + "'");
          return 2;
        }
        if (type instanceof XLineBreakpointType) {
          System.err.println("'" + value + "' is a line breakpoint type: set it with --break=FILE:LINE");
          return 2;
        }
        manager.getBreakpointManager().addBreakpoint(type, type.createProperties());
      }
      else if (arg.startsWith("--eval=")) evals.add(value);
      else if (arg.startsWith("--view=")) views.add(value);
      else if (arg.startsWith("--timeout=")) {
        if (!value.matches("\\d{1,9}")) throw new Launcher.WrongArguments("--timeout takes seconds: " + arg);
        timeout = Long.parseLong(value);
      }
    }
    CountDownLatch stopped = new CountDownLatch(1);
    MessageBusConnection connection = project.getMessageBus().connect();
    connection.subscribe(XDebuggerManager.TOPIC, new XDebuggerManagerListener() {
      @Override
      public void processStarted(@NotNull XDebugProcess process) {
        if (process.getProcessHandler() != null) RunKind.printOutput(process.getProcessHandler());
        XDebugSession session = process.getSession();
        session.addSessionListener(new XDebugSessionListener() {
          @Override
          public void sessionPaused() {
            new Thread(() -> {
              try {
                showStop(session, evals, views);
              }
              catch (Exception e) {
                System.out.println("debugger view failed: " + e);
              }
              // Every stop is resumed as soon as its views are printed, so the run goes on from
              // breakpoint to breakpoint without waiting, unlike the IDE's debugger, which stays
              // paused until the user resumes it.
              session.resume();
            }, "debugger views").start();
          }

          @Override
          public void sessionStopped() {
            System.out.println("debug session ended");
            stopped.countDown();
          }
        });
      }
    });
    ExecutionEnvironment environment = new ExecutionEnvironment(executor, runner, configuration, project);
    Throwable[] failed = {null};
    try {
      runner.execute(environment);
    }
    catch (com.intellij.execution.ExecutionException e) {
      failed[0] = e;
    }
    var content = environment.getUserData(ExecutionEnvironment.CONTENT);
    if (content != null) content.onError(e -> { failed[0] = e; stopped.countDown(); });
    boolean ended = failed[0] != null || stopped.await(timeout, TimeUnit.SECONDS);
    connection.disconnect();
    if (failed[0] != null) {
      // the host shows the error of a session that can't start
      System.out.println("cannot debug " + configuration.getName() + ": " + failed[0].getMessage());
      return 1;
    }
    if (!ended) {
      System.out.println("debug session still running after " + timeout + " s: stopping it");
      // The IDE puts no time limit on a debug session, but here every session still running when
      // the timeout runs out is stopped and the launch returns 1.
      for (XDebugSession s : manager.getDebugSessions()) s.stop();
      return 1;
    }
    return 0;
  }

  /** The registered line breakpoint type that can stop at the (0-based) line, as a click in the editor's gutter picks it; else the launcher's own. */
  private static XLineBreakpointType<?> lineType(ProjectImpl project, Path path, int line) {
    VirtualFile file = LocalFileSystem.getInstance().findFileByPath(path.toString());
    for (Object type : PluginRegistry.get().extensions("com.intellij.xdebugger.breakpointType")) {
      if (file != null && type instanceof XLineBreakpointType<?> lineType && lineType.canPutAt(file, line, project)) return lineType;
    }
    return LINE;
  }

  private static void showStop(XDebugSession session, List<String> evals, List<String> views) throws Exception {
    XStackFrame top = session.getCurrentStackFrame();
    System.out.println("paused at " + (top == null || top.getSourcePosition() == null ? "?" : top.getSourcePosition()));
    XSuspendContext context = session.getSuspendContext();
    XExecutionStack stack = context == null ? null : context.getActiveExecutionStack();
    if (stack != null) {
      CompletableFuture<List<? extends XStackFrame>> frames = new CompletableFuture<>();
      stack.computeStackFrames(0, new XExecutionStack.XStackFrameContainer() {
        @Override
        public void addStackFrames(@NotNull List<? extends XStackFrame> stackFrames, boolean last) {
          frames.complete(stackFrames);
        }

        @Override
        public void errorOccurred(@NotNull String errorMessage) {
          frames.completeExceptionally(new IllegalStateException(errorMessage));
        }
      });
      System.out.println("frames:");
      for (XStackFrame f : frames.get(WAIT, TimeUnit.SECONDS)) System.out.println("  " + f.getPresentableText());
    }
    List<Shown> variables = new ArrayList<>();
    if (top != null) {
      System.out.println("variables:");
      XValueChildrenList children = children(top);
      for (int i = 0; i < children.size(); i++) {
        Shown shown = present(children.getName(i), children.getValue(i));
        variables.add(shown);
        System.out.println("  " + shown);
      }
    }
    XDebuggerEvaluator evaluator = session.getDebugProcess().getEvaluator();
    for (String expression : evals) {
      CompletableFuture<XValue> result = new CompletableFuture<>();
      if (evaluator == null) result.completeExceptionally(new IllegalStateException("no evaluator"));
      else evaluator.evaluate(expression, new XDebuggerEvaluator.XEvaluationCallback() {
        @Override
        public void evaluated(@NotNull XValue value) {
          result.complete(value);
        }

        @Override
        public void errorOccurred(@NotNull String errorMessage) {
          result.completeExceptionally(new IllegalStateException(errorMessage));
        }
      }, top == null ? null : top.getSourcePosition());
      try {
        System.out.println("eval " + present(expression, result.get(WAIT, TimeUnit.SECONDS)));
      }
      catch (Exception e) {
        System.out.println("eval " + expression + ": error: " + (e.getCause() == null ? e : e.getCause()).getMessage());
      }
    }
    for (String name : views) {
      Shown shown = variables.stream().filter(v -> v.name.equals(name)).findFirst().orElse(null);
      if (shown == null || shown.link == null) {
        System.out.println("view " + name + ": no viewer link");
        continue;
      }
      System.out.println("view " + name + ": " + shown.link.getLinkText());
      CompletableFuture<String> done = new CompletableFuture<>();
      PyDataView dataView = PyDataView.getInstance(session.getProject());
      PyDataViewerPanel before = dataView.getShownPanel();
      try {
        shown.link.startEvaluation(new XFullValueEvaluator.XFullValueEvaluationCallback() {
          @Override
          public void evaluated(@NotNull String fullValue) {
            done.complete(fullValue);
          }

          @Override
          public void errorOccurred(@NotNull String errorMessage) {
            done.complete("error: " + errorMessage);
          }
        });
        String text = done.get(WAIT, TimeUnit.SECONDS);
        if (!text.isEmpty()) System.out.println("view " + name + ": " + text);
        // the data viewer's panel (from the registered factory) loads the value: its table, or its error, is printed
        PyDataViewerPanel panel = dataView.getShownPanel();
        if (panel != before) DataViewKind.Companion.show(panel.getComponent(), null, () -> kotlin.Unit.INSTANCE);
      }
      catch (Exception e) {
        // one failed view doesn't drop the stop's other views
        System.out.println("view " + name + ": error: " + (e.getCause() == null ? e : e.getCause()));
      }
    }
  }

  private static XValueChildrenList children(XValueContainer container) throws Exception {
    CompletableFuture<XValueChildrenList> result = new CompletableFuture<>();
    container.computeChildren(new XCompositeNode() {
      @Override
      public void addChildren(@NotNull XValueChildrenList children, boolean last) {
        result.complete(children);
      }

      @Override
      public void setErrorMessage(@NotNull String errorMessage) {
        result.completeExceptionally(new IllegalStateException(errorMessage));
      }
    });
    return result.get(WAIT, TimeUnit.SECONDS);
  }

  /** What a value's node shows: name, value, type, and its full-value link. */
  private record Shown(String name, String value, @Nullable String type, @Nullable XFullValueEvaluator link) {
    @Override
    public String toString() {
      return name + " = " + value + (type == null || type.isEmpty() ? "" : " {" + type + "}") + (link == null ? "" : " [" + link.getLinkText() + "]");
    }
  }

  private static Shown present(String name, XValue value) throws Exception {
    CompletableFuture<XValuePresentation> presentation = new CompletableFuture<>();
    XFullValueEvaluator[] link = {null};
    value.computePresentation(new XValueNode() {
      @Override
      public void setPresentation(@Nullable Icon icon, @NotNull XValuePresentation p, boolean hasChildren) {
        presentation.complete(p);
      }

      @Override
      public void setFullValueEvaluator(@NotNull XFullValueEvaluator evaluator) {
        link[0] = evaluator;
      }
    }, XValuePlace.TREE);
    XValuePresentation p = presentation.get(WAIT, TimeUnit.SECONDS);
    StringBuilder text = new StringBuilder();
    p.renderValue(text::append);
    return new Shown(name, text.toString(), p.getType(), link[0]);
  }
}
