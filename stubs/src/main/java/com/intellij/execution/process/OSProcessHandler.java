// Stand-in for the host IDE's API (not rebuilt): handlers that pump a real process's output to listeners.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public class OSProcessHandler extends BaseOSProcessHandler {
  private volatile boolean myDetached;

  public OSProcessHandler(@NotNull GeneralCommandLine commandLine) throws ExecutionException {
    this(commandLine.createProcess(), commandLine.getCommandLineString(), commandLine.getCharset());
  }

  public OSProcessHandler(@NotNull Process process, String commandLine) {
    this(process, commandLine, null);
  }

  public OSProcessHandler(@NotNull Process process, String commandLine, @Nullable Charset charset) {
    super(process, commandLine, charset);
  }

  @Override
  public void startNotify() {
    if (isStartNotified()) return;
    super.startNotify();
    Thread out = pump(myProcess.getInputStream(), ProcessOutputTypes.STDOUT);
    Thread err = pump(myProcess.getErrorStream(), ProcessOutputTypes.STDERR);
    Thread waiter = new Thread(() -> {
      int code;
      try {
        code = myProcess.waitFor();
        out.join();
        err.join();
      }
      catch (InterruptedException e) {
        return;
      }
      if (!myDetached) notifyProcessTerminated(code);
    }, "process waiter: " + myCommandLine);
    waiter.setDaemon(true);
    waiter.start();
  }

  private Thread pump(InputStream stream, Key<?> type) {
    Thread t = new Thread(() -> {
      char[] buf = new char[8192];
      try (Reader reader = new InputStreamReader(stream, myCharset)) {
        int n;
        // Listeners get text in chunks as read, up to 8192 chars, which may split or join lines;
        // the IDE's reader by default hands it on line by line.
        while ((n = reader.read(buf)) > 0) {
          notifyTextAvailable(new String(buf, 0, n), type);
        }
      }
      catch (IOException ignored) {
      }
    }, "process reader: " + myCommandLine);
    t.setDaemon(true);
    t.start();
    return t;
  }

  @Override
  protected void destroyProcessImpl() {
    myProcess.destroy();
  }

  @Override
  protected void detachProcessImpl() {
    myDetached = true;
    notifyProcessDetached();
  }
}
