/*
 * Reads an input stream as UTF-8 text on a pooled IO thread and hands each line to a consumer.
 * consume() starts the reading, and await() blocks until the stream ends, then rethrows any read
 * error. The latch is counted down once, in a finally block, so it both signals completion and
 * makes the stored exception visible to the waiting thread.
 */
package com.intellij.python.docker;

import com.intellij.execution.process.ProcessIOExecutorService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

final class LineWiseStreamConsumer implements Runnable {
  private final @NotNull CountDownLatch myCountDownLatch;
  private final @NotNull InputStream myInputStream;
  private final @NotNull Consumer<String> myLineConsumer;
  private IOException myException;

  private LineWiseStreamConsumer(@NotNull InputStream stream, @NotNull Consumer<String> lineConsumer) {
    myCountDownLatch = new CountDownLatch(1);
    myInputStream = stream;
    myLineConsumer = lineConsumer;
  }

  @Override
  public void run() {
    // Closing the reader also closes the wrapped stream once reading ends or fails.
    try (var reader = new BufferedReader(new InputStreamReader(myInputStream, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        myLineConsumer.accept(line);
      }
    }
    catch (IOException e) {
      myException = e;
    }
    finally {
      // Counted down on failure too, so await() returns once run() has finished by either path.
      myCountDownLatch.countDown();
    }
  }

  public void await() throws IOException {
    try {
      myCountDownLatch.await();
    }
    catch (InterruptedException e) {
      // An interrupted wait is reported as an IOException, matching the exception type of a failed
      // read.
      throw new IOException(e);
    }
    if (myException != null) {
      throw myException;
    }
  }

  /**
   * Callers keep the returned object and call await() to learn when every line has been delivered.
   */
  public static @NotNull LineWiseStreamConsumer consume(@NotNull InputStream stream, @NotNull Consumer<String> lineConsumer) {
    final LineWiseStreamConsumer runnable = new LineWiseStreamConsumer(stream, lineConsumer);
    ProcessIOExecutorService.INSTANCE.execute(runnable);
    return runnable;
  }
}
