// Stand-in for the host IDE's API (not rebuilt): a process whose standard output is kept as bytes (its error output goes to listeners as text).
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class BinaryOSProcessHandler extends BaseProcessHandler<Process> {
  private final ByteArrayOutputStream myOutput = new ByteArrayOutputStream();

  public BinaryOSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine.createProcess(), commandLine.getCommandLineString(), commandLine.getCharset());
  }

  /** The bytes the process wrote to its standard output (complete once it ended). */
  public byte[] getOutput() {
    synchronized (myOutput) {
      return myOutput.toByteArray();
    }
  }

  @Override
  public void startNotify() {
    if (isStartNotified()) return;
    super.startNotify();
    Thread out = new Thread(() -> {
      byte[] buf = new byte[8192];
      try (var in = myProcess.getInputStream()) {
        int n;
        while ((n = in.read(buf)) > 0) {
          synchronized (myOutput) {
            myOutput.write(buf, 0, n);
          }
        }
      }
      catch (IOException ignored) {
      }
    }, "binary output: " + myCommandLine);
    Thread err = new Thread(() -> {
      char[] buf = new char[8192];
      try (Reader reader = new InputStreamReader(myProcess.getErrorStream(), myCharset)) {
        int n;
        while ((n = reader.read(buf)) > 0) notifyTextAvailable(new String(buf, 0, n), ProcessOutputTypes.STDERR);
      }
      catch (IOException ignored) {
      }
    }, "error output: " + myCommandLine);
    out.setDaemon(true);
    err.setDaemon(true);
    out.start();
    err.start();
    Thread waiter = new Thread(() -> {
      try {
        int code = myProcess.waitFor();
        out.join();
        err.join();
        notifyProcessTerminated(code);
      }
      catch (InterruptedException ignored) {
      }
    }, "process waiter: " + myCommandLine);
    waiter.setDaemon(true);
    waiter.start();
  }

  @Override
  protected void destroyProcessImpl() { myProcess.destroy(); }

  @Override
  protected void detachProcessImpl() { notifyProcessDetached(); }
}
