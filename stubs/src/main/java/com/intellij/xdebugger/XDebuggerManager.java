// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.impl.XDebugSessionImpl;
import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XDebuggerManager {
  public static final Topic<XDebuggerManagerListener> TOPIC = new Topic<>("XDebuggerManager events", XDebuggerManagerListener.class);
  /**
   * Managers live in this static map, keyed by project, and are never removed; the IDE's manager
   * is instead a project service that is disposed with its project.
   */
  private static final Map<Project, XDebuggerManager> ourManagers = new ConcurrentHashMap<>();
  private final Project myProject;
  private final XBreakpointManager myBreakpointManager = new XBreakpointManager();
  private final List<XDebugSession> mySessions = new CopyOnWriteArrayList<>();

  private XDebuggerManager(Project project) {
    myProject = project;
  }

  public static XDebuggerManager getInstance(@NotNull Project project) {
    return ourManagers.computeIfAbsent(project, XDebuggerManager::new);
  }

  public @NotNull XBreakpointManager getBreakpointManager() {
    return myBreakpointManager;
  }

  public XDebugSession @NotNull [] getDebugSessions() {
    return mySessions.toArray(new XDebugSession[0]);
  }

  /** Creates a session, lets the starter create its process (a failure to start is an ExecutionException), hands it the breakpoints and initializes it. */
  public @NotNull XDebugSession startSession(@NotNull ExecutionEnvironment environment, @NotNull XDebugProcessStarter starter) throws ExecutionException {
    XDebugSessionImpl session = new XDebugSessionImpl(myProject, environment.getRunProfile().getName(), myBreakpointManager);
    XDebugProcess process;
    try {
      process = starter.start(session);
    }
    catch (ExecutionException | RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      // a checked exception that a Kotlin starter throws undeclared (a refused connection): the session fails to start
      throw new ExecutionException(e.getMessage() == null ? e.toString() : e.getMessage(), e);
    }
    mySessions.add(session);
    session.addSessionListener(new XDebugSessionListener() {
      @Override
      public void sessionStopped() {
        mySessions.remove(session);
        myProject.getMessageBus().syncPublisher(TOPIC).processStopped(process);
      }
    });
    // Unlike the IDE, nothing here opens a Debug tool window tab for the session.
    myProject.getMessageBus().syncPublisher(TOPIC).processStarted(process);
    session.init(process);
    return session;
  }
}
