/*
 * Builds a component over a list of yd items and wires it to its client context and session state,
 * reaching almost every member through fields and methods that ReflectCache resolves from numeric
 * ids and a caller-supplied long key. Each method derives per-call keys from that key by XOR with
 * fixed constants and passes them on. The constructor checks the list, stores the grouped items in
 * m and the required k item in b, registers a factory and bindings, and then installs listeners on
 * this object and on the items. Error messages come from a(int, int, int), which lazily decodes
 * entries of the table that the static initializer builds. Null arguments end in y(int), which
 * formats a message and throws. Exceptions from reflective targets are unwrapped and rethrown
 * through rethrow$, so checked exceptions pass through without being declared.
 */
package com.intellij.ide.z.i.z;

import app.reflect.ReflectCache;

import com.intellij.ide.dialog.yW;
import com.intellij.ide.dialog.yb;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class yV extends F implements b {

  /**
   * Assigned once in the constructor from the LinkedHashMap returned by the grouping call, so its
   * iteration order is the order in which entries were inserted.
   */
  private final Map<com.intellij.ide.z.i.yd, yd> m;
  /**
   * Assigned once in the constructor from the value the Optional-like find result yields.
   * Construction fails with an IllegalStateException before this field is set if no k item can be
   * produced.
   */
  private final k b;
  private boolean s_2;
  /**
   * Encoded string entries filled by the static initializer; a(int, int, int) reads them by index
   * and never writes to them.
   */
  private static final String[] a;
  /**
   * Per-index cache of decoded entries, allocated with the same length (22) as the encoded table;
   * a null slot means that entry has not been decoded yet.
   */
  private static final String[] d;

  // Decodes the encoded string table used by a(int, int, int).
  static {
    // Capacity 22 matches the length later given to d. Both decoding passes append to this array
    // through the shared count.
    String[] decoded = new String[22];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // Length of the first chunk of the first source; each later chunk length is read from the
    // character just before that chunk.
    char chunkLength = '\u0012';
    int offset = -1;
    chunks: while (true) {
      // Per-pass salt XORed into every character: 1 during the first pass and 50 after the switch
      // to the second source.
      int xorBase = 1;
      offset++;
      // offset was advanced past the length character, so the chunk starts right after it and
      // spans chunkLength characters.
      String chunk = source.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] target = chars;
        int salt = xorBase;
        int checkEnd;
        // checkEnd only decides whether the end test runs before the first character is decoded;
        // after that the loop alternates one end test and one decode step per character.
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int end = limit;
            limit = end;
            // Once index reaches the chunk length, the whole chunk has been XOR-decoded in place
            // and is interned as one table entry.
            if (end <= index) {
              String value = new String(target).intern();
              // mode -1 marks the first pass (default branch) and mode 0 the second. Only the
              // second pass publishes the finished table and ends the outer loop.
              switch (currentMode) {
                case 0:
                  // In the second pass, the next length is read and the chunk is set up below with
                  // salt 50 while staying in mode 0, instead of restarting the outer loop.
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // Published only after both sources are consumed, so a holds the entries of the
                  // first pass followed by those of the second.
                  a = decoded;
                  d = new String[22];
                  break chunks;
                default:
                  decoded[count++] = value;
                  // In the first pass, more input restarts the outer loop, which resets the salt
                  // to 1 and steps offset past the new length character.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue chunks;
                  }
                  // The first source is exhausted, so decoding moves to the second source with an
                  // initial chunk length of 10 and offset reset to -1, so the increment below
                  // lands on position 0.
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\n';
                  offset = -1;
                  break;
              }
              xorBase = 50;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int factorSource = salt;
          char[] buffer = target;
          int position = index;
          while (true) {
            char[] out = buffer;
            int at = position;
            int factor = factorSource;
            char current = buffer[position];
            int mask;
            // The mask cycles with the character position modulo 7, so characters 0 and 7 share a
            // mask, as do 1 and 8.
            switch (index % 7) {
              case 0:
                mask = 79;
                break;
              case 1:
                mask = 34;
                break;
              case 2:
                mask = 61;
                break;
              case 3:
                mask = 98;
                break;
              case 4:
                mask = 76;
                break;
              case 5:
                mask = 64;
                break;
              default:
                mask = 99;
                break;
            }
            // Each character is XORed with the pass salt combined with the position mask. Because
            // XOR is its own inverse, applying the same salt and mask again would give back the
            // stored character.
            out[at] = (char) (current ^ (factor ^ mask));
            index++;
            // salt is 1 or 50 here, so this branch is taken after each character and control
            // returns to the end test.
            if (salt != 0) {
              checkEnd = 1;
              break;
            }
            factorSource = salt;
            buffer = target;
            position = salt;
          }
        }
      }
    }
  }

  /**
   * Validates the four arguments, then runs the set-up steps in a fixed order: list check,
   * grouping into m, lookup of the k item into b, registration against the context and session
   * state, a listener on this, a subscription on each item, and finally a change listener that
   * fans changes out to all items. Later steps read m and b, so the order matters.
   */
  public yV(@NotNull long key, @NotNull com.intellij.ide.z.m accountStore, @NotNull com.intellij.ide.z.a clientContext,
      @NotNull yb sessionState, @NotNull List items) throws IllegalAccessException {
    // The superclass receives a key derived from key and a static value that ReflectCache reads
    // from a resolved field, cast to com.intellij.ide.dialog.S.
    super(accountStore, clientContext, key ^ 0x229fbc330c7eL, sessionState,
        (com.intellij.ide.dialog.S) ReflectCache.resolveField(5298233795982032258L, key).get(null));
    long superKey = key ^ 0x229fbc330c7eL;
    long checkKey = key ^ 0x597707a04f65L;
    long groupKey = key ^ 0x171f395b265fL;
    long findKey = key ^ 0x7c8dec4a2340L;
    long registerKey = key ^ 0x4faf22759d17L;
    long listenerKey = key ^ 0x4d200c1c6008L;
    long itemListenerKey = key ^ 0x4d200c1c6008L;
    // The value from s.y() is kept as guard and steers the loop exit below.
    int[] guard = s.y();
    // A null argument goes to y(int) with its parameter index 0 to 3. That method builds a message
    // and throws, so construction stops there.
    if (accountStore == null) {
      y(0);
    }

    if (clientContext == null) {
      y(1);
    }

    if (sessionState == null) {
      y(2);
    }

    if (items == null) {
      y(3);
    }

    try {
      // Clears a boolean instance field before anything else runs. y(yd, long) reads a field
      // resolved the same way as a run-once flag and sets it to true after a start.
      ReflectCache.resolveField(5301596358096802922L, key).setBoolean(this, false);
      // The arguments (the item list and a derived key) match the shape of y(List, long), which
      // throws IllegalStateException when the list fails its content checks.
      Object[] checkArgs = ReflectCache.packArgs(items, checkKey);
      Method checkMethod = ReflectCache.resolveMethod(5301812661296279410L, key);

      try {
        // Reflective calls here unwrap InvocationTargetException so that callers see the exception
        // the target threw, not the reflection wrapper.
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The arguments (list, key) and the Map result match y_4(List, long), which keeps at most
      // one item for each of three types.
      Object[] groupArgs = ReflectCache.packArgs(items, groupKey);
      Method groupMethod = ReflectCache.resolveMethod(5301727130632810504L, key);

      Map grouped;
      try {
        grouped = (Map) groupMethod.invoke(this, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      m = grouped;
      // The arguments (key, list, class) match y(long, List, Class), which yields an Optional for
      // the first item whose class is assignable to k.
      Object[] findArgs = ReflectCache.packArgs(findKey, items, k.class);
      Method findMethod = ReflectCache.resolveMethod(5301954786213942009L, key);

      Object found;
      try {
        found = findMethod.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Called on the Optional-like result with a Supplier of IllegalStateException. The message
      // of that exception embeds String.valueOf(clientContext) between two decoded fragments, so a
      // missing k item fails with a message naming the context.
      Object[] orElseArgs = ReflectCache.packArgs((Supplier<IllegalStateException>) () -> {
        long innerKey = 112325749973394L;
        String contextText = String.valueOf(clientContext);
        return new IllegalStateException(a(-529653870 + -(char) -780, -529653870 + -(char) -23090, (int) innerKey)
            + contextText + a(-529653870 + -(char) -778, 529784940 - (char) -3957, (int) innerKey));
      });
      Method orElseMethod = ReflectCache.resolveMethod(5301889734277566236L, key);

      Object present;
      try {
        present = orElseMethod.invoke(found, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      b = (k) present;
      // The arguments match y(a, yb, long), which registers the factory, binds the registry keys
      // and, when the session state refers to the same context object, connects the items.
      Object[] registerArgs = ReflectCache.packArgs(clientContext, sessionState, registerKey);
      Method registerMethod = ReflectCache.resolveMethod(5302080027647547917L, key);

      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Registers, under a static value and a derived key, a Consumer of yd items. The Consumer
      // reflectively calls a method on this with the item and a key derived from its own constant.
      // Checked failures inside the lambda are rethrown undeclared through rethrow$.
      Object[] listenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(5302063382583150636L,
          key).get(null), listenerKey, (Consumer<yd>) item -> {
        try {
          long innerKey = 7548595117270L;
          Object[] innerArgs = ReflectCache.packArgs(item, innerKey ^ 0x1d5745c23576L);
          Method innerMethod = ReflectCache.resolveMethod(-7043195208372993869L, innerKey);

          try {
            innerMethod.invoke(this, innerArgs);
            return;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method listenerMethod = ReflectCache.resolveMethod(5280471009270371772L, key);

      try {
        listenerMethod.invoke(this, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // ReflectCache.resolveMethod() with no arguments supplies the argument array for the
      // zero-argument iterator, hasNext and next calls. The list is walked reflectively, in the
      // list's iterator order.
      Object[] iteratorArgs = ReflectCache.resolveMethod();
      Method iteratorMethod = ReflectCache.resolveMethod(5356514579851545572L, key);

      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      while (true) {
        Object[] hasNextArgs = ReflectCache.resolveMethod();
        Method hasNextMethod = ReflectCache.resolveMethod(5356422651712693859L, key);

        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (!hasNext) {
          break;
        }

        Object[] nextArgs = ReflectCache.resolveMethod();
        Method nextMethod = ReflectCache.resolveMethod(5356336411403500730L, key);

        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Each element is cast to yd, so a list holding any other type fails here with
        // ClassCastException.
        yd holder = (yd) next;

        try {
          // Subscribes on the current item a Consumer of events. The Consumer forwards a static
          // value, the event and a derived key to a method on this, so events from each item come
          // back to this object.
          Object[] subscribeArgs = ReflectCache.packArgs(ReflectCache.resolveField(5288559233944738090L,
              key).get(null), itemListenerKey, (Consumer<com.intellij.ide.z.Y.s>) event -> {
            try {
              long innerKey = 94531951895009L;
              Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6663714200370760757L,
                  innerKey).get(null), event, innerKey ^ 0x2779e5e36df3L);
              Method innerMethod = ReflectCache.resolveMethod(-6642432758245283419L, innerKey);

              try {
                innerMethod.invoke(this, innerArgs);
                return;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          });
          Method subscribeMethod = ReflectCache.resolveMethod(5289195503243111170L, key);

          try {
            subscribeMethod.invoke(holder, subscribeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // Loop control after each subscription: when guard is null the loop moves on to the next
          // item. Otherwise a non-negative key returns from the constructor at once, skipping the
          // change listener, and a negative key leaves the loop.
          int[] currentGuard = guard;
          if (key >= 0L) {
            if (currentGuard != null) {
              return;
            }
            currentGuard = guard;
          }
          if (currentGuard == null) {
            continue;
          }
        } catch (IllegalStateException e) {
          throw a(e);
        }
        break;
      }

      // The last registration: a Consumer of yW changes that, for each change, walks the whole
      // item list and reflectively hands a static value, the change and a derived key to each item
      // in turn.
      Object[] changeArgs = ReflectCache.packArgs(ReflectCache.resolveField(5288680335827698621L,
          key).get(null), listenerKey, (Consumer<yW>) change -> items.forEach((Consumer<yd>) holder -> {
        try {
          long innerKey = 43505663421656L;
          Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(3367953038997316709L,
              innerKey).get(null), change, innerKey ^ 0x55117917e0caL);
          Method innerMethod = ReflectCache.resolveMethod(3364221880128421615L, innerKey);

          try {
            innerMethod.invoke(holder, innerArgs);
            return;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      }));
      // Uses the same method id and key as the first listener registration, so both Consumers go
      // through the same registration entry point, differing only in the static value and the
      // lambda.
      Method changeMethod = ReflectCache.resolveMethod(5280471009270371772L, key);

      try {
        changeMethod.invoke(this, changeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Checks the item list before grouping. With a positive key and a null guard, the list must pass
   * a boolean query on it and hold at least one k item and at least one P item. Otherwise it
   * throws IllegalStateException with a message built from the client context.
   */
  private void y(@NotNull List items, long key) {
    try {
      long contextKey = key ^ 0x6f0b9035c0ddL;
      int[] guard = s.y();
      Object resolvedValue;
      resolved: {
        notNull: {
          IllegalStateException e;
          try {
            resolvedValue = items;
            // When guard is non-null, the list itself is carried forward as the resolved value and
            // the context lookup below is skipped.
            if (guard != null) {
              break resolved;
            }
            if (resolvedValue != null) {
              break notNull;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            // A null list is reported through a static method resolved by id, passing code 4.
            // After that call returns, processing continues with the context lookup.
            Object[] reportArgs = ReflectCache.packArgs(4);
            Method reportMethod = ReflectCache.resolveMethod(499970206720709452L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break notNull;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw a(e);
        }
        // Obtains the client context from this through a method resolved for a static value and a
        // derived key. The context is used only for the text of the failure messages.
        Object[] contextArgs = ReflectCache.packArgs(ReflectCache.resolveField(440354774910674131L,
            key).get(null), contextKey);
        Method contextMethod = ReflectCache.resolveMethod(444616868938577883L, key);
        try {
          resolvedValue = contextMethod.invoke(this, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.z.a clientContext = (com.intellij.ide.z.a) resolvedValue;
      boolean present;
      checked: {
        IllegalStateException e;
        IllegalStateException e1;
        failed: {
          int[] currentGuard;
          guarded: {
            firstTypeChecked: {
              notEmpty: {
                IllegalStateException e2;
                try {
                  // A zero-argument boolean query on the list. A true result with a positive key
                  // and a null guard leads to the IllegalStateException below, while false moves
                  // on to the k search.
                  Object[] emptyArgs = ReflectCache.resolveMethod();
                  Method emptyMethod = ReflectCache.resolveMethod(430572409354624112L, key);
                  try {
                    present = (Boolean) emptyMethod.invoke(items, emptyArgs);
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  // The sign of key and whether guard is null choose among the later checks: key
                  // below zero skips ahead to the P test, and a non-null guard skips the k search.
                  currentGuard = guard;
                  if (key < 0L) {
                    break guarded;
                  }
                  if (currentGuard != null) {
                    break firstTypeChecked;
                  }
                  if (!present) {
                    break notEmpty;
                  }
                } catch (IllegalStateException e3) {
                  try {
                    throw a(e3);
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    throw a(e2);
                  }
                }
                try {
                  String contextText = String.valueOf(clientContext);
                  // The message is two decoded fragments around String.valueOf(clientContext), so
                  // a null context appears as the text null.
                  throw new IllegalStateException(a(33947130 + 2419, 33947130 + 7467, (int) key) + contextText
                      + a(33947130 + 2418, 33947130 + 30876, (int) key));
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
                throw a(e2);
              }
              // ContainerUtil.exists stops at the first element that matches; instanceof is false
              // for null elements, so they never count as a k item.
              present = ContainerUtil.exists(items, item -> item instanceof k);
            }
            try {
              // With key zero or negative, only the k result decides the outcome at the final
              // check below; the P requirement applies only to positive keys.
              if (key <= 0L) {
                break checked;
              }
              currentGuard = guard;
            } catch (IllegalStateException e2) {
              e = e2;
              break failed;
            }
          }
          firstTypeFound: {
            try {
              if (currentGuard != null) {
                break checked;
              }
              if (present) {
                break firstTypeFound;
              }
            } catch (IllegalStateException e2) {
              e = e2;
              break failed;
            }
            try {
              String contextText = String.valueOf(clientContext);
              // Reached when the k search found nothing on the positive-key path, so that failure
              // throws here before the P search runs.
              throw new IllegalStateException(a(33947130 + 2421, -33947130 - 14038, (int) key) + contextText
                  + a(33947130 + 2420, -33947130 - 9379, (int) key));
            } catch (IllegalStateException e2) {
              e1 = e2;
              throw a(e1);
            }
          }
          // Same scan for P items. Its result replaces present, so the final check below fails
          // when no P item exists.
          present = ContainerUtil.exists(items, item -> item instanceof P);
          break checked;
        }
        try {
          throw a(e);
        } catch (IllegalStateException e2) {
          e1 = e2;
        }
        throw a(e1);
      }
      try {
        // The last requirement, whichever path set present: false means the required item type is
        // missing and construction fails with a message naming the context.
        if (!present) {
          String contextText = String.valueOf(clientContext);
          throw new IllegalStateException(a(33947130 + 2415, 33947130 + 24121, (int) key) + contextText
              + a(33947130 + 2414, 33947130 + 8786, (int) key));
        }
        return;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Registers a factory that maps an event and settings to a yd item, binds the registry's keys
   * and a default pair under static group values, and, when the session state refers to the very
   * same context object, connects each collected item to this object through paired listeners.
   */
  private void y(@NotNull com.intellij.ide.z.a clientContext, @NotNull yb sessionState, long key) {
    try {
      long factoryKey = key ^ 0x6b5d7da6bad4L;
      long bindKey = key ^ 0x6f712d591a05L;
      long contextKey = key ^ 0x5f7aaf930356L;
      long textKey = key ^ 0x557f9c00b7deL;
      long notifyKey = key ^ 0x62c665372674L;
      long collectKey = key ^ 0xc3c1a7d9de9L;
      long listenerKey = key ^ 0x28f2e69fd1fL;
      long holderListenerKey = key ^ 0x28f2e69fd1fL;
      // guard decides at the bottom of the item loop whether iteration continues past the first
      // item.
      int[] guard = s.y();
      try {
        if (clientContext == null) {
          // A null context is reported with code 5 through a static method resolved by id.
          // Execution continues after that call returns.
          Object[] reportArgs = ReflectCache.packArgs(5);
          Method reportMethod = ReflectCache.resolveMethod(-3133847174827736770L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      registered: {
        try {
          // A negative key skips the null report for the session state and the whole factory
          // registration, going straight to the bindings.
          if (key < 0L) {
            break registered;
          }
          if (sessionState == null) {
            Object[] reportArgs = ReflectCache.packArgs(6);
            Method reportMethod = ReflectCache.resolveMethod(-3133847174827736770L, key);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw a(e);
        }
        // Registers, with three static values and a derived key, a BiFunction from an event and
        // settings to a yd item. Checked failures inside it are rethrown undeclared.
        Object[] factoryArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3133386994834729669L,
            key).get(null), ReflectCache.resolveField(-3136736538379797670L, key).get(null),
            ReflectCache.resolveField(-3133772991190753293L, key).get(null),
            (BiFunction<u, com.intellij.ide.z.i.yd, yd>) (event, settings) -> {
          try {
            long innerKey = 82095486374318L;
            long ownerKey = innerKey ^ 0xa8801bf4addL;
            int[] innerGuard = s.y();
            Object result;
            resultReady: {
              missingOwner: {
                IllegalStateException e1;
                try {
                  Object[] ownerArgs = ReflectCache.packArgs(ownerKey);
                  Method ownerMethod = ReflectCache.resolveMethod(-7799914510030111719L, innerKey);
                  try {
                    // The first step of the factory asks the event for a value using a derived
                    // key. A non-null guard returns that value cast to yd without further checks.
                    result = ownerMethod.invoke(event, ownerArgs);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (innerGuard != null) {
                    break resultReady;
                  }
                  // A null result leads to the registry lookup below. A non-null result returns a
                  // k-typed field of this instead.
                  if (result == null) {
                    break missingOwner;
                  }
                } catch (IllegalStateException e2) {
                  try {
                    throw a(e2);
                  } catch (IllegalStateException e3) {
                    e1 = e3;
                    throw a(e1);
                  }
                }
                try {
                  return (k) ReflectCache.resolveField(-7838272949196832869L, innerKey).get(this);
                } catch (IllegalStateException e2) {
                  e1 = e2;
                }
                throw a(e1);
              }
              // The registry is an instance field read reflectively. The settings object is passed
              // as the single lookup argument, and the result is returned cast to yd.
              Object registry = ReflectCache.resolveField(-7838385113730621754L, innerKey).get(this);
              Object[] lookupArgs = ReflectCache.packArgs(settings);
              Method lookupMethod = ReflectCache.resolveMethod(-8012639513509707627L, innerKey);
              try {
                result = lookupMethod.invoke(registry, lookupArgs);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            }
            return (yd) result;
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        }, factoryKey);
        Method factoryMethod = ReflectCache.resolveMethod(-3133893521779935487L, key);
        try {
          factoryMethod.invoke(this, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The registry's key set is copied into a new ArrayList before binding, so the bound list is
      // a snapshot: later changes to the registry do not change it.
      Object group = ReflectCache.resolveField(-3133685946447004939L, key).get(null);
      Object registry = ReflectCache.resolveField(-3134187445474682497L, key).get(this);
      Object[] keySetArgs = ReflectCache.resolveMethod();
      Method keySetMethod = ReflectCache.resolveMethod(-2901699250748615160L, key);
      Set keys;
      try {
        keys = (Set) keySetMethod.invoke(registry, keySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bindArgs = ReflectCache.packArgs(group, new ArrayList(keys), bindKey);
      Method bindMethod = ReflectCache.resolveMethod(-3159523002490200493L, key);
      try {
        bindMethod.invoke(this, bindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A second binding through the same method id pairs two static values, so it is added next
      // to the key-list binding, not in its place.
      Object[] defaultBindArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3133772991190753293L,
          key).get(null), ReflectCache.resolveField(-2913517246393781919L, key).get(null), bindKey);
      Method defaultBindMethod = ReflectCache.resolveMethod(-3159523002490200493L, key);
      try {
        defaultBindMethod.invoke(this, defaultBindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ReflectCache.packArgs(contextKey);
      Method contextMethod = ReflectCache.resolveMethod(-3167908618424938385L, key);
      com.intellij.ide.z.a stateContext;
      try {
        // The session state supplies a context of its own through a reflective call with a derived
        // key.
        stateContext = (com.intellij.ide.z.a) contextMethod.invoke(sessionState, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Compared with ==, not equals. An equal but distinct context object skips the notification
      // and the item wiring.
      if (clientContext == stateContext) {
        Object[] textArgs = ReflectCache.packArgs(textKey);
        Method textMethod = ReflectCache.resolveMethod(-3168028019883187761L, key);
        String text;
        try {
          text = (String) textMethod.invoke(sessionState, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object holders;
        holdersResolved: {
          try {
            holders = text;
            // With a key of zero or below, the text itself is what the iteration below walks. With
            // a positive key, a non-null text is first passed to a notification on this together
            // with an empty array, and the items are then collected.
            if (key <= 0L) {
              break holdersResolved;
            }
            if (holders != null) {
              Object[] notifyArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3126538247009499677L,
                  key).get(null), notifyKey, text, new a[0]);
              Method notifyMethod = ReflectCache.resolveMethod(-3143464091894659312L, key);
              try {
                notifyMethod.invoke(this, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (IllegalStateException e) {
            throw a(e);
          }
          // The argument shape (one derived key) matches y_3(long), which returns one field value
          // followed by the registry values.
          Object[] collectArgs = ReflectCache.packArgs(collectKey);
          Method collectMethod = ReflectCache.resolveMethod(-3134098612369663288L, key);
          try {
            holders = collectMethod.invoke(this, collectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] iteratorArgs = ReflectCache.resolveMethod();
        Method iteratorMethod = ReflectCache.resolveMethod(-2935953269669423373L, key);
        Object iterable = holders;
        Iterator iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(iterable, iteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // For each collected item, this listens for J changes and forwards them to that item, and
        // the item listens for J changes and forwards them to this. When guard is non-null, the
        // loop ends after the first item.
        do {
          Object[] hasNextArgs = ReflectCache.resolveMethod();
          Method hasNextMethod = ReflectCache.resolveMethod(-2935615049315288204L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!hasNext) {
            return;
          }
          Object[] nextArgs = ReflectCache.resolveMethod();
          Method nextMethod = ReflectCache.resolveMethod(-2935563858187148883L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          yd holder = (yd) next;
          // The Consumer captures the current holder, so each registration forwards changes to its
          // own item, not to the last one in the loop.
          Object[] holderListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3126538247009499677L,
              key).get(null), listenerKey, (Consumer<J>) change -> {
            try {
              long innerKey = 32028651935873L;
              Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-2735287134357582987L,
                  innerKey).get(null), change, innerKey ^ 0x6fa14ae11493L);
              Method innerMethod = ReflectCache.resolveMethod(-2672561707010733386L, innerKey);
              try {
                innerMethod.invoke(holder, innerArgs);
                return;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          });
          Method holderListenerMethod = ReflectCache.resolveMethod(-3143706291244201813L, key);
          try {
            holderListenerMethod.invoke(this, holderListenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // listenerKey and holderListenerKey come from the same XOR constant, so both directions
          // of this wiring carry the same derived key.
          Object[] selfListenerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-3126538247009499677L,
              key).get(null), holderListenerKey, (Consumer<J>) change -> {
            try {
              long innerKey = 36052901691537L;
              Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(151560241520464741L,
                  innerKey).get(null), change, innerKey ^ 0x524a32eccc83L);
              Method innerMethod = ReflectCache.resolveMethod(189471875318974677L, innerKey);
              try {
                innerMethod.invoke(this, innerArgs);
                return;
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            } catch (Throwable undeclared$) {
              throw rethrow$(undeclared$);
            }
          });
          Method selfListenerMethod = ReflectCache.resolveMethod(-3138532962135198187L, key);
          try {
            selfListenerMethod.invoke(holder, selfListenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } while (guard == null);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Collects the items: one field value of this first, then the registry's values in the order the
   * registry returns them. With a registry of three entries the list is [field value, v1, v2, v3].
   */
  @NotNull
  private List y_3(long key) {
    try {
      Object registry = ReflectCache.resolveField(5289527393487389846L, key).get(this);
      Object[] sizeArgs = ReflectCache.resolveMethod();
      Method sizeMethod = ReflectCache.resolveMethod(5343402087795817300L, key);

      int size;
      try {
        size = (Integer) sizeMethod.invoke(registry, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Capacity is the registry size plus one, for the extra leading element, so filling the list
      // does not trigger a resize.
      ArrayList result = new ArrayList<>(size + 1);

      try {
        // The leading element is read from an instance field and added before the registry values,
        // so it keeps position 0.
        Object[] addArgs = ReflectCache.packArgs(ReflectCache.resolveField(5289626400418063819L,
            key).get(this));
        Method addMethod = ReflectCache.resolveMethod(5323064250815040090L, key);

        try {
          addMethod.invoke(result, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object currentRegistry = ReflectCache.resolveField(5289527393487389846L, key).get(this);
        Object[] valuesArgs = ReflectCache.resolveMethod();
        Method valuesMethod = ReflectCache.resolveMethod(5377811312867528948L, key);

        Object values;
        try {
          values = valuesMethod.invoke(currentRegistry, valuesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The values collection from the registry is added in one call, keeping the order in which
        // that collection iterates.
        Object[] addAllArgs = ReflectCache.packArgs(values);
        Method addAllMethod = ReflectCache.resolveMethod(5289759309589283750L, key);

        try {
          addAllMethod.invoke(result, addAllArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (key >= 0L && result == null) {
          Object[] reportArgs = ReflectCache.packArgs(7);
          Method reportMethod = ReflectCache.resolveMethod(5290421852906560727L, key);

          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Looks up the current client context and, when one is present and guard is null, wraps it and
   * binds the wrapped value under a static group value. A null context or a non-null guard returns
   * without binding anything.
   */
  @Override
  public void O(long key) {
    try {
      long lookupKey = key ^ 0x2582ba6c3125L;
      long bindKey = key ^ 0x332022d5398fL;
      int[] guard = s.y();
      // The context is fetched from this through a method resolved for a static value and a
      // derived lookup key.
      Object[] lookupArgs = ReflectCache.packArgs(ReflectCache.resolveField(-584272934757247701L, key)
          .get(null), lookupKey);
      Method lookupMethod = ReflectCache.resolveMethod(-588896061638900189L, key);

      Object found;
      try {
        found = lookupMethod.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      com.intellij.ide.z.a clientContext = (com.intellij.ide.z.a) found;
      int[] currentGuard = guard;
      contextPresent: {
        IllegalStateException e;
        try {
          // A non-null guard returns here, before the null test on the context.
          if (currentGuard != null) {
            return;
          }
          if (clientContext != null) {
            break contextPresent;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          return;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      // Binds through a call shaped like the binding calls in y(a, yb, long), with a group value,
      // a payload and a derived key.
      Object group = ReflectCache.resolveField(-580314618867607344L, key).get(null);
      Object[] wrapArgs = ReflectCache.packArgs(clientContext);
      Method wrapMethod = ReflectCache.resolveMethod(-645674738797317540L, key);

      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(this, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] bindArgs = ReflectCache.packArgs(group, wrapped, bindKey);
      Method bindMethod = ReflectCache.resolveMethod(-599749779757892135L, key);

      try {
        bindMethod.invoke(this, bindArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Callback for a yd item. It runs only for P items while a run-once boolean field is still
   * false, and only when the item's status equals a static yU value and a static policy check
   * accepts it. It starts the item when the event's test allows, then sets the flag so later calls
   * return at once.
   */
  private void y(yd item, long key) {
    try {
      long stateKey = key ^ 0x7fa85ca56d18L;
      long policyKey = key ^ 0x230d11ceb491L;
      long emptyKey = key ^ 0x330ea5833cc6L;
      long listKey = key ^ 0x5ba8976472d3L;
      long startKey = key ^ 0x25e53b2b37afL;
      int[] guard = s.y();
      yd candidate;
      typed: {
        boolean flag;
        flagRead: {
          try {
            // The flag is read from the same resolved field that is set to true after a successful
            // start, so once one item has started, later items are ignored.
            flag = ReflectCache.resolveField(-6110465396422363446L, key).getBoolean(this);
            if (guard != null) {
              break flagRead;
            }
            if (flag) {
              return;
            }
          } catch (IllegalStateException e) {
            throw a(e);
          }
          try {
            candidate = item;
            if (guard != null) {
              break typed;
            }
            // Items that are not P return without effect; null is not an instance of P, so a null
            // item also returns here.
            flag = candidate instanceof P;
          } catch (IllegalStateException e) {
            throw a(e);
          }
        }
        if (!flag) {
          return;
        }
        candidate = item;
      }
      P target = (P) candidate;
      Object state;
      stateResolved: {
        IllegalStateException e;
        IllegalStateException e1;
        stateFailed: {
          try {
            Object[] statusArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6065023255334814439L,
                key).get(null), stateKey);
            Method statusMethod = ReflectCache.resolveMethod(-6069677188818209463L, key);
            Object status;
            try {
              status = statusMethod.invoke(item, statusArgs);
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            // Compared with != against the static yU value, so only that exact instance lets
            // processing continue.
            if (status != (yU) ReflectCache.resolveField(-6065996011264968091L, key).get(null)) {
              return;
            }
            state = target;
            if (guard != null) {
              break stateResolved;
            }
          } catch (IllegalStateException e2) {
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e = e3;
              break stateFailed;
            }
          }
          try {
            try {
              // A static reflective check taking a derived key and the item; false ends processing
              // without starting anything.
              Object[] policyArgs = ReflectCache.packArgs(policyKey, state);
              Method policyMethod = ReflectCache.resolveMethod(-6109437769942802909L, key);
              boolean matches;
              try {
                matches = (Boolean) policyMethod.invoke(null, policyArgs);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              if (!matches) {
                return;
              }
            } catch (IllegalStateException e2) {
              e = e2;
              break stateFailed;
            }
            // The same method id as the status query, but with another static value, yields the
            // event cast to u that the start decision is based on.
            Object[] eventArgs = ReflectCache.packArgs(ReflectCache.resolveField(-6064946050136823476L,
                key).get(null), stateKey);
            Method eventMethod = ReflectCache.resolveMethod(-6069677188818209463L, key);
            try {
              state = eventMethod.invoke(item, eventArgs);
              break stateResolved;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (IllegalStateException e2) {
            e1 = e2;
            throw a(e1);
          }
        }
        try {
          throw a(e);
        } catch (IllegalStateException e2) {
          e1 = e2;
        }
        throw a(e1);
      }
      u event = (u) state;
      IllegalStateException e;
      shouldStart: {
        InvocationTargetException e1;
        invocationFailed: {
          Object value;
          valueReady: {
            IllegalStateException e2;
            IllegalStateException e3;
            checkFailed: {
              int[] currentGuard;
              skipEmptyCheck: {
                listRead: {
                  IllegalStateException e4;
                  try {
                    value = event;
                    currentGuard = guard;
                    // A key of zero or below skips the boolean query and goes to the null test,
                    // where a null event starts the item at once.
                    if (key <= 0L) {
                      break skipEmptyCheck;
                    }
                    if (currentGuard != null) {
                      break listRead;
                    }
                    // With a positive key and a null guard, a true result from this boolean query
                    // on the event returns without starting.
                    Object[] emptyArgs = ReflectCache.packArgs(emptyKey);
                    Method emptyMethod = ReflectCache.resolveMethod(-6066013203739533862L, key);
                    Object receiver = value;
                    boolean empty;
                    try {
                      empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                    if (empty) {
                      return;
                    }
                  } catch (IllegalStateException e5) {
                    try {
                      throw a(e5);
                    } catch (IllegalStateException e6) {
                      e4 = e6;
                      throw a(e4);
                    }
                  }
                  try {
                    // Reads a list from the event with a derived key. The list may be read a
                    // second time below before its final query.
                    Object[] listArgs = ReflectCache.packArgs(listKey);
                    Method listMethod = ReflectCache.resolveMethod(-6066504602262027241L, key);
                    try {
                      value = listMethod.invoke(event, listArgs);
                      break listRead;
                    } catch (InvocationTargetException e5) {
                      throw e5.getTargetException();
                    }
                  } catch (IllegalStateException e5) {
                    e4 = e5;
                  }
                  throw a(e4);
                }
                try {
                  if (key <= 0L) {
                    break valueReady;
                  }
                  currentGuard = guard;
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break checkFailed;
                }
              }
              listChecked: {
                try {
                  if (currentGuard != null) {
                    break listChecked;
                  }
                  // A null value at this point jumps straight to the start, treating the absence
                  // as permission.
                  if (value == null) {
                    break shouldStart;
                  }
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break checkFailed;
                }
                try {
                  Object[] listArgs = ReflectCache.packArgs(listKey);
                  Method listMethod = ReflectCache.resolveMethod(-6066504602262027241L, key);
                  try {
                    value = listMethod.invoke(event, listArgs);
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                } catch (IllegalStateException e4) {
                  e3 = e4;
                  throw a(e3);
                }
              }
              try {
                // A zero-argument boolean query on the list makes the final choice: true starts
                // the item, false returns without starting.
                List entries = (List) value;
                Object[] entriesArgs = ReflectCache.resolveMethod();
                Method entriesMethod = ReflectCache.resolveMethod(-6323999521366199883L, key);
                try {
                  value = entriesMethod.invoke(entries, entriesArgs);
                  break valueReady;
                } catch (InvocationTargetException e4) {
                  e1 = e4;
                  break invocationFailed;
                }
              } catch (IllegalStateException e4) {
                e = e4;
                throw a(e);
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e4) {
              e3 = e4;
            }
            throw a(e3);
          }
          try {
            boolean start;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              start = (Boolean) value;
            } catch (InvocationTargetException e2) {
              e1 = e2;
              break invocationFailed;
            }
            if (start) {
              break shouldStart;
            }
            return;
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw e1.getTargetException();
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        // Starts the P item reflectively with a derived key. The flag is set only after this call
        // returns normally, so a start that throws leaves the flag false and a later event can try
        // again.
        Object[] startArgs = ReflectCache.packArgs(startKey);
        Method startMethod = ReflectCache.resolveMethod(-6114749471820010134L, key);
        try {
          startMethod.invoke(target, startArgs);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        ReflectCache.resolveField(-6110465396422363446L, key).setBoolean(this, true);
        return;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Static check on an h value. On the path with a positive key and a null guard, it returns true
   * only when the event obtained from the value is non-null, a boolean query on it is false, and
   * its kind is the identical object to a static M.K constant; otherwise it returns false.
   */
  private static boolean y(@NotNull long key, @NotNull h policy) {
    try {
      long eventKey = key ^ 0x5ca54d6bd989L;
      long emptyKey = key ^ 0x1003b44d8857L;
      long kindKey = key ^ 0x78a586aac642L;
      int[] guard = s.y();
      Object resolvedValue;
      resolved: {
        notNull: {
          IllegalStateException e;
          try {
            resolvedValue = policy;
            if (guard != null) {
              break resolved;
            }
            if (resolvedValue != null) {
              break notNull;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            // A null argument is reported with code 8 through a static method resolved by id, and
            // evaluation continues after that call returns.
            Object[] reportArgs = ReflectCache.packArgs(8);
            Method reportMethod = ReflectCache.resolveMethod(2280074785256098328L, key);
            try {
              reportMethod.invoke(null, reportArgs);
              break notNull;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw a(e);
        }
        // The event is obtained from the h value with a static value and a derived key, then cast
        // to u.
        Object[] eventArgs = ReflectCache.packArgs(ReflectCache.resolveField(2255310880023502788L,
            key).get(null), eventKey);
        Method eventMethod = ReflectCache.resolveMethod(2257728158301962712L, key);
        try {
          resolvedValue = eventMethod.invoke(policy, eventArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      u event = (u) resolvedValue;
      IllegalStateException e;
      IllegalStateException e1;
      failed: {
        Object value;
        Object marker;
        guardRead: {
          try {
            value = event;
            marker = guard;
            // A key of zero or below skips the null test on the event and goes on to the kind
            // comparison.
            if (key <= 0L) {
              break guardRead;
            }
            if (marker == null) {
              if (value == null) {
                return false;
              }
              value = event;
            }
          } catch (IllegalStateException e2) {
            throw a(e2);
          }
          try {
            marker = guard;
          } catch (IllegalStateException e2) {
            e = e2;
            break failed;
          }
        }
        IllegalStateException e2;
        markerRead: {
          valueRead: {
            try {
              if (key < 0L) {
                break markerRead;
              }
              if (marker != null) {
                break valueRead;
              }
              // A true result from this query on the event returns false before the kind is read.
              Object[] emptyArgs = ReflectCache.packArgs(emptyKey);
              Method emptyMethod = ReflectCache.resolveMethod(2251819795173878091L, key);
              Object receiver = value;
              boolean empty;
              try {
                empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              if (empty) {
                return false;
              }
            } catch (IllegalStateException e3) {
              e = e3;
              break failed;
            }
            try {
              Object[] kindArgs = ReflectCache.packArgs(kindKey);
              Method kindMethod = ReflectCache.resolveMethod(2260333371062808710L, key);
              try {
                value = kindMethod.invoke(event, kindArgs);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            } catch (IllegalStateException e3) {
              e1 = e3;
              throw a(e1);
            }
          }
          try {
            // The comparison target is a static field value, cast to M.K at the comparison.
            marker = ReflectCache.resolveField(2266885624886691128L, key).get(null);
          } catch (IllegalStateException e3) {
            e2 = e3;
            throw a(e2);
          }
        }
        try {
          // Reference equality: an equal but distinct kind object gives false.
          if (value == (com.intellij.ide.z.M.K) marker) {
            return true;
          }
          return false;
        } catch (IllegalStateException e3) {
          e2 = e3;
        }
        throw a(e2);
      }
      try {
        throw a(e);
      } catch (IllegalStateException e2) {
        e1 = e2;
      }
      throw a(e1);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private Map y_4(@NotNull List items, long key) {
    try {
      long findKey = key ^ 0x6b92d511051fL;
      try {
        if (items == null) {
          // A null list is reported with code 9 through a static method resolved by id before any
          // lookup starts.
          Object[] reportArgs = ReflectCache.packArgs(9);
          Method reportMethod = ReflectCache.resolveMethod(8055266453687286390L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      LinkedHashMap grouped = new LinkedHashMap<>();
      // The arguments (key, list, class) match y(long, List, Class), so the result is the first
      // item assignable to y_, or empty.
      Object[] firstFindArgs = ReflectCache.packArgs(findKey, items, y_.class);
      Method firstFindMethod = ReflectCache.resolveMethod(8055608045573371046L, key);
      Object firstMatch;
      try {
        firstMatch = firstFindMethod.invoke(this, firstFindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Consumer runs only when a match exists. It passes a static value and the item to a
      // two-argument call on grouped.
      Object[] firstPutArgs = ReflectCache.packArgs((Consumer<yd>) item -> {
        try {
          long innerKey = 27217636617378L;
          Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-1354349088713687245L,
              innerKey).get(null), item);
          Method innerMethod = ReflectCache.resolveMethod(-1300269409688389880L, innerKey);
          try {
            innerMethod.invoke(grouped, innerArgs);
            return;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method firstIfPresentMethod = ReflectCache.resolveMethod(8000781132688713211L, key);
      try {
        firstIfPresentMethod.invoke(firstMatch, firstPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same lookup for P, each type with its own static value, so entries for different types do
      // not replace one another.
      Object[] secondFindArgs = ReflectCache.packArgs(findKey, items, P.class);
      Method secondFindMethod = ReflectCache.resolveMethod(8055608045573371046L, key);
      Object secondMatch;
      try {
        secondMatch = secondFindMethod.invoke(this, secondFindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondPutArgs = ReflectCache.packArgs((Consumer<yd>) item -> {
        try {
          long innerKey = 64628508443449L;
          Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(-4413742355788372913L,
              innerKey).get(null), item);
          Method innerMethod = ReflectCache.resolveMethod(-4436149150027786093L, innerKey);
          try {
            innerMethod.invoke(grouped, innerArgs);
            return;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method secondIfPresentMethod = ReflectCache.resolveMethod(8000781132688713211L, key);
      try {
        secondIfPresentMethod.invoke(secondMatch, secondPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdFindArgs = ReflectCache.packArgs(findKey, items, I.class);
      Method thirdFindMethod = ReflectCache.resolveMethod(8055608045573371046L, key);
      Object thirdMatch;
      try {
        thirdMatch = thirdFindMethod.invoke(this, thirdFindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdPutArgs = ReflectCache.packArgs((Consumer<yd>) item -> {
        try {
          long innerKey = 71427766028193L;
          Object[] innerArgs = ReflectCache.packArgs(ReflectCache.resolveField(463649316366836835L,
              innerKey).get(null), item);
          Method innerMethod = ReflectCache.resolveMethod(502111689599589387L, innerKey);
          try {
            innerMethod.invoke(grouped, innerArgs);
            return;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (Throwable undeclared$) {
          throw rethrow$(undeclared$);
        }
      });
      Method thirdIfPresentMethod = ReflectCache.resolveMethod(8000781132688713211L, key);
      try {
        thirdIfPresentMethod.invoke(thirdMatch, thirdPutArgs);
        // Returns the map after the third lookup has run; the map can hold zero to three entries.
        return grouped;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Returns an Optional built from the first list element whose runtime class is the given type or
   * a subtype of it.
   */
  private Optional y(long key, List items, Class type) {
    try {
      // ContainerUtil.find returns the first matching element or null.
      // isAssignableFrom(item.getClass()) accepts subclasses and implementations of type, not only
      // exact matches.
      Object[] args = ReflectCache.packArgs((yd) ContainerUtil.find(items,
          item -> type.isAssignableFrom(item.getClass())));
      Method method = ReflectCache.resolveMethod(7644499097312329418L, key);

      try {
        // A static method resolved by id turns the found element, possibly null, into the Optional
        // that is returned.
        return (Optional) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws the error for a null argument at the given parameter index.
  private static void y(int argumentIndex) {
    long key = 139597520816948L;
    int[] guard = s.y();
    String format;
    formatChosen: {
      try {
        // Index 7 selects its own format string; every other index shares the default one.
        switch (argumentIndex) {
          case 7:
            break;
          default:
            format = a(-1801163940 + -(char) -23775, 1801163940 + (char) -30789, (int) key);
            break formatChosen;
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      format = a(-1801163940 + -(char) -23768, -1801163940 + -(char) -28723, (int) key);
    }
    int size;
    sizeChosen: {
      IllegalStateException e;
      try {
        // The number of format arguments: 2 for index 7 and 3 for the others, matching the
        // placeholders in the chosen format.
        size = argumentIndex;
        if (guard != null) {
          break sizeChosen;
        }
        switch (size) {
          case 7:
            size = 2;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        size = 3;
        break sizeChosen;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    Object[] formatArgs;
    firstArgDone: {
      IllegalStateException e;
      firstCaseEight: {
        IllegalStateException e1;
        firstCaseSevenFailed: {
          firstCaseSeven: {
            IllegalStateException e2;
            firstCaseThreeFailed: {
              firstCaseThree: {
                IllegalStateException e3;
                firstCaseTwoFailed: {
                  firstCaseTwo: {
                    IllegalStateException e4;
                    firstCaseOneFailed: {
                      firstCaseOne: {
                        IllegalStateException e5;
                        firstDefaultFailed: {
                          try {
                            formatArgs = new Object[size];
                            if (guard != null) {
                              break firstArgDone;
                            }
                            // The first argument depends on the index group: 1 and 5 share one
                            // value, 2 and 6 another, 3, 4 and 9 a third, 7 and 8 each have their
                            // own, and any other index, such as 0, uses the default.
                            switch (argumentIndex) {
                              case 1:
                              case 5:
                                break firstCaseOne;
                              case 2:
                              case 6:
                                break firstCaseTwo;
                              case 3:
                              case 4:
                              case 9:
                                break firstCaseThree;
                              case 7:
                                break firstCaseSeven;
                              case 8:
                                break firstCaseEight;
                              default:
                                break;
                            }
                          } catch (IllegalStateException e6) {
                            try {
                              throw a(e6);
                            } catch (IllegalStateException e7) {
                              e5 = e7;
                              break firstDefaultFailed;
                            }
                          }
                          try {
                            try {
                              formatArgs[0] = a(-1801163940 + -(char) -23769,
                                  -1801163940 + -(char) -20039, (int) key);
                              if (guard != null) {
                                break firstCaseOne;
                              }
                              break firstArgDone;
                            } catch (IllegalStateException e6) {
                              e5 = e6;
                            }
                          } catch (IllegalStateException e6) {
                            e4 = e6;
                            break firstCaseOneFailed;
                          }
                        }
                        try {
                          throw a(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break firstCaseOneFailed;
                        }
                      }
                      try {
                        try {
                          formatArgs[0] = a(-1801163940 + -(char) -23770, 1801163940 + 31365, (int) key);
                          if (guard != null) {
                            break firstCaseTwo;
                          }
                          break firstArgDone;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break firstCaseTwoFailed;
                      }
                    }
                    try {
                      throw a(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break firstCaseTwoFailed;
                    }
                  }
                  try {
                    try {
                      formatArgs[0] = a(-1801163940 + -(char) -23771, -1801163940 - 31856, (int) key);
                      if (guard != null) {
                        break firstCaseThree;
                      }
                      break firstArgDone;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break firstCaseThreeFailed;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break firstCaseThreeFailed;
                }
              }
              try {
                try {
                  formatArgs[0] = a(-1801163940 + -(char) -23764, -1801163940 + -(char) -5874, (int) key);
                  if (guard != null) {
                    break firstCaseSeven;
                  }
                  break firstArgDone;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break firstCaseSevenFailed;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break firstCaseSevenFailed;
            }
          }
          try {
            try {
              formatArgs[0] = a(-1801163940 + -(char) -23765, 1801163940 + (char) -16268, (int) key);
              if (guard != null) {
                break firstCaseEight;
              }
              break firstArgDone;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        formatArgs[0] = a(-1801163940 + -(char) -23766, -1801163940 + -(char) -31595, (int) key);
        break firstArgDone;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    secondArgDone: {
      IllegalStateException e;
      try {
        // The second argument has one value for index 7 and another for all other indices.
        switch (argumentIndex) {
          case 7:
            break;
          default:
            formatArgs[1] = a(-1801163940 + -(char) -23767, -1801163940 + -(char) -15045, (int) key);
            if (guard != null) {
              break;
            }
            break secondArgDone;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        formatArgs[1] = a(-1801163940 + -(char) -23760, -1801163940 - 28191, (int) key);
        break secondArgDone;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    thirdArgDone: {
      IllegalStateException e;
      thirdCaseNine: {
        IllegalStateException e1;
        thirdCaseEightFailed: {
          thirdCaseEight: {
            IllegalStateException e2;
            thirdCaseSevenFailed: {
              thirdCaseSeven: {
                IllegalStateException e3;
                thirdCaseFiveFailed: {
                  thirdCaseFive: {
                    IllegalStateException e4;
                    thirdCaseFourFailed: {
                      try {
                        // The third argument is chosen per group: 4, then 5 and 6 together, then 8
                        // and 9 separately, with a default for the rest such as 0 to 3. Index 7
                        // sets none, because its array holds only two slots.
                        switch (argumentIndex) {
                          case 4:
                            break;
                          case 5:
                          case 6:
                            break thirdCaseFive;
                          case 7:
                            break thirdCaseSeven;
                          case 8:
                            break thirdCaseEight;
                          case 9:
                            break thirdCaseNine;
                          default:
                            formatArgs[2] = a(-1801163940 + -(char) -23761,
                                1801163940 + (char) -29953, (int) key);
                            if (guard != null) {
                              break;
                            }
                            break thirdArgDone;
                        }
                      } catch (IllegalStateException e5) {
                        try {
                          throw a(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break thirdCaseFourFailed;
                        }
                      }
                      try {
                        try {
                          formatArgs[2] = a(-1801163940 + -(char) -23762, 1801163940 + (char) -23600,
                              (int) key);
                          if (guard != null) {
                            break thirdCaseFive;
                          }
                          break thirdArgDone;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break thirdCaseFiveFailed;
                      }
                    }
                    try {
                      throw a(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break thirdCaseFiveFailed;
                    }
                  }
                  try {
                    try {
                      formatArgs[2] = a(-1801163940 + -(char) -23763, 1801163940 + (char) -11122, (int) key);
                      if (guard != null) {
                        break thirdCaseSeven;
                      }
                      break thirdArgDone;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break thirdCaseSevenFailed;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break thirdCaseSevenFailed;
                }
              }
              try {
                try {
                  // The path for index 7 writes nothing into the third slot, which does not exist
                  // for that index.
                  if (guard != null) {
                    break thirdCaseEight;
                  }
                  break thirdArgDone;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break thirdCaseEightFailed;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break thirdCaseEightFailed;
            }
          }
          try {
            try {
              formatArgs[2] = a(-1801163940 + -(char) -23756, -1801163940 + -(char) -11093, (int) key);
              if (guard != null) {
                break thirdCaseNine;
              }
              break thirdArgDone;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        formatArgs[2] = a(-1801163940 + -(char) -23757, 1801163940 + (char) -13510, (int) key);
        break thirdArgDone;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    RuntimeException e;
    exceptionChosen: {
      String message;
      try {
        // String.format fills the chosen format with the arguments picked above; for example,
        // index 2 combines the default format with the 2-and-6 first argument, the shared second
        // argument and the default third argument.
        message = String.format(format, formatArgs);
        switch (argumentIndex) {
          case 7:
            break;
          default:
            e = new IllegalArgumentException(message);
            break exceptionChosen;
        }
      } catch (IllegalStateException e1) {
        throw a(e1);
      }
      // Only index 7 throws IllegalStateException; every other index throws
      // IllegalArgumentException with the same kind of formatted message.
      e = new IllegalStateException(message);
    }
    throw e;
  }

  /**
   * Returns its argument unchanged, so each throw a(e) in this class rethrows the very same
   * exception object.
   */
  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  // Decodes the table entry selected by id and caches the result.
  private static String a(int id, int seed, int salt) {
    // The table slot is id XOR salt XOR 0x308, kept to the low 16 bits. Callers pass id and salt
    // so that the result lands inside the 22-entry table.
    int index = (id ^ salt ^ 0x308) & 0xffff;
    // Each slot is decoded at most once, while it is still null; later calls with the same index
    // return the interned cached string.
    if (d[index] == null) {
      char[] chars = a[index].toCharArray();
      int shift;
      // The low byte of the still-encoded first character selects a base value from this 256-case
      // table. The default case covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 113;
          break;
        case 1:
          shift = 199;
          break;
        case 2:
          shift = 138;
          break;
        case 3:
          shift = 242;
          break;
        case 4:
          shift = 140;
          break;
        case 5:
          shift = 60;
          break;
        case 6:
          shift = 191;
          break;
        case 7:
          shift = 106;
          break;
        case 8:
          shift = 213;
          break;
        case 9:
          shift = 59;
          break;
        case 10:
          shift = 218;
          break;
        case 11:
          shift = 74;
          break;
        case 12:
          shift = 93;
          break;
        case 13:
          shift = 196;
          break;
        case 14:
          shift = 95;
          break;
        case 15:
          shift = 8;
          break;
        case 16:
          shift = 153;
          break;
        case 17:
          shift = 245;
          break;
        case 18:
          shift = 19;
          break;
        case 19:
          shift = 36;
          break;
        case 20:
          shift = 117;
          break;
        case 21:
          shift = 118;
          break;
        case 22:
          shift = 244;
          break;
        case 23:
          shift = 251;
          break;
        case 24:
          shift = 144;
          break;
        case 25:
          shift = 220;
          break;
        case 26:
          shift = 182;
          break;
        case 27:
          shift = 24;
          break;
        case 28:
          shift = 120;
          break;
        case 29:
          shift = 186;
          break;
        case 30:
          shift = 201;
          break;
        case 31:
          shift = 145;
          break;
        case 32:
          shift = 33;
          break;
        case 33:
          shift = 236;
          break;
        case 34:
          shift = 157;
          break;
        case 35:
          shift = 184;
          break;
        case 36:
          shift = 126;
          break;
        case 37:
          shift = 160;
          break;
        case 38:
          shift = 6;
          break;
        case 39:
          shift = 250;
          break;
        case 40:
          shift = 66;
          break;
        case 41:
          shift = 47;
          break;
        case 42:
          shift = 9;
          break;
        case 43:
          shift = 65;
          break;
        case 44:
          shift = 208;
          break;
        case 45:
          shift = 81;
          break;
        case 46:
          shift = 135;
          break;
        case 47:
          shift = 22;
          break;
        case 48:
          shift = 127;
          break;
        case 49:
          shift = 58;
          break;
        case 50:
          shift = 194;
          break;
        case 51:
          shift = 114;
          break;
        case 52:
          shift = 0;
          break;
        case 53:
          shift = 98;
          break;
        case 54:
          shift = 62;
          break;
        case 55:
          shift = 125;
          break;
        case 56:
          shift = 31;
          break;
        case 57:
          shift = 23;
          break;
        case 58:
          shift = 174;
          break;
        case 59:
          shift = 243;
          break;
        case 60:
          shift = 75;
          break;
        case 61:
          shift = 97;
          break;
        case 62:
          shift = 16;
          break;
        case 63:
          shift = 50;
          break;
        case 64:
          shift = 69;
          break;
        case 65:
          shift = 110;
          break;
        case 66:
          shift = 124;
          break;
        case 67:
          shift = 148;
          break;
        case 68:
          shift = 139;
          break;
        case 69:
          shift = 1;
          break;
        case 70:
          shift = 68;
          break;
        case 71:
          shift = 84;
          break;
        case 72:
          shift = 77;
          break;
        case 73:
          shift = 27;
          break;
        case 74:
          shift = 172;
          break;
        case 75:
          shift = 25;
          break;
        case 76:
          shift = 101;
          break;
        case 77:
          shift = 100;
          break;
        case 78:
          shift = 179;
          break;
        case 79:
          shift = 17;
          break;
        case 80:
          shift = 102;
          break;
        case 81:
          shift = 41;
          break;
        case 82:
          shift = 11;
          break;
        case 83:
          shift = 44;
          break;
        case 84:
          shift = 151;
          break;
        case 85:
          shift = 49;
          break;
        case 86:
          shift = 87;
          break;
        case 87:
          shift = 239;
          break;
        case 88:
          shift = 228;
          break;
        case 89:
          shift = 219;
          break;
        case 90:
          shift = 37;
          break;
        case 91:
          shift = 216;
          break;
        case 92:
          shift = 51;
          break;
        case 93:
          shift = 169;
          break;
        case 94:
          shift = 159;
          break;
        case 95:
          shift = 238;
          break;
        case 96:
          shift = 61;
          break;
        case 97:
          shift = 200;
          break;
        case 98:
          shift = 152;
          break;
        case 99:
          shift = 221;
          break;
        case 100:
          shift = 116;
          break;
        case 101:
          shift = 225;
          break;
        case 102:
          shift = 231;
          break;
        case 103:
          shift = 71;
          break;
        case 104:
          shift = 46;
          break;
        case 105:
          shift = 26;
          break;
        case 106:
          shift = 198;
          break;
        case 107:
          shift = 35;
          break;
        case 108:
          shift = 13;
          break;
        case 109:
          shift = 177;
          break;
        case 110:
          shift = 255;
          break;
        case 111:
          shift = 181;
          break;
        case 112:
          shift = 111;
          break;
        case 113:
          shift = 209;
          break;
        case 114:
          shift = 56;
          break;
        case 115:
          shift = 90;
          break;
        case 116:
          shift = 252;
          break;
        case 117:
          shift = 212;
          break;
        case 118:
          shift = 232;
          break;
        case 119:
          shift = 165;
          break;
        case 120:
          shift = 103;
          break;
        case 121:
          shift = 223;
          break;
        case 122:
          shift = 73;
          break;
        case 123:
          shift = 175;
          break;
        case 124:
          shift = 230;
          break;
        case 125:
          shift = 188;
          break;
        case 126:
          shift = 85;
          break;
        case 127:
          shift = 248;
          break;
        case 128:
          shift = 29;
          break;
        case 129:
          shift = 254;
          break;
        case 130:
          shift = 32;
          break;
        case 131:
          shift = 40;
          break;
        case 132:
          shift = 123;
          break;
        case 133:
          shift = 156;
          break;
        case 134:
          shift = 253;
          break;
        case 135:
          shift = 203;
          break;
        case 136:
          shift = 178;
          break;
        case 137:
          shift = 14;
          break;
        case 138:
          shift = 183;
          break;
        case 139:
          shift = 43;
          break;
        case 140:
          shift = 158;
          break;
        case 141:
          shift = 119;
          break;
        case 142:
          shift = 10;
          break;
        case 143:
          shift = 224;
          break;
        case 144:
          shift = 137;
          break;
        case 145:
          shift = 187;
          break;
        case 146:
          shift = 55;
          break;
        case 147:
          shift = 226;
          break;
        case 148:
          shift = 72;
          break;
        case 149:
          shift = 20;
          break;
        case 150:
          shift = 206;
          break;
        case 151:
          shift = 235;
          break;
        case 152:
          shift = 247;
          break;
        case 153:
          shift = 92;
          break;
        case 154:
          shift = 237;
          break;
        case 155:
          shift = 233;
          break;
        case 156:
          shift = 21;
          break;
        case 157:
          shift = 133;
          break;
        case 158:
          shift = 63;
          break;
        case 159:
          shift = 162;
          break;
        case 160:
          shift = 190;
          break;
        case 161:
          shift = 131;
          break;
        case 162:
          shift = 107;
          break;
        case 163:
          shift = 222;
          break;
        case 164:
          shift = 7;
          break;
        case 165:
          shift = 234;
          break;
        case 166:
          shift = 83;
          break;
        case 167:
          shift = 246;
          break;
        case 168:
          shift = 154;
          break;
        case 169:
          shift = 67;
          break;
        case 170:
          shift = 5;
          break;
        case 171:
          shift = 195;
          break;
        case 172:
          shift = 42;
          break;
        case 173:
          shift = 207;
          break;
        case 174:
          shift = 164;
          break;
        case 175:
          shift = 217;
          break;
        case 176:
          shift = 197;
          break;
        case 177:
          shift = 3;
          break;
        case 178:
          shift = 109;
          break;
        case 179:
          shift = 88;
          break;
        case 180:
          shift = 115;
          break;
        case 181:
          shift = 39;
          break;
        case 182:
          shift = 249;
          break;
        case 183:
          shift = 38;
          break;
        case 184:
          shift = 176;
          break;
        case 185:
          shift = 78;
          break;
        case 186:
          shift = 108;
          break;
        case 187:
          shift = 167;
          break;
        case 188:
          shift = 141;
          break;
        case 189:
          shift = 143;
          break;
        case 190:
          shift = 189;
          break;
        case 191:
          shift = 134;
          break;
        case 192:
          shift = 105;
          break;
        case 193:
          shift = 122;
          break;
        case 194:
          shift = 112;
          break;
        case 195:
          shift = 18;
          break;
        case 196:
          shift = 99;
          break;
        case 197:
          shift = 15;
          break;
        case 198:
          shift = 76;
          break;
        case 199:
          shift = 70;
          break;
        case 200:
          shift = 241;
          break;
        case 201:
          shift = 79;
          break;
        case 202:
          shift = 2;
          break;
        case 203:
          shift = 202;
          break;
        case 204:
          shift = 12;
          break;
        case 205:
          shift = 30;
          break;
        case 206:
          shift = 211;
          break;
        case 207:
          shift = 4;
          break;
        case 208:
          shift = 155;
          break;
        case 209:
          shift = 104;
          break;
        case 210:
          shift = 192;
          break;
        case 211:
          shift = 180;
          break;
        case 212:
          shift = 45;
          break;
        case 213:
          shift = 210;
          break;
        case 214:
          shift = 80;
          break;
        case 215:
          shift = 193;
          break;
        case 216:
          shift = 48;
          break;
        case 217:
          shift = 240;
          break;
        case 218:
          shift = 57;
          break;
        case 219:
          shift = 91;
          break;
        case 220:
          shift = 28;
          break;
        case 221:
          shift = 227;
          break;
        case 222:
          shift = 96;
          break;
        case 223:
          shift = 214;
          break;
        case 224:
          shift = 173;
          break;
        case 225:
          shift = 129;
          break;
        case 226:
          shift = 204;
          break;
        case 227:
          shift = 136;
          break;
        case 228:
          shift = 161;
          break;
        case 229:
          shift = 86;
          break;
        case 230:
          shift = 229;
          break;
        case 231:
          shift = 150;
          break;
        case 232:
          shift = 149;
          break;
        case 233:
          shift = 132;
          break;
        case 234:
          shift = 147;
          break;
        case 235:
          shift = 168;
          break;
        case 236:
          shift = 64;
          break;
        case 237:
          shift = 185;
          break;
        case 238:
          shift = 170;
          break;
        case 239:
          shift = 128;
          break;
        case 240:
          shift = 52;
          break;
        case 241:
          shift = 89;
          break;
        case 242:
          shift = 53;
          break;
        case 243:
          shift = 166;
          break;
        case 244:
          shift = 215;
          break;
        case 245:
          shift = 146;
          break;
        case 246:
          shift = 205;
          break;
        case 247:
          shift = 82;
          break;
        case 248:
          shift = 130;
          break;
        case 249:
          shift = 94;
          break;
        case 250:
          shift = 142;
          break;
        case 251:
          shift = 34;
          break;
        case 252:
          shift = 54;
          break;
        case 253:
          shift = 121;
          break;
        case 254:
          shift = 171;
          break;
        default:
          shift = 163;
          break;
      }
      int base = shift;
      int mixed;
      // Two running keys come from seed XOR salt: its low byte and its second byte, each minus the
      // base and wrapped into 0 to 255. With a low byte of 0x10 and a base of 0x20, 16 minus 32 is
      // -16, which wraps to 240.
      int evenKey = ((mixed = seed ^ salt) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use the even key and odd positions the odd key, so neighbouring characters
      // are decoded with independent key streams.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // After a character is decoded, its key is rotated right by 3 within eight bits and
          // mixed with the decoded character. A key of 0x01 rotates to 0x20 before the XOR, so
          // each step depends on the characters before it.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned before caching, so equal decoded entries share one String instance.
      d[index] = new String(chars).intern();
    }
    return d[index];
  }

  // Throws any Throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The unchecked cast to T is erased at run time, so any Throwable, checked or not, propagates
    // without a throws clause. The RuntimeException return type lets callers write throw
    // rethrow$(e) so the compiler treats that path as ending.
    throw (T) thrown;
  }
}
