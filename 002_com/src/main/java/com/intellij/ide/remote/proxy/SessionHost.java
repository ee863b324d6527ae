/*
 * Builds and runs the host side of a remote session. The constructor records flags from the
 * session state, creates a RemoteController, collects settings items, seeds each item's id as
 * false in an option map, then pushes three derived option values. Callers flip options with
 * setOption and read them with hasOption. start() turns the entries set to true into a list, asks
 * the controller to connect or reconnect depending on the connection mode, and reports the outcome
 * from a handler attached to the returned future. Most member and library calls go through
 * ReflectCache handles picked by a numeric id plus a key, and text comes from a static table
 * through decryptString.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.AccountStore;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.consent.ui.ClientConnection;
import com.intellij.ide.remote.connection.ConnectionMode;
import com.intellij.ide.remote.events.ConnectEvent;
import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.dialog.RemoteController;
import com.intellij.ide.dialog.SessionState;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.remoting.results.ConnectResult;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class SessionHost extends SessionHostBase implements Listener {
  /**
   * Assigned as the last step of the static initializer, after both string tables exist. start()
   * logs its already-active error through a Logger-typed static field resolved by ReflectCache.
   */
  private static final Logger LOG;
  /**
   * True when the ClientContext given to the constructor equals the one the session state reports
   * at construction time. It is computed once and is fixed for the object's life.
   */
  private final boolean unchanged;
  /**
   * Result of the session state's boolean query for the constructor's ClientContext, captured once
   * during construction.
   */
  private final boolean enabled;

  /**
   * Kept from the constructor argument. start() reads an object from a resolved field of this and
   * passes it as the second argument of the call that attaches the outcome handler.
   */
  @NotNull private final Executor executor;
  /**
   * Declared with the RemoteController type and not final. The constructor stores its new
   * controller through a field handle resolved by ReflectCache, not through a direct assignment.
   */
  @NotNull private RemoteController sessionState;
  /**
   * collectTips calls getSubscriptionFormId and areSubscriptionTipsAvailable on an
   * ApplicationInfoEx value read from a resolved field.
   */
  @NotNull private final ApplicationInfoEx applicationInfo;

  /**
   * Insertion-ordered map from option id to flag. A list built from its entries follows the order
   * in which ids were first added. Under the LinkedHashMap rule, putting an existing key again
   * replaces its value but keeps its original position.
   */
  private final Map<String, Boolean> entries = new LinkedHashMap<>();
  /**
   * Settings items collected once in the constructor from the client context and the session
   * state.
   */
  private final List<SettingsItem> items;
  /**
   * Result of a static readiness check over the client context and session state, captured once in
   * the constructor.
   */
  private final boolean ready;
  /**
   * Holds 22 still-encoded entries produced by the static initializer. decryptString reads an
   * entry by cache index the first time that index is asked for.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled decoded copies with the same indexing as encryptedStrings. A null slot means
   * that entry has not been decoded yet.
   */
  private static final String[] decryptedStrings;

  // Unpacks the string table that decryptString reads from.
  static {
    // The output table has 22 slots and count is the next free slot, so the packed data must hold
    // no more than 22 chunks.
    String[] decoded = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Each chunk is preceded by a char whose code gives the chunk length. The initial '5' has code
    // 53, so the first chunk is 53 chars long.
    char chunkLength = '5';
    int offset = -1;
    // The label lets the inner switch jump straight back here to read the next chunk without
    // leaving the initializer.
    decode:
    while (true) {
      // Seed for the first source. The second source switches to 126 (set just before its first
      // chunk is cut).
      int xorKey = 83;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // A mode of -1 marks the first source: its branch either continues with the next chunk or
      // switches to the second source. A mode of 0 marks the second source, whose end finishes
      // decoding.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int end = charCount;
        char[] target = chars;
        int seed = xorKey;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        // pending alternates the loop's work. When it is nonzero, the loop checks whether every
        // char has been handled. When it is zero, the loop XORs the char at index and advances.
        while (true) {
          if (pending != 0) {
            if (end <= index) {
              // Once index reaches the chunk length, every char has been XORed. The chunk is
              // interned and stored in the next slot.
              String value = new String(target).intern();
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  // After a chunk is stored, offset moves past it. If data remains, the char at
                  // the new offset gives the next chunk length, and the offset++ at the top of
                  // decode skips that length char.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // The end of the second source leaves the decode loop, so the table is published
                  // right after.
                  break decode;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decode;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0015';
                  offset = -1;
                  break;
              }
              xorKey = 126;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int stepKey = seed;
          char[] source = target;
          int position = index;
          while (true) {
            char[] output = source;
            int outputIndex = position;
            int charKey = stepKey;
            char original = source[position];
            int mask;
            // The mask cycles through seven values by position, and each char is XORed with seed ^
            // mask. With seed 83 at position 0 the mask is 82, so the key is 83 ^ 82 = 1 and only
            // the char's lowest bit flips.
            switch (index % 7) {
              case 0:
                mask = 82;
                break;
              case 1:
                mask = 97;
                break;
              case 2:
                mask = 31;
                break;
              case 3:
                mask = 76;
                break;
              case 4:
                mask = 103;
                break;
              case 5:
                mask = 10;
                break;
              default:
                mask = 72;
                break;
            }
            // XOR is its own inverse, so the same step turns stored chars back into text; the
            // chunk's array is rewritten in place.
            output[outputIndex] = (char) (original ^ (charKey ^ mask));
            index++;
            if (seed != 0) {
              pending = 1;
              break;
            }
            stepKey = seed;
            source = target;
            position = seed;
          }
        }
      }
    }
    // Assigned only after decoding ends. decryptedStrings starts with every slot null, so each
    // entry is decoded on first use.
    encryptedStrings = decoded;
    decryptedStrings = new String[22];
    LOG = Logger.getInstance(SessionHost.class);
  }

  // Members are reached through reflective handles resolved from the key.
  public SessionHost(@NotNull long rMethod, @NotNull AccountStore storage, @NotNull ClientContext clientContext, @NotNull SessionState state, @NotNull ClientConnection connection, @NotNull Executor executor, @NotNull ApplicationInfoEx applicationInfo, @NotNull ClientSession2 clientSession2) {
    // The base class receives rMethod XORed with a fixed constant. Each local key below is rMethod
    // XORed with its own constant, so one incoming value yields every per-call key.
    super(storage, clientContext, state, connection, rMethod ^ 0x5fc05fa054a7L, clientSession2);
    // Equal to the value passed to super. It is computed again here next to the other derived
    // keys.
    long superKey = rMethod ^ 0x5fc05fa054a7L;
    long currentKey = rMethod ^ 0x23415febecb2L;
    long enabledKey = rMethod ^ 0x22247f1cbfd9L;
    long controllerKey = rMethod ^ 0x294063bed19cL;
    long itemsKey = rMethod ^ 0x7fb79f77b6a0L;
    long readyKey = rMethod ^ 0x603593ee3518L;
    long refreshKey = rMethod ^ 0x64de46a604f5L;
    // The checks map to parameter order as indices 0 to 6; executor, for example, is index 4.
    // reportNull throws IllegalArgumentException for these indices, so construction stops at the
    // first null argument before any field is set.
    if (storage == null) {
      reportNull(0);
    }

    if (clientContext == null) {
      reportNull(1);
    }

    if (state == null) {
      reportNull(2);
    }

    if (connection == null) {
      reportNull(3);
    }

    if (executor == null) {
      reportNull(4);
    }

    if (applicationInfo == null) {
      reportNull(5);
    }

    if (clientSession2 == null) {
      reportNull(6);
    }

    // Each reflective call unwraps InvocationTargetException to its cause, and the outer catch
    // rethrows any throwable unchecked. Callers therefore see the original exception type from
    // whatever the handle invoked.
    try {
      Object[] currentArgs = ReflectCache.packArgs(currentKey);
      // Resolved from a fixed id and rMethod, then invoked on state with only currentKey. The
      // result is cast to ClientContext.
      Method currentMethod = ReflectCache.resolveMethod(2818685161971662659L, rMethod);
      ClientContext current;
      try {
        current = (ClientContext) currentMethod.invoke(state, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The object equals contract makes x.equals(null) false, so a null context from state leaves
      // unchanged false.
      this.unchanged = clientContext.equals(current);
      Object[] enabledArgs = ReflectCache.packArgs(clientContext, enabledKey);
      Method enabledMethod = ReflectCache.resolveMethod(2869379336877948679L, rMethod);
      boolean isEnabled;
      try {
        // The result is unboxed from Boolean, so a null return from the handle would throw
        // NullPointerException here.
        isEnabled = (Boolean) enabledMethod.invoke(state, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.enabled = isEnabled;
      this.executor = executor;
      // The controller is built directly from the connection, the state, controllerKey and the
      // client context. It is then stored through a resolved field handle.
      RemoteController controller = new RemoteController(connection, state, controllerKey, clientContext);
      ReflectCache.resolveField(2742928518573791946L, rMethod).set(this, controller);
      this.applicationInfo = applicationInfo;
      // The arguments (clientContext, itemsKey, state) match collectTips's parameter list. The
      // returned list is kept in items before the option map is seeded from a list field.
      Object[] itemArgs = ReflectCache.packArgs(clientContext, itemsKey, state);
      Method itemsMethod = ReflectCache.resolveMethod(2743337051071725781L, rMethod);
      List collected;
      try {
        collected = (List) itemsMethod.invoke(this, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.items = collected;
      ((List) ReflectCache.resolveField(2743577606926888626L, rMethod).get(this)).forEach((Consumer<SettingsItem>) item -> {
        try {
          // The lambda uses its own fixed key for its handles instead of one derived from rMethod.
          long lambdaKey = 106683753136737L;
          Object optionMap = ReflectCache.resolveField(-9119027542497256080L, lambdaKey).get(this);
          Object[] idArgs = ReflectCache.packArgs();
          Method idMethod = ReflectCache.resolveMethod(-9118241831396801763L, lambdaKey);
          Object itemId;
          try {
            itemId = idMethod.invoke(item, idArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] putArgs = ReflectCache.packArgs(itemId, Boolean.valueOf(false));
          Method putMethod = ReflectCache.resolveMethod(-8991443140144719413L, lambdaKey);
          try {
            putMethod.invoke(optionMap, putArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          // Consumer.accept cannot throw checked exceptions, so the lambda funnels every throwable
          // through sneakyThrow to rethrow it unchanged.
          throw sneakyThrow(thrown);
        }
      });
      Object[] readyArgs = ReflectCache.packArgs(readyKey, clientContext, state);
      Method readyMethod = ReflectCache.resolveMethod(2826395498787205268L, rMethod);
      boolean isReady;
      try {
        // Invoked with a null target, so it is a static method taking readyKey, the client context
        // and the state. Its Boolean result is unboxed into ready.
        isReady = (Boolean) readyMethod.invoke(null, readyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.ready = isReady;
      // Runs last, with only refreshKey, which matches refreshState(long). By then every final
      // field is assigned and the option map is seeded, and refreshState reads boolean fields of
      // this.
      Object[] refreshArgs = ReflectCache.packArgs(refreshKey);
      Method refreshMethod = ReflectCache.resolveMethod(2743289626159417162L, rMethod);
      try {
        refreshMethod.invoke(this, refreshArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Pushes three option values through one setter, resolved by the same id each time and called
   * with setKey. The first value is a static conversion of a field of this, the second is an
   * Integer and the third is a Boolean. When controlFlags() returns null, the second is 30 if a
   * flag field is true and null if it is false, and the third is the OR of two boolean fields.
   */
  private void refreshState(long key) {
    try {
      long setKey = key ^ 0x6cb4bbadede2L;
      // Only tested for null in this method; its contents are never read. A non-null result makes
      // the second value 1 or 0 and lets the first boolean field alone decide the third.
      int[] flags = OptionKey.controlFlags();
      Object firstOption = ReflectCache.resolveField(2514886420215518063L, key).get(null);
      Object[] valueArgs = ReflectCache.packArgs(ReflectCache.resolveField(2514769538935024199L, key)
          .get(this));
      Method valueMethod = ReflectCache.resolveMethod(2542831640708183952L, key);
      Object firstValue;
      try {
        firstValue = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first option is paired with the value computed from a field of this by a static
      // method, and the pair is set on this.
      Object[] firstArgs = ReflectCache.packArgs(firstOption, firstValue, setKey);
      Method setMethod = ReflectCache.resolveMethod(2576091234109073844L, key);
      int[] activeFlags;
      try {
        setMethod.invoke(this, firstArgs);
        activeFlags = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OptionKey secondOption;
      Integer secondValue;
      resolveSecond:
      {
        int flagValue;
        try {
          secondOption = (OptionKey) ReflectCache.resolveField(2544704453403514274L, key).get(null);
          // The flag is turned into 1 or 0. Example with controlFlags() null: a true flag becomes
          // 30 below, and a false flag breaks out with a null value.
          flagValue = ReflectCache.resolveField(2514324558105404777L, key).getBoolean(this) ? 1 : 0;
          if (activeFlags == null) {
            if (flagValue == 0) {
              secondValue = null;
              break resolveSecond;
            }
            flagValue = 30;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        // Reached with the raw 1 or 0 when flags are non-null, or with 30 when they are null and
        // the flag is true.
        secondValue = flagValue;
      }
      OptionKey thirdOption;
      boolean enabledValue;
      resolveEnabled:
      {
        enabledTrue:
        {
          IllegalStateException failure;
          IllegalStateException rethrown;
          failed:
          {
            try {
              Object[] secondArgs = ReflectCache.packArgs(secondOption, (Object) secondValue, setKey);
              Method secondMethod = ReflectCache.resolveMethod(2576091234109073844L, key);
              try {
                secondMethod.invoke(this, secondArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              thirdOption = (OptionKey) ReflectCache.resolveField(2514968581313164321L, key).get(null);
              enabledValue = ReflectCache.resolveField(2514324558105404777L, key).getBoolean(this);
              // With flags non-null, the first boolean field is used as the third value as read.
              if (activeFlags != null) {
                break resolveEnabled;
              }
              // With flags null, a true first field gives true without reading the second field.
              if (enabledValue) {
                break enabledTrue;
              }
            } catch (IllegalStateException e) {
              try {
                throw passThrough(e);
              } catch (IllegalStateException nested) {
                failure = nested;
                break failed;
              }
            }
            try {
              try {
                // Reached only when the first field is false and flags are null. The second field
                // then decides, and if both are false the value is false.
                enabledValue = ReflectCache.resolveField(2514368661638303857L, key).getBoolean(this);
                if (activeFlags != null) {
                  break resolveEnabled;
                }
              } catch (IllegalStateException e) {
                failure = e;
                break failed;
              }
              if (enabledValue) {
                break enabledTrue;
              }
            } catch (IllegalStateException e) {
              rethrown = e;
              throw passThrough(rethrown);
            }
            enabledValue = false;
            break resolveEnabled;
          }
          // passThrough returns its argument, so this chain of catches ends by throwing the same
          // exception instance that was first caught.
          try {
            throw passThrough(failure);
          } catch (IllegalStateException e) {
            rethrown = e;
          }
          throw passThrough(rethrown);
        }
        enabledValue = true;
      }
      // The third option is set last, with the boxed OR result or the direct field value.
      Object[] thirdArgs = ReflectCache.packArgs(thirdOption, Boolean.valueOf(enabledValue), setKey);
      Method thirdMethod = ReflectCache.resolveMethod(2576091234109073844L, key);
      try {
        thirdMethod.invoke(this, thirdArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts the session. If the status reports it is already active, it logs an error and throws
   * IllegalStateException without connecting. Otherwise it returns the future from the
   * controller's connect or reconnect call with an outcome handler attached. The returned future
   * completes with null when the handler finishes, or exceptionally if the handler throws.
   */
  @Override
  public CompletionStage<Void> start() {
    try {
      // A fixed key for this method. Each derived key is the same base XORed with a different
      // constant.
      long key = 113278332392803L;
      long statusKey = key ^ 0x32438f091dbL;
      long activeKey = key ^ 0x4f82c1d6c005L;
      long stepKey = key ^ 0x1586a0499971L;
      long modeKey = key ^ 0x2724f3318e10L;
      long reconnectKey = key ^ 0x4e0b6759f5b8L;
      long connectKey = key ^ 0x1fa6ff81fe7bL;
      // The status comes from a method on this, given a static field value and statusKey, and is
      // cast to SessionStatus.
      Object[] statusArgs = ReflectCache.packArgs(ReflectCache.resolveField(6277497582315149206L, key)
          .get(null), statusKey);
      Method statusMethod = ReflectCache.resolveMethod(6281945887706949341L, key);
      Object statusValue;
      try {
        statusValue = statusMethod.invoke(this, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SessionStatus status = (SessionStatus) statusValue;
      Object[] activeArgs = ReflectCache.packArgs(activeKey);
      Method activeMethod = ReflectCache.resolveMethod(6274162637245997337L, key);
      boolean alreadyActive;
      try {
        alreadyActive = (Boolean) activeMethod.invoke(status, activeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An active session aborts here: nothing is connected and no option is changed. The same
      // decoded text is both logged and used as the exception message.
      if (alreadyActive) {
        String message = decryptString(-1429973700 + -(char) -8941, 1430104770 - (char) -11189, (int) key);
        ((Logger) ReflectCache.resolveField(6230360705004287573L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }
      Object optionMap = ReflectCache.resolveField(6228674832515746418L, key).get(this);
      Object[] entrySetArgs = ReflectCache.packArgs();
      Method entrySetMethod = ReflectCache.resolveMethod(6070595946861947138L, key);
      Object entrySet;
      try {
        entrySet = entrySetMethod.invoke(optionMap, entrySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectCache.packArgs();
      Method streamMethod = ReflectCache.resolveMethod(6275542371333385997L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entrySet, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The filter keeps entries whose value is true. The predicate unboxes the value, so an entry
      // holding null would throw NullPointerException while the stream runs.
      Object[] filterArgs = ReflectCache.packArgs((Predicate<Map.Entry>) entry -> {
        try {
          long lambdaKey = 33954994907887L;
          Object[] valueArgs = ReflectCache.packArgs();
          Method valueMethod = ReflectCache.resolveMethod(-1462320627195096649L, lambdaKey);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method filterMethod = ReflectCache.resolveMethod(6104233712152800464L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each kept entry is mapped to its key, giving the ids that are switched on in map order.
      // Example: a map {a=true, b=false, c=true} yields [a, c].
      Object[] mapArgs = ReflectCache.packArgs((Function<Map.Entry, String>) entry -> {
        try {
          long lambdaKey = 99595177720236L;
          Object[] keyArgs = ReflectCache.packArgs();
          Method keyMethod = ReflectCache.resolveMethod(8714588941309473647L, lambdaKey);
          Object entryKey;
          try {
            entryKey = keyMethod.invoke(entry, keyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String) entryKey;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method mapMethod = ReflectCache.resolveMethod(6099236963671304570L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listArgs = ReflectCache.packArgs();
      Method listMethod = ReflectCache.resolveMethod(6104012268344587801L, key);
      List enabledOptions;
      try {
        enabledOptions = (List) listMethod.invoke(mapped, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean modeMatches;
      try {
        // A step option is set on this, with a value from a static no-arg method, before the mode
        // is read and before the lock is taken.
        Object stepOption = ReflectCache.resolveField(6272503053542406190L, key).get(null);
        Object[] stepValueArgs = ReflectCache.packArgs();
        Method stepValueMethod = ReflectCache.resolveMethod(6274835549807354768L, key);
        Object stepValue;
        try {
          stepValue = stepValueMethod.invoke(null, stepValueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] stepArgs = ReflectCache.packArgs(stepOption, stepValue, stepKey);
        Method stepMethod = ReflectCache.resolveMethod(6292483494655679783L, key);
        try {
          stepMethod.invoke(this, stepArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] modeArgs = ReflectCache.packArgs(modeKey);
        Method modeMethod = ReflectCache.resolveMethod(6272404568176572628L, key);
        Object mode;
        try {
          mode = modeMethod.invoke(status, modeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The mode returned by the status is compared by reference with a static ConnectionMode
        // field, not with equals.
        modeMatches = mode == (ConnectionMode) ReflectCache.resolveField(6280019055326534817L, key).get(null);
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      boolean matched = modeMatches;
      CompletableFuture completion;
      // Choosing the connect call and attaching the handler happen while holding the monitor of a
      // SessionState-typed field. They are serialized with any other code that synchronizes on
      // that same object.
      synchronized ((SessionState) ReflectCache.resolveField(6274465519541397454L, key).get(this)) {
        CompletableFuture connectFuture;
        // When the mode matches, the controller call gets only reconnectKey and the enabled list
        // is not used. Otherwise the list of enabled option ids is passed along with connectKey.
        if (matched) {
          Object controller = ReflectCache.resolveField(6230390439068002988L, key).get(this);
          Object[] connectArgs = ReflectCache.packArgs(reconnectKey);
          Method connectMethod = ReflectCache.resolveMethod(6332614281177904946L, key);
          try {
            connectFuture = (CompletableFuture) connectMethod.invoke(controller, connectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object controller = ReflectCache.resolveField(6230390439068002988L, key).get(this);
          Object[] connectArgs = ReflectCache.packArgs(enabledOptions, connectKey);
          Method connectMethod = ReflectCache.resolveMethod(6332371703280876764L, key);
          try {
            connectFuture = (CompletableFuture) connectMethod.invoke(controller, connectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        CompletableFuture connectStage = connectFuture;
        // On success the handler records an event chosen by the mode match, reports the result,
        // then calls a finish method with an option and null. On error it reports the result with
        // a null ConnectResult, then reports a failure value built from the error. In both cases
        // it returns null for the Void stage.
        Object[] handleArgs = ReflectCache.packArgs((BiFunction<ConnectResult, Throwable, Void>) (connectResult, error) -> {
          try {
            long lambdaKey = 68858389486227L;
            long eventKey = lambdaKey ^ 0x4373016d70a7L;
            long reportKey = lambdaKey ^ 0x4c205d529681L;
            long finishKey = lambdaKey ^ 0x191e87ebf3eaL;
            long failureKey = lambdaKey ^ 0x219875be15daL;
            // A non-null controlFlags() result jumps straight to the failure report, even when
            // error is null.
            int[] flags = OptionKey.controlFlags();
            handled:
            {
              IllegalStateException failure;
              failed:
              {
                IllegalStateException caught;
                IllegalStateException rethrown;
                rethrow:
                {
                  try {
                    if (flags != null) {
                      break handled;
                    }
                    // A non-null error skips the success path and goes to the null-result report.
                    if (error != null) {
                      break failed;
                    }
                  } catch (IllegalStateException e) {
                    try {
                      throw passThrough(e);
                    } catch (IllegalStateException nested) {
                      caught = nested;
                      break rethrow;
                    }
                  }
                  ConnectEvent event;
                  eventChosen:
                  {
                    otherEvent:
                    {
                      try {
                        try {
                          // The same matched flag that chose reconnect also picks which static
                          // ConnectEvent is recorded.
                          if (!matched) {
                            break otherEvent;
                          }
                        } catch (IllegalStateException e) {
                          caught = e;
                          break rethrow;
                        }
                        event = (ConnectEvent) ReflectCache.resolveField(6347637933276117182L,
                            lambdaKey).get(null);
                        break eventChosen;
                      } catch (IllegalStateException e) {
                        rethrown = e;
                        throw passThrough(rethrown);
                      }
                    }
                    event = (ConnectEvent) ReflectCache.resolveField(6406545806495177130L,
                        lambdaKey).get(null);
                  }
                  try {
                    // The success steps run in a fixed order: record the event, then report the
                    // result option built from connectResult, then call finish.
                    Object[] eventArgs = ReflectCache.packArgs(eventKey, event);
                    Method eventMethod = ReflectCache.resolveMethod(6407161695755809525L, lambdaKey);
                    try {
                      eventMethod.invoke(this, eventArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object resultOption = ReflectCache.resolveField(6412054866598410206L, lambdaKey)
                        .get(null);
                    Object[] resultArgs = ReflectCache.packArgs(connectResult);
                    Method resultMethod = ReflectCache.resolveMethod(6405090613262511800L, lambdaKey);
                    Object resultValue;
                    try {
                      resultValue = resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] reportArgs = ReflectCache.packArgs(resultOption, resultValue, reportKey);
                    Method reportMethod = ReflectCache.resolveMethod(6387016594621387479L, lambdaKey);
                    try {
                      reportMethod.invoke(this, reportArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The finish call reuses the static option field (same id) that the failure
                    // path reports under, passing null as its third argument.
                    Object[] finishArgs = ReflectCache.packArgs(finishKey,
                        ReflectCache.resolveField(6405637192931758120L, lambdaKey).get(null),
                        null);
                    Method finishMethod = ReflectCache.resolveMethod(6406735095343385196L, lambdaKey);
                    try {
                      finishMethod.invoke(this, finishArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flags != null) {
                      break failed;
                    }
                    // The success path ends here with null, which is the only value a Void handler
                    // can return.
                    return null;
                  } catch (IllegalStateException e) {
                    failure = e;
                    throw passThrough(failure);
                  }
                }
                try {
                  throw passThrough(caught);
                } catch (IllegalStateException e) {
                  rethrown = e;
                }
                throw passThrough(rethrown);
              }
              // On the error path, the result option is first reported with a value computed from
              // a null ConnectResult. Control then falls to the failure report below.
              try {
                Object emptyResultOption = ReflectCache.resolveField(6412054866598410206L, lambdaKey).get(null);
                Object[] emptyResultArgs = ReflectCache.packArgs(null);
                Method emptyResultMethod = ReflectCache.resolveMethod(6405090613262511800L, lambdaKey);
                Object emptyResultValue;
                try {
                  emptyResultValue = emptyResultMethod.invoke(null, emptyResultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] emptyReportArgs = ReflectCache.packArgs(emptyResultOption, emptyResultValue, reportKey);
                Method emptyReportMethod = ReflectCache.resolveMethod(6387016594621387479L, lambdaKey);
                try {
                  emptyReportMethod.invoke(this, emptyReportArgs);
                  break handled;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalStateException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            // The failure value comes from a static method given failureKey and the error. It is
            // reported under the option field shared with the finish call.
            Object failureOption = ReflectCache.resolveField(6405637192931758120L, lambdaKey).get(null);
            Object[] failureArgs = ReflectCache.packArgs(failureKey, error);
            Method failureMethod = ReflectCache.resolveMethod(6406696393833352261L, lambdaKey);
            Object failureValue;
            try {
              failureValue = failureMethod.invoke(null, failureArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failureReportArgs = ReflectCache.packArgs(failureOption, failureValue, reportKey);
            Method failureReportMethod = ReflectCache.resolveMethod(6387016594621387479L, lambdaKey);
            try {
              failureReportMethod.invoke(this, failureReportArgs);
              return null;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ReflectCache.resolveField(6230001619564434002L, key).get(this));
        Method handleMethod = ReflectCache.resolveMethod(6274913600981420053L, key);
        try {
          completion = (CompletableFuture) handleMethod.invoke(connectStage, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Returned after the lock is released. The handler may still run later, when the connect
      // future completes.
      return completion;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores the flag under the given name in a map field resolved with key. A later call with the
   * same name replaces the value, so the last call wins.
   */
  @Override
  public void setOption(String name, boolean p, long key) {
    try {
      Object optionMap = ReflectCache.resolveField(-7978456692254208700L, key).get(this);
      Object[] putArgs = ReflectCache.packArgs(name, Boolean.valueOf(p));
      Method putMethod = ReflectCache.resolveMethod(-7853260489283466753L, key);
      try {
        putMethod.invoke(optionMap, putArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Boolean.TRUE.equals returns true only for a stored true value. A missing name, a null value or
   * false all give false. The parameter p only selects the handles.
   */
  @Override
  public boolean hasOption(String name, long p) {
    try {
      Boolean expected = Boolean.TRUE;
      Object optionMap = ReflectCache.resolveField(-2716024199783463348L, p).get(this);
      Object[] lookupArgs = ReflectCache.packArgs(name);
      Method lookupMethod = ReflectCache.resolveMethod(-2864777685782067098L, p);
      Object value;
      try {
        value = lookupMethod.invoke(optionMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return expected.equals(value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a boolean field resolved from p and changes no state.
   */
  @Override
  public boolean isActive(long p) {
    try {
      return ReflectCache.resolveField(4903511034695161900L, p).getBoolean(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the settings items. It first prepares two items whose texts come from a message method,
   * then returns one of four results based on two boolean fields, the key's sign and the
   * subscription data: a static list, a list holding both items, a list from the application info
   * checks, or an empty list. Any path whose chosen list is null calls reportNull with 10, 11 or
   * 12, which throws IllegalStateException instead of returning null.
   */
  @NotNull
  private List collectTips(@NotNull ClientContext clientContext,
                           @NotNull long p, @NotNull SessionState sessionState) {
    try {
      long formatKey = p ^ 0x46cd2c616d94L;
      // Only tested for null here. A non-null result changes which branches run, as noted at each
      // check.
      int[] flags = OptionKey.controlFlags();
      try {
        // A null clientContext is reported as index 8, which throws IllegalArgumentException.
        // sessionState is checked, as index 9, only when p is positive.
        if (clientContext == null) {
          Object[] reportArgs = ReflectCache.packArgs(8);
          Method reportMethod = ReflectCache.resolveMethod(-8020862418764485571L, p);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      try {
        if (p > 0L && sessionState == null) {
          Object[] reportArgs = ReflectCache.packArgs(9);
          Method reportMethod = ReflectCache.resolveMethod(-8020862418764485571L, p);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      // The ids and message keys come from the decoded table. The first text takes one parameter:
      // the name returned by sessionState for clientContext.
      String firstId = decryptString(1761056520 - (char) -10214, 1761056520 - (char) -2008, (int) p);
      String firstMessageKey = decryptString(1761056520 - (char) -10213, 1760925450 + (char) -2666, (int) p);
      Object[] messageParams = new Object[1];
      Object[] nameArgs = ReflectCache.packArgs(clientContext);
      Method nameMethod = ReflectCache.resolveMethod(-7956486488322718810L, p);
      String name;
      try {
        name = (String) nameMethod.invoke(sessionState, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      messageParams[0] = name;
      // formatKey is passed between the message key and the parameter array. The second text below
      // is built the same way with an empty parameter array.
      Object[] messageArgs = ReflectCache.packArgs(firstMessageKey, formatKey, messageParams);
      Method messageMethod = ReflectCache.resolveMethod(-7871983665713572083L, p);
      String firstText;
      try {
        firstText = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SettingsItem firstItem = new SettingsItem(firstId, firstText);
      String secondId = decryptString(1761056520 - (char) -10212, -1761056520 - -(char) -26789, (int) p);
      Object[] secondMessageArgs = ReflectCache.packArgs(decryptString(1761056520 - (char) -10211,
          -1761056520 - -(char) -13317, (int) p), formatKey, new Object[0]);
      Method secondMessageMethod = ReflectCache.resolveMethod(-7871983665713572083L, p);
      String secondText;
      try {
        secondText = (String) secondMessageMethod.invoke(null, secondMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SettingsItem secondItem = new SettingsItem(secondId, secondText);
      IllegalStateException failure;
      IllegalStateException rethrown;
      failed:
      {
        Object holder;
        infoResolved:
        {
          infoFromHost:
          {
            boolean flagValue;
            decided:
            {
              whenReady:
              {
                IllegalStateException thirdFailure;
                IllegalStateException lastFailure;
                thirdStage:
                {
                  IllegalStateException secondFailure;
                  secondStage:
                  {
                    IllegalStateException firstFailure;
                    firstStage:
                    {
                      try {
                        // First boolean field: when true, control goes to the branch that may use
                        // the application info.
                        flagValue = ReflectCache.resolveField(-8020427473651476676L, p)
                            .getBoolean(this);
                        if (flags != null) {
                          break decided;
                        }
                        if (flagValue) {
                          break whenReady;
                        }
                      } catch (IllegalStateException e) {
                        try {
                          throw passThrough(e);
                        } catch (IllegalStateException nested) {
                          firstFailure = nested;
                          break firstStage;
                        }
                      }
                      try {
                        try {
                          // Reached when the first field is false. The second field is read, and
                          // when p is zero or negative it alone decides the branch taken below.
                          flagValue = ReflectCache.resolveField(-8020401243878661596L, p)
                              .getBoolean(this);
                          if (p <= 0L || flags != null) {
                            break decided;
                          }
                        } catch (IllegalStateException e) {
                          firstFailure = e;
                          break firstStage;
                        }
                        if (flagValue) {
                          break whenReady;
                        }
                      } catch (IllegalStateException e) {
                        secondFailure = e;
                        break secondStage;
                      }
                      // Both fields are false and p is positive, so a static no-arg list is
                      // returned. A null list goes to reportNull(10), which throws.
                      try {
                        List cloudTips;
                        try {
                          Object[] cloudArgs = ReflectCache.packArgs();
                          Method cloudMethod = ReflectCache.resolveMethod(-7924556993257623113L, p);
                          try {
                            cloudTips = (List) cloudMethod.invoke(null, cloudArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (cloudTips != null) {
                            return cloudTips;
                          }
                        } catch (IllegalStateException e) {
                          thirdFailure = e;
                          break thirdStage;
                        }
                        Object[] reportArgs = ReflectCache.packArgs(10);
                        Method reportMethod = ReflectCache.resolveMethod(-8020862418764485571L, p);
                        try {
                          reportMethod.invoke(null, reportArgs);
                          return cloudTips;
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (IllegalStateException e) {
                        lastFailure = e;
                        throw passThrough(lastFailure);
                      }
                    }
                    try {
                      throw passThrough(firstFailure);
                    } catch (IllegalStateException e) {
                      secondFailure = e;
                    }
                  }
                  try {
                    throw passThrough(secondFailure);
                  } catch (IllegalStateException e) {
                    thirdFailure = e;
                  }
                }
                try {
                  throw passThrough(thirdFailure);
                } catch (IllegalStateException e) {
                  lastFailure = e;
                }
                throw passThrough(lastFailure);
              }
              // With p negative, the holder stays this. With flags non-null, the code goes
              // straight to reading the application info field. Otherwise the first field is read
              // again to choose the branch.
              try {
                holder = this;
                if (p < 0L) {
                  break infoResolved;
                }
                if (flags != null) {
                  break infoFromHost;
                }
                flagValue = ReflectCache.resolveField(-8020427473651476676L, p).getBoolean(holder);
              } catch (IllegalStateException e) {
                throw passThrough(e);
              }
            }
            useApplicationInfo:
            {
              List tips;
              IllegalStateException tipsFailure;
              try {
                // A true flag leads to the application info checks. A false flag returns the
                // static list built from both items; for example, first field false and second
                // field true gives that pair list.
                if (flagValue) {
                  break useApplicationInfo;
                }
                Object[] listArgs = ReflectCache.packArgs(firstItem, secondItem);
                Method listMethod = ReflectCache.resolveMethod(-8020552535903608448L, p);
                try {
                  tips = (List) listMethod.invoke(null, listArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A null pair list goes to reportNull(11), which throws IllegalStateException.
                if (tips != null) {
                  return tips;
                }
              } catch (IllegalStateException e) {
                try {
                  throw passThrough(e);
                } catch (IllegalStateException nested) {
                  tipsFailure = nested;
                  throw passThrough(tipsFailure);
                }
              }
              try {
                Object[] reportArgs = ReflectCache.packArgs(11);
                Method reportMethod = ReflectCache.resolveMethod(-8020862418764485571L, p);
                try {
                  reportMethod.invoke(null, reportArgs);
                  return tips;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalStateException e) {
                tipsFailure = e;
              }
              throw passThrough(tipsFailure);
            }
            holder = this;
          }
          try {
            // The holder becomes the object in a resolved field and is then cast to
            // ApplicationInfoEx for the subscription checks.
            holder = ReflectCache.resolveField(-8020779735857114751L, p).get(holder);
          } catch (IllegalStateException e) {
            failure = e;
            break failed;
          }
        }
        subscriptionChecked:
        {
          List subscriptionTips;
          try {
            // With p positive, a non-null subscription form id leads to building the item list
            // below. A null id falls back to the static no-arg list, and if that list is also null
            // reportNull(12) throws.
            Object subscriptionFormId = ((ApplicationInfoEx) holder).getSubscriptionFormId();
            if (p > 0L) {
              if (subscriptionFormId != null) {
                break subscriptionChecked;
              }
              Object[] cloudArgs = ReflectCache.packArgs();
              Method cloudMethod = ReflectCache.resolveMethod(-7924556993257623113L, p);
              try {
                subscriptionFormId = cloudMethod.invoke(null, cloudArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            subscriptionTips = (List) subscriptionFormId;
            if (subscriptionTips != null) {
              return subscriptionTips;
            }
          } catch (IllegalStateException e) {
            failure = e;
            break failed;
          }
          try {
            Object[] reportArgs = ReflectCache.packArgs(12);
            Method reportMethod = ReflectCache.resolveMethod(-8020862418764485571L, p);
            try {
              reportMethod.invoke(null, reportArgs);
              return subscriptionTips;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            rethrown = e;
            throw passThrough(rethrown);
          }
        }
        // Fresh list filled below. With p non-negative and flags null, the second item is always
        // added, and the first is added before it only when subscription tips are available.
        // Example: available gives [first, second]; unavailable gives [second].
        ArrayList result = new ArrayList<>();
        itemsAdded:
        {
          addSecond:
          {
            IllegalStateException addFailure;
            try {
              boolean areSubscriptionTipsAvailable = ((ApplicationInfoEx) ReflectCache.resolveField(-8020779735857114751L,
                  p).get(this)).areSubscriptionTipsAvailable();
              // A negative p or non-null flags skip both additions, so an empty list is returned.
              if (p < 0L || flags != null) {
                break itemsAdded;
              }
              if (!areSubscriptionTipsAvailable) {
                break addSecond;
              }
            } catch (IllegalStateException e) {
              try {
                throw passThrough(e);
              } catch (IllegalStateException nested) {
                addFailure = nested;
                throw passThrough(addFailure);
              }
            }
            try {
              Object[] addArgs = ReflectCache.packArgs(firstItem);
              Method addMethod = ReflectCache.resolveMethod(-7923394454742746799L, p);
              try {
                addMethod.invoke(result, addArgs);
                break addSecond;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalStateException e) {
              addFailure = e;
            }
            throw passThrough(addFailure);
          }
          Object[] addArgs = ReflectCache.packArgs(secondItem);
          Method addMethod = ReflectCache.resolveMethod(-7923394454742746799L, p);
          try {
            ((Boolean) addMethod.invoke(result, addArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        try {
          if (p > 0L && result == null) {
            Object[] reportArgs = ReflectCache.packArgs(13);
            Method reportMethod = ReflectCache.resolveMethod(-8020862418764485571L, p);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return result;
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      // The recorded failure is rethrown as the same instance, since passThrough returns its
      // argument.
      try {
        throw passThrough(failure);
      } catch (IllegalStateException e) {
        rethrown = e;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a null argument (indices 0-9) or a null return value (indices 10-13) and throws it.
  private static void reportNull(int index) {
    long key = 93481531508212L;
    // A non-null result changes the array size and which entries are written. The notes below
    // trace the case where it is null.
    int[] flags = OptionKey.controlFlags();
    String format;
    // One format is used for indices 10 to 13 and another for all other indices.
    switch (index) {
      case 10:
      case 11:
      case 12:
      case 13:
        format = decryptString(1568383620 - (char) -1588, 1568383620 - (char) -17946, (int) key);
        break;
      default:
        format = decryptString(1568383620 - (char) -1591, 1568383620 - (char) -9895, (int) key);
    }

    int size;
    if (flags != null) {
      size = index;
    } else {
      switch (index) {
        case 10:
        case 11:
        case 12:
        case 13:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    if (flags == null) {
      // args[0] names the subject by index. Indices 2 and 9 share one entry, 10 to 13 share
      // another, and any index without a case, such as 0, takes the default entry.
      switch (index) {
        case 1:
          args[0] = decryptString(1568383620 - (char) -1586, -1568383620 - -(char) -18209, (int) key);
          break;
        case 2:
        case 9:
          args[0] = decryptString(1568383620 - (char) -1587, 1568383620 - (char) -13798, (int) key);
          break;
        case 3:
          args[0] = decryptString(1568383620 - (char) -1584, 1568383620 - (char) -20487, (int) key);
          break;
        case 4:
          args[0] = decryptString(1568383620 - (char) -1585, -1568383620 - -(char) -23314, (int) key);
          break;
        case 5:
          args[0] = decryptString(1568383620 - (char) -1582, -1568383620 - -(char) -4490, (int) key);
          break;
        case 6:
          args[0] = decryptString(1568383620 - (char) -1583, 1568383620 - (char) -23265, (int) key);
          break;
        case 7:
          args[0] = decryptString(1568383620 - (char) -1580, 1568383620 - (char) -2043, (int) key);
          break;
        case 8:
          args[0] = decryptString(1568383620 - (char) -1581, -1568383620 - -(char) -22422, (int) key);
          break;
        case 10:
        case 11:
        case 12:
        case 13:
          args[0] = decryptString(1568383620 - (char) -1578, 1568383620 - (char) -2209, (int) key);
          break;
        default:
          args[0] = decryptString(1568383620 - (char) -1589, -1568383620 - -(char) -16632, (int) key);
      }
    }

    switch (index) {
      case 10:
      case 11:
      case 12:
      case 13:
        // args[1] takes one entry for 10 to 13 and another for the rest. With flags non-null,
        // every index gets the first of these.
        args[1] = decryptString(1568383620 - (char) -1576, -1568383620 - -(char) -8555, (int) key);
        break;
      default:
        args[1] = decryptString(1568383620 - (char) -1579, 1568252550 + (char) -5467, (int) key);
        if (flags != null) {
          args[1] = decryptString(1568383620 - (char) -1576, -1568383620 - -(char) -8555, (int) key);
        }
    }

    // args[2] takes one entry for 7, a shared entry for 8 and 9, and a default for the rest.
    // Nothing is written for 10 to 13, whose array has only two slots.
    switch (index) {
      case 7:
        args[2] = decryptString(1568383620 - (char) -1574, -1568252550 + -(char) -5454, (int) key);
        if (flags != null) {
          args[2] = decryptString(1568383620 - (char) -1575, -1568383620 - -(char) -2106, (int) key);
        }
        break;
      case 8:
      case 9:
        args[2] = decryptString(1568383620 - (char) -1575, -1568383620 - -(char) -2106, (int) key);
        break;
      case 10:
      case 11:
      case 12:
      case 13:
        break;
      default:
        args[2] = decryptString(1568383620 - (char) -1577, -1568383620 - -(char) -5928, (int) key);
        if (flags != null) {
          args[2] = decryptString(1568383620 - (char) -1574, -1568252550 + -(char) -5454, (int) key);
          args[2] = decryptString(1568383620 - (char) -1575, -1568383620 - -(char) -2106, (int) key);
        }
    }

    // The chosen format is filled with the collected arguments. For example, index 3 with flags
    // null uses the argument-case format with three values.
    String message = String.format(format, args);
    RuntimeException exception;
    // Indices 10 to 13 throw IllegalStateException and every other index throws
    // IllegalArgumentException. The method never returns normally.
    switch (index) {
      case 10:
      case 11:
      case 12:
      case 13:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
    }

    throw exception;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) throws the same instance with its
   * original type and stack trace.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decodes the table entry selected by the keys and caches the result.
  private static String decryptString(int roundKey, int dataKey, int saltKey) {
    // The XOR of both keys and the constant is masked to 16 bits and used as the slot. It must
    // land in 0 to 21 for the 22-slot tables. Example: a combined value of 0x10005 masks to 5.
    int cacheIndex = (roundKey ^ saltKey ^ 0x2d4a) & 65535;
    // Each slot is decoded once. Later calls return the cached interned string without touching
    // encryptedStrings.
    if (decryptedStrings[cacheIndex] == null) {
      // toCharArray returns a new array, so the in-place XOR below leaves the table entry
      // unchanged.
      char[] encryptedChars = encryptedStrings[cacheIndex].toCharArray();
      int baseKey;
      // The low byte of the first stored char picks a base key from the 256-entry switch.
      switch (encryptedChars[0] & 255) {
        case 0 -> baseKey = 236;
        case 1 -> baseKey = 197;
        case 2 -> baseKey = 148;
        case 3 -> baseKey = 38;
        case 4 -> baseKey = 48;
        case 5 -> baseKey = 138;
        case 6 -> baseKey = 93;
        case 7 -> baseKey = 15;
        case 8 -> baseKey = 191;
        case 9 -> baseKey = 29;
        case 10 -> baseKey = 213;
        case 11 -> baseKey = 70;
        case 12 -> baseKey = 1;
        case 13 -> baseKey = 84;
        case 14 -> baseKey = 139;
        case 15 -> baseKey = 76;
        case 16 -> baseKey = 47;
        case 17 -> baseKey = 207;
        case 18 -> baseKey = 63;
        case 19 -> baseKey = 99;
        case 20 -> baseKey = 223;
        case 21 -> baseKey = 143;
        case 22 -> baseKey = 221;
        case 23 -> baseKey = 168;
        case 24 -> baseKey = 102;
        case 25 -> baseKey = 247;
        case 26 -> baseKey = 31;
        case 27 -> baseKey = 222;
        case 28 -> baseKey = 45;
        case 29 -> baseKey = 158;
        case 30 -> baseKey = 210;
        case 31 -> baseKey = 193;
        case 32 -> baseKey = 54;
        case 33 -> baseKey = 216;
        case 34 -> baseKey = 195;
        case 35 -> baseKey = 241;
        case 36 -> baseKey = 164;
        case 37 -> baseKey = 86;
        case 38 -> baseKey = 81;
        case 39 -> baseKey = 53;
        case 40 -> baseKey = 49;
        case 41 -> baseKey = 61;
        case 42 -> baseKey = 129;
        case 43 -> baseKey = 107;
        case 44 -> baseKey = 3;
        case 45 -> baseKey = 184;
        case 46 -> baseKey = 20;
        case 47 -> baseKey = 82;
        case 48 -> baseKey = 118;
        case 49 -> baseKey = 248;
        case 50 -> baseKey = 238;
        case 51 -> baseKey = 182;
        case 52 -> baseKey = 24;
        case 53 -> baseKey = 13;
        case 54 -> baseKey = 25;
        case 55 -> baseKey = 98;
        case 56 -> baseKey = 208;
        case 57 -> baseKey = 204;
        case 58 -> baseKey = 56;
        case 59 -> baseKey = 12;
        case 60 -> baseKey = 190;
        case 61 -> baseKey = 170;
        case 62 -> baseKey = 127;
        case 63 -> baseKey = 253;
        case 64 -> baseKey = 135;
        case 65 -> baseKey = 91;
        case 66 -> baseKey = 33;
        case 67 -> baseKey = 227;
        case 68 -> baseKey = 23;
        case 69 -> baseKey = 123;
        case 70 -> baseKey = 89;
        case 71 -> baseKey = 112;
        case 72 -> baseKey = 10;
        case 73 -> baseKey = 175;
        case 74 -> baseKey = 128;
        case 75 -> baseKey = 71;
        case 76 -> baseKey = 147;
        case 77 -> baseKey = 52;
        case 78 -> baseKey = 117;
        case 79 -> baseKey = 231;
        case 80 -> baseKey = 211;
        case 81 -> baseKey = 26;
        case 82 -> baseKey = 43;
        case 83 -> baseKey = 181;
        case 84 -> baseKey = 244;
        case 85 -> baseKey = 41;
        case 86 -> baseKey = 27;
        case 87 -> baseKey = 137;
        case 88 -> baseKey = 35;
        case 89 -> baseKey = 119;
        case 90 -> baseKey = 249;
        case 91 -> baseKey = 109;
        case 92 -> baseKey = 246;
        case 93 -> baseKey = 37;
        case 94 -> baseKey = 60;
        case 95 -> baseKey = 205;
        case 96 -> baseKey = 6;
        case 97 -> baseKey = 192;
        case 98 -> baseKey = 224;
        case 99 -> baseKey = 177;
        case 100 -> baseKey = 157;
        case 101 -> baseKey = 11;
        case 102 -> baseKey = 66;
        case 103 -> baseKey = 140;
        case 104 -> baseKey = 46;
        case 105 -> baseKey = 111;
        case 106 -> baseKey = 180;
        case 107 -> baseKey = 77;
        case 108 -> baseKey = 245;
        case 109 -> baseKey = 203;
        case 110 -> baseKey = 169;
        case 111 -> baseKey = 134;
        case 112 -> baseKey = 132;
        case 113 -> baseKey = 0;
        case 114 -> baseKey = 68;
        case 115 -> baseKey = 167;
        case 116 -> baseKey = 186;
        case 117 -> baseKey = 85;
        case 118 -> baseKey = 57;
        case 119 -> baseKey = 171;
        case 120 -> baseKey = 96;
        case 121 -> baseKey = 212;
        case 122 -> baseKey = 165;
        case 123 -> baseKey = 199;
        case 124 -> baseKey = 178;
        case 125 -> baseKey = 201;
        case 126 -> baseKey = 110;
        case 127 -> baseKey = 39;
        case 128 -> baseKey = 206;
        case 129 -> baseKey = 73;
        case 130 -> baseKey = 95;
        case 131 -> baseKey = 146;
        case 132 -> baseKey = 131;
        case 133 -> baseKey = 62;
        case 134 -> baseKey = 163;
        case 135 -> baseKey = 162;
        case 136 -> baseKey = 160;
        case 137 -> baseKey = 44;
        case 138 -> baseKey = 226;
        case 139 -> baseKey = 90;
        case 140 -> baseKey = 152;
        case 141 -> baseKey = 149;
        case 142 -> baseKey = 174;
        case 143 -> baseKey = 215;
        case 144 -> baseKey = 34;
        case 145 -> baseKey = 21;
        case 146 -> baseKey = 173;
        case 147 -> baseKey = 252;
        case 148 -> baseKey = 159;
        case 149 -> baseKey = 154;
        case 150 -> baseKey = 40;
        case 151 -> baseKey = 126;
        case 152 -> baseKey = 124;
        case 153 -> baseKey = 22;
        case 154 -> baseKey = 104;
        case 155 -> baseKey = 240;
        case 156 -> baseKey = 28;
        case 157 -> baseKey = 18;
        case 158 -> baseKey = 55;
        case 159 -> baseKey = 2;
        case 160 -> baseKey = 32;
        case 161 -> baseKey = 122;
        case 162 -> baseKey = 225;
        case 163 -> baseKey = 144;
        case 164 -> baseKey = 130;
        case 165 -> baseKey = 106;
        case 166 -> baseKey = 198;
        case 167 -> baseKey = 153;
        case 168 -> baseKey = 115;
        case 169 -> baseKey = 69;
        case 170 -> baseKey = 80;
        case 171 -> baseKey = 255;
        case 172 -> baseKey = 9;
        case 173 -> baseKey = 120;
        case 174 -> baseKey = 161;
        case 175 -> baseKey = 105;
        case 176 -> baseKey = 194;
        case 177 -> baseKey = 156;
        case 178 -> baseKey = 125;
        case 179 -> baseKey = 217;
        case 180 -> baseKey = 42;
        case 181 -> baseKey = 58;
        case 182 -> baseKey = 51;
        case 183 -> baseKey = 229;
        case 184 -> baseKey = 230;
        case 185 -> baseKey = 196;
        case 186 -> baseKey = 50;
        case 187 -> baseKey = 4;
        case 188 -> baseKey = 172;
        case 189 -> baseKey = 72;
        case 190 -> baseKey = 8;
        case 191 -> baseKey = 75;
        case 192 -> baseKey = 16;
        case 193 -> baseKey = 36;
        case 194 -> baseKey = 232;
        case 195 -> baseKey = 7;
        case 196 -> baseKey = 142;
        case 197 -> baseKey = 114;
        case 198 -> baseKey = 136;
        case 199 -> baseKey = 237;
        case 200 -> baseKey = 183;
        case 201 -> baseKey = 100;
        case 202 -> baseKey = 220;
        case 203 -> baseKey = 233;
        case 204 -> baseKey = 150;
        case 205 -> baseKey = 88;
        case 206 -> baseKey = 87;
        case 207 -> baseKey = 228;
        case 208 -> baseKey = 218;
        case 209 -> baseKey = 179;
        case 210 -> baseKey = 67;
        case 211 -> baseKey = 121;
        case 212 -> baseKey = 219;
        case 213 -> baseKey = 254;
        case 214 -> baseKey = 250;
        case 215 -> baseKey = 141;
        case 216 -> baseKey = 209;
        case 217 -> baseKey = 92;
        case 218 -> baseKey = 30;
        case 219 -> baseKey = 166;
        case 220 -> baseKey = 74;
        case 221 -> baseKey = 101;
        case 222 -> baseKey = 189;
        case 223 -> baseKey = 133;
        case 224 -> baseKey = 176;
        case 225 -> baseKey = 187;
        case 226 -> baseKey = 235;
        case 227 -> baseKey = 242;
        case 228 -> baseKey = 17;
        case 229 -> baseKey = 185;
        case 230 -> baseKey = 243;
        case 231 -> baseKey = 202;
        case 232 -> baseKey = 251;
        case 233 -> baseKey = 234;
        case 234 -> baseKey = 19;
        case 235 -> baseKey = 59;
        case 236 -> baseKey = 155;
        case 237 -> baseKey = 214;
        case 238 -> baseKey = 14;
        case 239 -> baseKey = 97;
        case 240 -> baseKey = 151;
        case 241 -> baseKey = 64;
        case 242 -> baseKey = 113;
        case 243 -> baseKey = 116;
        case 244 -> baseKey = 239;
        case 245 -> baseKey = 145;
        case 246 -> baseKey = 83;
        case 247 -> baseKey = 79;
        case 248 -> baseKey = 5;
        case 249 -> baseKey = 78;
        case 250 -> baseKey = 103;
        case 251 -> baseKey = 200;
        case 252 -> baseKey = 108;
        case 253 -> baseKey = 188;
        case 254 -> baseKey = 94;
        default -> baseKey = 65;
      }

      // The two running keys come from dataKey ^ saltKey: the low byte and the second byte, each
      // minus the base key and wrapped into 0 to 255. Example: a low byte of 10 with a base key of
      // 20 gives -10, which wraps to 246.
      int dataKeyHigh = dataKey ^ saltKey;
      int dataKeyLow = (dataKeyHigh & 255) - baseKey;
      if (dataKeyLow < 0) {
        dataKeyLow += 256;
      }

      int dataKeyHighUnsigned = ((dataKeyHigh & 65535) >>> 8) - baseKey;
      if (dataKeyHighUnsigned < 0) {
        dataKeyHighUnsigned += 256;
      }

      // Even positions use the low-byte key and odd positions the high-byte key. After each char,
      // that key is rotated right by 3 within 8 bits and XORed with the decoded char, so each key
      // depends on the earlier chars of the same parity. Example rotation: 1 becomes 32.
      for(int i = 0; i < encryptedChars.length; ++i) {
        if (i % 2 == 0) {
          encryptedChars[i] = (char)(encryptedChars[i] ^ (char)dataKeyLow);
          dataKeyLow = (dataKeyLow >>> 3 | dataKeyLow << 5) & 255;
          dataKeyLow = (dataKeyLow ^ encryptedChars[i]) & 255;
        } else {
          encryptedChars[i] = (char)(encryptedChars[i] ^ (char)dataKeyHighUnsigned);
          dataKeyHighUnsigned = (dataKeyHighUnsigned >>> 3 | dataKeyHighUnsigned << 5) & 255;
          dataKeyHighUnsigned = (dataKeyHighUnsigned ^ encryptedChars[i]) & 255;
        }
      }

      // The interned result is cached, so repeated lookups for the same slot return the same
      // String instance.
      decryptedStrings[cacheIndex] = (new String(encryptedChars)).intern();
    }

    return decryptedStrings[cacheIndex];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is without a
    // checked declaration. The RuntimeException return type lets callers write throw
    // sneakyThrow(t) in places that need a throw statement.
    throw (T) thrown;
  }
}
