/*
 * Proxies a remote UI component whose state comes from a subscription and is reported to
 * registered listeners. Nearly every method takes a long key and does its work through
 * ReflectCache: it resolves a field or method from a constant id plus that key, packs arguments
 * that usually include the key XORed with a per-method constant, invokes, and unwraps
 * InvocationTargetException so the underlying cause is rethrown unchecked. setState replaces the
 * stored subscription future and cancels an unfinished earlier one first, and dispose does the
 * same cancellation before pushing a cancellation object into the component's state. Message text
 * comes from a string table built once in the static initializer and decoded entry by entry on
 * demand.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.openapi.project.Project;
import com.intellij.ide.dialog.AccountProfile;
import com.intellij.ide.licensing.ChangeListener;
import com.intellij.ide.licensing.ChannelHandle;
import com.intellij.ide.licensing.ListenerHolder;
import com.intellij.ide.licensing.ReflectionFailure;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteComponentProxy extends RemoteBase {
  /**
   * Required collaborator; the constructor reports a null holder through fail(0), which does not
   * return normally.
   */
  private final @NotNull ListenerHolder<AccountProfile> listenerHolder;
  private final boolean persistent;
  private final @Nullable String name;
  private boolean disposed;
  private Future<?> pending;
  /**
   * Table filled by the static initializer with 18 masked chunks, indexed by decrypt; entries are
   * still encoded here.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Cache parallel to ENCRYPTED_STRINGS and of the same length; a null slot means that entry has
   * not been decoded yet, and decrypt fills each slot at most once.
   */
  private static final String[] DECRYPTED_STRINGS;

  // Per-string offsets, selected by the low byte of the first encrypted char
  private static final int[] KEY_TABLE = {
    73, 156, 160, 97, 81, 200, 164, 128, 69, 31,
    90, 222, 158, 65, 232, 23, 121, 28, 102, 142,
    0, 165, 123, 17, 185, 29, 221, 80, 218, 63,
    111, 118, 237, 92, 6, 202, 116, 32, 204, 1,
    183, 79, 223, 2, 167, 125, 195, 38, 217, 239,
    107, 85, 138, 55, 224, 233, 109, 21, 182, 181,
    44, 190, 194, 143, 187, 98, 10, 72, 151, 13,
    245, 9, 161, 199, 137, 48, 166, 124, 209, 53,
    163, 132, 105, 159, 34, 91, 147, 36, 8, 50,
    134, 216, 115, 86, 249, 59, 4, 226, 49, 88,
    153, 140, 70, 176, 255, 120, 179, 40, 188, 20,
    15, 56, 186, 189, 225, 175, 214, 207, 169, 42,
    76, 78, 168, 58, 172, 84, 54, 130, 129, 213,
    39, 99, 82, 248, 33, 171, 7, 126, 244, 110,
    77, 35, 247, 75, 145, 60, 178, 68, 24, 246,
    243, 106, 229, 22, 103, 122, 208, 220, 230, 250,
    51, 203, 241, 206, 71, 192, 211, 180, 235, 5,
    64, 135, 174, 234, 227, 41, 193, 141, 52, 139,
    37, 27, 197, 89, 146, 254, 144, 46, 127, 236,
    57, 108, 251, 238, 93, 210, 149, 66, 133, 242,
    191, 96, 131, 228, 87, 61, 117, 62, 157, 136,
    30, 100, 150, 25, 3, 83, 177, 154, 47, 114,
    119, 198, 43, 18, 95, 26, 215, 74, 94, 201,
    148, 19, 112, 14, 196, 252, 184, 205, 212, 104,
    162, 240, 16, 253, 101, 12, 152, 11, 173, 45,
    67, 231, 170, 219, 155, 113
  };

  // Splits the two encoded blocks into length-prefixed chunks and unmasks each one
  static {
    // Eighteen slots; count advances by one per chunk across both blocks, so the two blocks
    // together must hold exactly that many chunks.
    String[] decoded = new String[18];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk of the current block; every later chunk length is read from the
    // character that follows the previous chunk, so each chunk is prefixed by its own length.
    char chunkLength = '$';
    // Starts at -1 because the loop pre-increments it, so the first chunk begins at 0 and each
    // later one begins just past its length character.
    int position = -1;
    int key = 35;
    boolean lastBlock = false;
    // Masks are cycled by index % 7 and combined with the block key, so the same XOR restores the
    // chunk; for example with key 35, index 8 uses masks[1] = 68 and XORs by 35 ^ 68 = 103.
    int[] masks = {102, 68, 75, 60, 120, 96, 65};
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
        index++;
      } while (index < chars.length);
      // Interned so equal table entries share one instance with any equal literal elsewhere.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the character there is the next chunk length and
      // the loop continues in the same block.
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Both blocks done; the second pass is the last.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0011';
      position = -1;
      key = 100;
      lastBlock = true;
    }
    // Only the masked pass happens here; decrypt applies a second, per-entry decoding later and
    // caches the result in DECRYPTED_STRINGS.
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[18];
  }

  /**
   * The key parameter is not read here; project goes to RemoteBase and the remaining arguments are
   * stored as given.
   */
  public RemoteComponentProxy(Project project, @NotNull ListenerHolder holder, boolean persistent, long key, @Nullable String name) {
    super(project);
    if (holder == null) {
      fail(0);
    }

    this.listenerHolder = holder;
    this.persistent = persistent;
    this.name = name;
  }

  /**
   * Reads an object from a field of this, calls a String-returning method on it with the derived
   * key, and returns that value, which may be null.
   */
  public @Nullable String describe(long key) {
    try {
      long derivedKey = key ^ 0xda07332b985L;
      Object target = ReflectCache.resolveField(-6548820768129153569L, key).get(this);
      Object[] args = ReflectCache.packArgs(derivedKey);
      Method method = ReflectCache.resolveMethod(-6534377608814928589L, key);
      try {
        // The reflective call wraps any exception from the target in InvocationTargetException;
        // unwrapping it lets callers see the real exception, which rethrow then passes on
        // unchecked.
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reports a null listener with index 1 through a static reporting method (invoked with a null
   * receiver), then hands the listener, false and a derived key to a method of this object.
   */
  @Override
  protected void attachTo(long key, @NotNull ChangeListener listener) {
    try {
      long derivedKey = key ^ 0x7e527a229170L;
      if (listener == null) {
        Object[] reportArgs = ReflectCache.packArgs(1);
        Method reportNull = ReflectCache.resolveMethod(2971152001386004912L, key);
        try {
          reportNull.invoke(null, reportArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Object[] args = ReflectCache.packArgs(listener, false, derivedKey);
      Method method = ReflectCache.resolveMethod(2970830448578340922L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs in two phases: first a reflective check on the listener decides whether it can be
   * skipped, then listener groups are notified; the check is repeated between phases because state
   * listeners may change its outcome.
   */
  private void notifyListeners(@NotNull ChangeListener changeListener, boolean persistent, long key) {
    try {
      long derivedKey = key ^ 0x5ab83391eca6L;
      // When ControlFlow.enabled() is false, the null report and the whole first phase are
      // skipped, and only the initial check decides whether the final notification runs.
      boolean flag = ControlFlow.enabled();
      if (flag && changeListener == null) {
        Object[] reportArgs = ReflectCache.packArgs(2);
        Method reportNull = ReflectCache.resolveMethod(-5166797198675980096L, key);
        try {
          reportNull.invoke(null, reportArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Object[] squeezeArgs = ReflectCache.packArgs(derivedKey);
      Method squeezeCheck = ReflectCache.resolveMethod(-4740496352119761265L, key);
      boolean squeezable;
      try {
        // The same method id is used again for the recheck below; a true result ends the method
        // before the boolean field is set.
        squeezable = (Boolean) squeezeCheck.invoke(changeListener, squeezeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Collection collection;
      Consumer consumer;
      if (flag) {
        // Each element of one collection field is given a value fetched from another field's
        // object, once per element.
        if (!squeezable) {
          ((Collection) ReflectCache.resolveField(-4670402826674561740L, key).get(this))
            .forEach((Consumer<NotifyListener>) listener -> {
              try {
                // The lambdas use fixed key constants instead of the key passed to this method, so
                // their lookups do not depend on the caller's key.
                long lambdaKey = 28191485898555L;
                long argsKey = lambdaKey ^ 0x3eabb15f2e11L;
                Object source = ReflectCache.resolveField(-6102033665010213448L, lambdaKey).get(this);
                Object[] sourceArgs = ReflectCache.packArgs(argsKey);
                Method sourceMethod = ReflectCache.resolveMethod(-5948082661160369357L, lambdaKey);
                Object value;
                try {
                  value = sourceMethod.invoke(source, sourceArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] notifyArgs = ReflectCache.packArgs(value);
                Method notifyMethod = ReflectCache.resolveMethod(-6037670666696168542L, lambdaKey);
                try {
                  notifyMethod.invoke(listener, notifyArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
        }

        collection = (Collection) ReflectCache.resolveField(-4670510258571105183L, key).get(this);
        consumer = (Consumer<StateListener>) stateListener -> {
          try {
            long lambdaKey = 44939136719908L;
            Object[] stateArgs = ReflectCache.packArgs(lambdaKey ^ 0x7b72f089c9f7L, changeListener);
            Method stateMethod = ReflectCache.resolveMethod(-2859835343204849339L, lambdaKey);
            try {
              stateMethod.invoke(stateListener, stateArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        };
        // With a negative key the state listeners are told about the change and the method
        // returns, without the recheck or the final notification.
        if (key < 0L) {
          collection.forEach(consumer);
          return;
        }
        collection.forEach(consumer);

        // Asked again after the state listeners ran, so the decision below sees the value as it
        // stands after them.
        Object[] recheckArgs = ReflectCache.packArgs(derivedKey);
        Method recheck = ReflectCache.resolveMethod(-4740496352119761265L, key);
        try {
          squeezable = (Boolean) recheck.invoke(changeListener, recheckArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      if (squeezable) {
        return;
      }
      // Sets a boolean field of this to true before the final notification, so listeners that read
      // that field during the callback see it already set.
      ReflectCache.resolveField(-5167169415464419740L, key).setBoolean(this, true);

      collection = (Collection) ReflectCache.resolveField(-4670510258571105183L, key).get(this);
      consumer = (Consumer<StateListener>) stateListener -> {
        try {
          long lambdaKey = 93041494692791L;
          // Each state listener receives the persistent argument of this call, not the persistent
          // field.
          Object[] stateArgs = ReflectCache.packAll(lambdaKey ^ 0xff924a9e35bL, persistent);
          Method stateMethod = ReflectCache.resolveMethod(-7503842560750387698L, lambdaKey);
          try {
            stateMethod.invoke(stateListener, stateArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      collection.forEach(consumer);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a display string in one of three ways; for a non-negative key with ControlFlow enabled:
   * a non-null state goes to the ready check, and a null state produces a three-argument message
   * built around a name.
   */
  public @NotNull @Nls String getDisplayName(long key) {
    try {
      long stateKey = key ^ 0x1d02c62aa9d6L;
      long readyKey = key ^ 0x4f73dd217bf9L;
      int flag = ControlFlow.enabled() ? 1 : 0;
      Object[] stateArgs = ReflectCache.packArgs(stateKey);
      Method stateMethod = ReflectCache.resolveMethod(921301351452020013L, key);
      String state;
      try {
        state = (String) stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      String result = null;
      boolean checkReady;
      // Example: key 5, flag on, state non-null; the three-argument message is skipped entirely
      // and only the ready check below produces the result.
      if (key >= 0L && flag != 0 && state != null) {
        checkReady = true;
      } else {
        String subject = state;
        int argCount = flag;
        // With flag on and a non-negative key the subject is a field value; when that field is
        // null the subject becomes a table string used as a bundle key with zero arguments.
        if (key >= 0L && argCount != 0) {
          subject = (String) ReflectCache.resolveField(921513310985708597L, key).get(this);
        }

        String shownName;
        if (key >= 0L && argCount != 0 && subject != null) {
          shownName = (String) ReflectCache.resolveField(921513310985708597L, key).get(this);
        } else {
          if (key >= 0L) {
            if (argCount != 0) {
              subject = decrypt(-481420110 + -(char) -29371, -481420110 - 15085, (int) key);
            }
            argCount = 0;
          }
          // argCount is reset to 0 for every non-negative key, so the bundle is then asked with an
          // empty argument array; a negative key keeps the flag value (0 or 1) and the state as
          // subject.
          shownName = IdeBundle.message(subject, new Object[argCount]);
        }

        result = IdeBundle.message(decrypt(-481420110 + -(char) -29370, 481420110 + 30227, (int) key),
          new Object[]{shownName, decrypt(-481420110 + -(char) -29373, 481420110 + (char) -32558, (int) key),
            decrypt(-481420110 + -(char) -29372, -481420110 - 23968, (int) key)});
        // The ready check follows the three-argument message only for a non-negative key with flag
        // off, in which case it overwrites that message.
        checkReady = key >= 0L && flag == 0;
      }

      if (checkReady) {
        Object[] readyArgs = ReflectCache.packArgs(readyKey);
        Method readyMethod = ReflectCache.resolveMethod(921451697839606945L, key);
        boolean ready;
        try {
          ready = (Boolean) readyMethod.invoke(this, readyArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Both messages take the state as their only argument; when the flag is off and the key
        // non-negative the second assignment below always runs, so it replaces the first even when
        // ready is true.
        if (ready) {
          result = IdeBundle.message(decrypt(-481420110 + -(char) -29367, 481420110 + (char) -30200, (int) key),
            new Object[]{state});
        }
        if (!ready || (key >= 0L && flag == 0)) {
          result = IdeBundle.message(decrypt(-481420110 + -(char) -29366, 481420110 + 16129, (int) key),
            new Object[]{state});
        }
      }

      // A null result is reported through index 3 only for a positive key; with key 0 or below a
      // null result is returned as is.
      if (key > 0L && result == null) {
        Object[] reportArgs = ReflectCache.packArgs(3);
        Method reportNull = ReflectCache.resolveMethod(922041575663461440L, key);
        try {
          reportNull.invoke(null, reportArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads an object from a field of this and returns the Boolean from a method called on it with
   * the derived key.
   */
  public boolean isReady(long key) {
    try {
      long derivedKey = key ^ 0x26a3dd30c5e2L;
      Object target = ReflectCache.resolveField(-8168978039382397341L, key).get(this);
      Object[] args = ReflectCache.packArgs(derivedKey);
      Method method = ReflectCache.resolveMethod(-8507501220660419962L, key);
      try {
        return (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Starts a new subscription for id: a request built from id yields a ChannelHandle, subscribing
   * this to it yields a future, and that future is stored; a ReflectionFailure from any of these
   * steps is wrapped instead and passed to an update method of this.
   */
  public void setState(@NotNull String id, long key) {
    try {
      long requestKey = key ^ 0x66e6c4577dffL;
      long channelKey = key ^ 0x403746640e99L;
      long failureKey = key ^ 0xbc6fc1491f3L;
      long stateKey = key ^ 0x68d1c163bba6L;
      boolean flag = ControlFlow.enabled();
      // A null id is reported through index 4 before any other work.
      if (id == null) {
        Object[] reportArgs = ReflectCache.packArgs(4);
        Method reportNull = ReflectCache.resolveMethod(-7881915275716691434L, key);
        try {
          reportNull.invoke(null, reportArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Object target = this;
      boolean request = true;
      if (key <= 0L) {
        if ((Future<?>) target != null) {
          request = false;
        }
      } else if (flag) {
        // The field read here is the one the new future is written to at the end, so each call
        // checks the future stored by the previous call.
        target = ReflectCache.resolveField(-7882381337185809041L, key).get(target);
        if ((Future<?>) target != null) {
          // Cancel the previous request unless it has already finished
          Object previous = ReflectCache.resolveField(-7882381337185809041L, key).get(this);
          Object[] doneArgs = ReflectCache.packArgs();
          Method doneCheck = ReflectCache.resolveMethod(-7522956848643110440L, key);
          boolean done;
          try {
            done = (Boolean) doneCheck.invoke(previous, doneArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (!done) {
            Object current = ReflectCache.resolveField(-7882381337185809041L, key).get(this);
            // Passing true lets the cancel interrupt a running task, as Future.cancel(true) does.
            Object[] cancelArgs = ReflectCache.packArgs(true);
            Method cancel = ReflectCache.resolveMethod(-7521422539344926734L, key);
            try {
              cancel.invoke(current, cancelArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        }
        // Reset so the request step reads its holder field from this, not from the previous
        // future.
        target = this;
      }

      ReflectionFailure failure;
      try {
        if (request) {
          Object holder = ReflectCache.resolveField(-7881995291254246817L, key).get(target);
          Object[] requestArgs = ReflectCache.packArgs(requestKey, id);
          Method requestMethod = ReflectCache.resolveMethod(-7650233658109019096L, key);
          try {
            // The request result becomes target and is cast to ChannelHandle next; a result of
            // another type fails with ClassCastException, which is not the ReflectionFailure
            // caught below.
            target = requestMethod.invoke(holder, requestArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        ChannelHandle handle = (ChannelHandle) target;
        Object[] subscribeArgs = ReflectCache.packArgs(handle, channelKey);
        Method subscribe = ReflectCache.resolveMethod(-7882045074204913799L, key);
        Object future;
        try {
          future = subscribe.invoke(this, subscribeArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Storing the future here is what lets the next setState or dispose find and cancel it.
        ReflectCache.resolveField(-7882381337185809041L, key).set(this, future);
        return;
      } catch (ReflectionFailure ex) {
        failure = ex;
      }

      // Reached only through the ReflectionFailure catch; the wrapped failure and a derived key
      // are handed to an update method so the failure ends up in the component's state instead of
      // being thrown.
      Object[] failureArgs = ReflectCache.packArgs(failure, failureKey);
      Method wrap = ReflectCache.resolveMethod(-7651298940769717172L, key);
      Object wrapped;
      try {
        wrapped = wrap.invoke(null, failureArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] updateArgs = ReflectCache.packArgs(stateKey, wrapped);
      Method update = ReflectCache.resolveMethod(-7882284954894832823L, key);
      try {
        update.invoke(this, updateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a boolean field of this read through ReflectCache.
   */
  public boolean isDisposed(long key) {
    try {
      return ReflectCache.resolveField(8588678423747442518L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean isVisible(long key) {
    try {
      return ReflectCache.resolveField(-6268465873278603473L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void dispose(long key) {
    try {
      long derivedKey = key ^ 0x4eeecf900ff8L;
      boolean skipCancel = ControlFlow.bypassed();
      // The field is read anew for the null check, the done check and the cancel, so each step
      // looks up the current value.
      if (!skipCancel && (Future<?>) ReflectCache.resolveField(-5209961619235395519L, key).get(this) != null) {
        Object pendingFuture = ReflectCache.resolveField(-5209961619235395519L, key).get(this);
        Object[] doneArgs = ReflectCache.packArgs();
        Method doneCheck = ReflectCache.resolveMethod(-5568895588422374154L, key);
        boolean done;
        try {
          done = (Boolean) doneCheck.invoke(pendingFuture, doneArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (!done) {
          Object current = ReflectCache.resolveField(-5209961619235395519L, key).get(this);
          Object[] cancelArgs = ReflectCache.packArgs(true);
          Method cancel = ReflectCache.resolveMethod(-5570721422647786788L, key);
          try {
            cancel.invoke(current, cancelArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }

      Object[] factoryArgs = ReflectCache.packArgs();
      Method factory = ReflectCache.resolveMethod(-5659715725998015542L, key);
      Object cancellation;
      try {
        // A null receiver means the factory is a static method.
        cancellation = factory.invoke(null, factoryArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] updateArgs = ReflectCache.packArgs(cancellation, true, derivedKey);
      Method update = ReflectCache.resolveMethod(-5209905894537578830L, key);
      try {
        update.invoke(this, updateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void fireChanged(long key) {
    try {
      ((Collection) ReflectCache.resolveField(8513896112102696297L, key).get(this))
        .forEach((Consumer<StateListener>) stateListener -> {
          try {
            long lambdaKey = 124920344608059L;
            Object[] notifyArgs = ReflectCache.packArgs(lambdaKey ^ 0x6cd03ce7fa03L, this);
            Method notifyMethod = ReflectCache.resolveMethod(-481882645802309507L, lambdaKey);
            try {
              notifyMethod.invoke(stateListener, notifyArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Reports a null argument (or a null result for index 3)
  private static void fail(int index) {
    // Fixed key for every table lookup in this method, independent of any caller's key.
    long key = 117615605495798L;
    boolean flag = ControlFlow.enabled();
    String format;
    // Index 3 (a null result from getDisplayName) selects its own format; indexes 0, 1, 2 and 4
    // share the default one.
    switch (index) {
      case 3:
        format = decrypt(2073920610 - 21539, 2073920610 - 31747, (int) key);
        break;
      default:
        format = decrypt(2073920610 - 21540, 2073920610 - (char) -32232, (int) key);
        break;
    }

    // With the flag on, index 3 gets two arguments and every other index three; the switches below
    // write exactly those slots when the flag is on.
    int length = index;
    if (flag) {
      length = index == 3 ? 2 : 3;
    }
    Object[] formatArgs = new Object[length];

    if (flag) {
      switch (index) {
        case 1:
        case 2:
          formatArgs[0] = decrypt(2073920610 - 21553, 2073920610 - 6302, (int) key);
          break;
        case 3:
          formatArgs[0] = decrypt(2073920610 - 21552, -2073920610 - -24091, (int) key);
          break;
        case 4:
          formatArgs[0] = decrypt(2073920610 - 21551, 2073920610 - 17425, (int) key);
          break;
        default:
          formatArgs[0] = decrypt(2073920610 - 21554, -2073920610 - -3297, (int) key);
          break;
      }
    }

    // Switch cases fall through when the flag is off, so later assignments overwrite earlier ones;
    // with the flag on each case breaks after one write.
    switch (index) {
      default:
        formatArgs[1] = decrypt(2073920610 - 21550, -2073920610 - -13918, (int) key);
        if (flag) {
          break;
        }
      case 3:
        formatArgs[1] = decrypt(2073920610 - 21549, -2073920610 - -13516, (int) key);
    }

    // With the flag on, example index 4: slot 0 from case 4, slot 1 from the default branch above,
    // slot 2 from case 4 here; index 3 breaks at its case without writing slot 2, matching its
    // two-slot array.
    switch (index) {
      default:
        formatArgs[2] = decrypt(2073920610 - 21548, -2073920610 - -15979, (int) key);
        if (flag) {
          break;
        }
      case 1:
        formatArgs[2] = decrypt(2073920610 - 21547, -2073920610 - -9911, (int) key);
        if (flag) {
          break;
        }
      case 2:
        formatArgs[2] = decrypt(2073920610 - 21562, 2073920610 - 7303, (int) key);
        if (flag) {
          break;
        }
      case 3:
        if (flag) {
          break;
        }
      case 4:
        formatArgs[2] = decrypt(2073920610 - 21561, -2073920610 - -23595, (int) key);
    }

    // String.format ignores any argument the format does not use.
    String message = String.format(format, formatArgs);
    RuntimeException exception;
    // IllegalStateException for the null-result case, IllegalArgumentException for null arguments.
    switch (index) {
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // Decodes one entry of the string table on first use and caches it
  private static String decrypt(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffff87ce select the entry, so several id and key pairs
    // can map to the same slot.
    int index = (id ^ key ^ 0xffff87ce) & 0xffff;
    if (DECRYPTED_STRINGS[index] == null) {
      char[] chars = ENCRYPTED_STRINGS[index].toCharArray();
      // The low byte of the first character indexes KEY_TABLE, which has 256 entries, so the index
      // is always in range.
      int offset = KEY_TABLE[chars[0] & 0xff];
      int mixed = seed ^ key;
      // Even positions start from the low byte of seed ^ key and odd positions from its second
      // byte, each reduced by the offset and wrapped into 0..255; for example a byte of 10 with
      // offset 20 gives -10 + 256 = 246.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the decoded character, so each key
          // depends on all earlier characters of its parity; for example 1 rotates to 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Cached and interned, so later calls for the same slot return the same instance without
      // decoding again.
      DECRYPTED_STRINGS[index] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[index];
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the throwable leaves unchanged even when it is checked; the
    // declared return type lets callers write throw rethrow(x), so the compiler treats each call
    // site as ending in a throw.
    throw (T) thrown;
  }
}
