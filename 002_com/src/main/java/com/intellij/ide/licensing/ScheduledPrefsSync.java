/*
 * Keeps a current ProductLicense in step with stored preferences and a remote response, and runs
 * that work on a repeating schedule on the application's scheduled executor. Nearly every step
 * goes through ReflectCache: a numeric id plus the caller's long key picks a field or method, the
 * call is invoked, InvocationTargetException is unwrapped so the callee's own exception surfaces,
 * and the catch-all hands it to rethrow so it leaves unchecked. The static initializer must finish
 * filling the string table before decode is called, because decode indexes that table directly.
 * State shared between calls and threads sits in the atomic and volatile fields: the current
 * entry, the enabled and running flags, the scheduled future, the entry list, a dirty flag and the
 * last sync time. The long key that most methods take is XORed with per-call constants to give the
 * keys passed on, and its sign also chooses between branches.
 */
package com.intellij.ide.licensing;

import standin.jdk.MatchException;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.ide.Prefs;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.licensing.CancelledException;
import com.intellij.ide.licensing.NotFoundException;
import com.intellij.ide.licensing.ResultHandler;
import com.intellij.ide.dialog.AccountProfile;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import app.reflect.ReflectCache;
import com.jetbrains.codeWithMe.util.SyncParseException;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScheduledPrefsSync extends SyncBase implements ResultHandler {
  /**
   * Assigned in the static initializer only after the string table is complete, because the logger
   * name comes from decode.
   */
  private static final Logger LOG;
  /**
   * Holds whatever the resolved TimeUnit method returns for one hour; DAYS_INTERVAL below holds
   * that method's result for two days.
   */
  private static final long HOURS_INTERVAL;
  private static final long DAYS_INTERVAL;
  /**
   * Starts empty (null), so a reader sees no entry until one is set.
   */
  private final AtomicReference<ProductLicense> currentEntry = new AtomicReference<ProductLicense>(null);
  /**
   * An int result from a static resolved call in the constructor, widened to long; it stays fixed
   * for the life of the instance.
   */
  private final long version;
  private final FeatureFlags owner;
  private final SyncRepository repository;
  /**
   * Starts as the negation of a static boolean call made in the constructor.
   */
  private final AtomicBoolean enabled;

  @NotNull
  private final SyncListener syncState;

  /**
   * Volatile, so a future stored by one thread is seen by another thread that reads the field
   * without taking a lock.
   */
  private volatile ScheduledFuture<?> scheduledTask;
  /**
   * Starts false at construction.
   */
  private final AtomicBoolean running;

  /**
   * Volatile makes each new list reference visible to other threads as soon as it is written;
   * dirty and lastSyncTime below get the same visibility.
   */
  private volatile List<ProductLicense> entries;
  private volatile boolean dirty;
  private volatile long lastSyncTime;

  /**
   * Filled once by the static initializer with 28 entries and only read after that, by decode.
   */
  private static final String[] cipherTable;
  /**
   * Same length as cipherTable; decode fills a slot the first time its index is asked for, so null
   * means not yet decoded.
   */
  private static final String[] decodeCache;

  // Unpacks the string table, then initializes the logger and the intervals
  static {
    // Any failure leaves through rethrow; because this is a static initializer, the JVM wraps a
    // non-Error exception in ExceptionInInitializerError and the class cannot be used afterwards.
    try {
      long key = 79178140669723L;
      // Sized 28 to match decodeCache and the index range decode computes.
      String[]
        strings =
        new String[28];
      int stringIndex = 0;
      String source = "";
      int length = "".length();
      // Holds the length of the next chunk to read; after each chunk, the char that follows it
      // gives the next length.
      char c1 = '7';
      int i3 = -1;
      // Runs two passes over two sources: the first with i4 = 127 and i5 = -1, which sends chunks
      // to the default branch, and the second with i4 = 126 and i5 = 0, which sends them to case
      // 0, whose end installs the table.
      l1 : while (true) {
        int i4 = 127;
        i3++;
        String s1 = source.substring(i3, i3 + c1);
        int i5 = -1;
        while (true) {
          int i6 = i5;
          int i7 = i5;
          char[] cs = s1.toCharArray();
          int i8 = 0;
          int i9 = cs.length;
          char[] cs1 = cs;
          int i10 = i4;
          int i11;
          // Chunks of one char skip the first end-of-chunk test and go straight to the XOR step;
          // longer chunks test first, then transform, and both end with the same result.
          if (cs.length <= 1) {
            i11 = 0;
          } else {
            i11 = 1;
          }
          while (true) {
            if (i11 != 0) {
              int i12 = i9;
              char[] cs2 = cs1;
              int i13 = i10;
              i9 = i12;
              // Once the char index i8 reaches the chunk length every char has been transformed,
              // so the chunk is interned and stored at the next slot.
              if (i12 <= i8) {
                String s2 = new String(cs1).intern();
                int i14 = i9;
                switch (i6) {
                  case 0:
                    strings[stringIndex++] = s2;
                    // Moves past the chunk; if source remains, the char found there becomes the
                    // length of the next chunk.
                    if ((i3 += c1) < length) {
                      c1 = source.charAt(i3);
                      break;
                    }
                    // The table is published only after the last entry is stored, so the decode
                    // call for LOG on the next lines sees a complete table.
                    cipherTable = strings;
                    decodeCache = new String[28];
                    LOG =
                      Logger.getInstance(decode(-418506510 + -(char) -16332, -418506510 + -(char) -1034, (int)key));
                    // The same resolved method id is used for both intervals: it is applied to
                    // TimeUnit.HOURS with 1 here and to TimeUnit.DAYS with 2 below.
                    TimeUnit unit = TimeUnit.HOURS;
                    Object[] args = ReflectCache.packArgs(1L);
                    Method method = ReflectCache.resolveMethod(-2997158181170110010L, key);
                    long
                      longValue;
                    try {
                      longValue = (Long)method.invoke(unit, args);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    HOURS_INTERVAL = longValue;
                    TimeUnit unit1 = TimeUnit.DAYS;
                    Object[] args1 = ReflectCache.packArgs(2L);
                    Method method1 = ReflectCache.resolveMethod(-2997158181170110010L, key);
                    long
                      longValue1;
                    try {
                      longValue1 = (Long)method1.invoke(unit1, args1);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    DAYS_INTERVAL = longValue1;
                    break l1;
                  default:
                    strings[stringIndex++] = s2;
                    if ((i3 += c1) < length) {
                      c1 = source.charAt(i3);
                      continue l1;
                    }
                    // The first source is used up: reading restarts at the beginning of the second
                    // source with a first chunk length of 6.
                    source = "";
                    length = "".length();
                    c1 = 6;
                    i3 = -1;
                    break;
                }
                // The second pass uses 126 as its base key, and i5 = 0 sends its chunks to case 0
                // on the next round.
                i4 = 126;
                i3++;
                s1 = source.substring(i3, i3 + c1);
                i5 = 0;
                break;
              }
              i11 = 0;
              continue;
            }
            int i12 = i10;
            char[] cs2 = cs1;
            int i13 = i8;
            while (true) {
              char[] cs3 = cs2;
              int i14 = i13;
              int i15 = i12;
              char i16 = cs2[i13];
              int mask;
              // The mask depends on the position modulo 7, so chars 0 and 7 share a mask; for
              // example, in the first pass position 3 is XORed with 127 ^ 120 = 7.
              switch (i8 % 7) {
                case 0:
                  mask = 89;
                  break;
                case 1:
                  mask = 92;
                  break;
                case 2:
                  mask = 118;
                  break;
                case 3:
                  mask = 120;
                  break;
                case 4:
                  mask = 98;
                  break;
                case 5:
                  mask = 126;
                  break;
                default:
                  mask = 30;
                  break;
              }
              cs3[i14] = (char)((long)i16 ^ (long)(i15 ^ mask));
              i8++;
              // i10 holds the pass key (127 or 126) and is not zero, so after each char control
              // goes back to the end-of-chunk test.
              if (i10 != 0) {
                i11 = 1;
                break;
              }
              i12 = i10;
              cs2 = cs1;
              i13 = i10;
            }
          }
        }
      }
    } catch (Throwable thrown) {
      // Passes the original throwable on unchanged and unchecked rather than wrapping it.
      throw rethrow(thrown);
    }
  }

  public ScheduledPrefsSync(@NotNull ClientHost host, long key, FeatureFlags featureFlags) {
    // The superclass gets the same derived value that key1 holds on the next line.
    super(key ^ 0x70608bc788baL, host);
    long key1 = key ^ 0x70608bc788baL;
    long key2 = key ^ 0x2b9269a8968fL;
    long key3 = key ^ 0x7404b61dec6L;
    long key4 = key ^ 0x418799aff7adL;
    long key5 = key ^ 0x68a67098584eL;
    long key6 = key ^ 0x2fe6f405759bL;
    // A null host makes formatMessage(0) throw IllegalArgumentException (while
    // FeatureFlags.isInactive() is false) before any field is assigned.
    if (host == null) {
      formatMessage(0);
    }
    try {
      Object[] args = ReflectCache.packArgs(key2);
      Method method = ReflectCache.resolveMethod(-5774773319146579474L, key);
      boolean z1;
      try {
        // enabled starts as the negation of this static boolean call, which is given key2.
        z1 = !(Boolean)method.invoke((Object)null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.enabled = new AtomicBoolean(z1);
      // running starts false, so nothing counts as in progress at construction.
      this.running = new AtomicBoolean(false);
      Object[] args1 = ReflectCache.packArgs();
      Method method1 = ReflectCache.resolveMethod(-5772934134166614957L, key);
      Object object;
      try {
        object = method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Three fields are set through resolved field handles: one gets the result of a static
      // no-arg call, one a boolean false, and one the long -1.
      ReflectCache.resolveField(-5982148407629927158L, key).set(this, object);
      ReflectCache.resolveField(-5982627277205217208L, key).setBoolean(this, false);
      ReflectCache.resolveField(-5981005613917118554L, key).setLong(this, -1L);
      this.owner = featureFlags;
      // version comes from two calls: a host method given key3, then a static call given key4 and
      // that result, which must return an Integer.
      Object[] args2 = ReflectCache.packArgs(key3);
      Method method2 = ReflectCache.resolveMethod(-5794363143179495703L, key);
      Object object1;
      try {
        object1 = method2.invoke(host, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs(key4, object1);
      Method method3 = ReflectCache.resolveMethod(-5766799026675472989L, key);
      int
        intValue;
      try {
        intValue = (Integer)method3.invoke((Object)null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.version = intValue;
      Object[] args4 = ReflectCache.packArgs(key5);
      Method method4 = ReflectCache.resolveMethod(-5981693998441894545L, key);
      SyncRepository repository1;
      try {
        // The repository is taken from the host through a resolved method given key5; its result
        // is cast to SyncRepository.
        repository1 = (SyncRepository)method4.invoke(host, args4);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.repository = repository1;
      // syncState is built last, from the flags, key6 and the host.
      this.syncState = new SyncListener(featureFlags, key6, host);
    } catch (Throwable thrown) {
      // A failure at any step ends the constructor through rethrow, so the caller gets the
      // original exception and no instance.
      throw rethrow(thrown);
    }
  }


  /**
   * Reads a string in two hops: a method given key1 is called on a field's value, then a method
   * given key2 is called on that result. When the key is positive and the string is null, a static
   * resolved method is called with 1 before the value is returned.
   */
  @NotNull
  private String readSetting(long key) {
    try {
      long key1 = key ^ 0x7c25996b4c67L;
      long key2 = key ^ 0x38cf878feac5L;
      try {
        Object object = ReflectCache.resolveField(7187188291198840031L, key).get(this);
        Object[] args = ReflectCache.packArgs(key1);
        Method method = ReflectCache.resolveMethod(7142712365274263271L, key);
        Object object1;
        try {
          object1 = method.invoke(object, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] args1 = ReflectCache.packArgs(key2);
        Method method1 = ReflectCache.resolveMethod(7143094979627631663L, key);
        String s;
        try {
          s = (String)method1.invoke(object1, args1);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && s == null) {
          Object[] args2 = ReflectCache.packArgs(1);
          Method method2 = ReflectCache.resolveMethod(6984879738455788220L, key);
          try {
            method2.invoke((Object)null, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return s;
      } catch (MatchException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Hands the descriptor, with a key derived from the caller's, to a method on the object held in
   * a resolved field.
   */
  @Override
  public void applyDescriptor(ClientDescriptor descriptor, long key) throws SyncFailedException {
    try {
      long key1 = key ^ 0x7657e8234804L;
      Object object = ReflectCache.resolveField(-7544740462677284332L, key).get(this);
      Object[] args = ReflectCache.packArgs(descriptor, key1);
      Method method = ReflectCache.resolveMethod(-7547472378271413064L, key);
      try {
        method.invoke(object, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Calls one resolved method on this to turn the request into a descriptor, then calls a second
   * resolved method with that descriptor whether the first call succeeded or not, much like a
   * finally block.
   */
  public void handleRequest(ActionRequest request, long key) throws CancelledException {
    try {
      long key1 = key ^ 0x74d87f564cbL;
      long key2 = key ^ 0x28ea85fb98dL;
      ClientDescriptor descriptor = null;
      try {
        // If this call throws, descriptor is still null when the second method runs in the catch
        // below.
        Object[] args = ReflectCache.packArgs(request, key1);
        Method method = ReflectCache.resolveMethod(4888650701540789985L, key);
        try {
          descriptor = (ClientDescriptor)method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        // The follow-up call runs on the failure path too, and the original exception is then
        // thrown again, unless the follow-up itself throws first.
        Object[] args = ReflectCache.packArgs(descriptor, key2);
        Method method = ReflectCache.resolveMethod(4658747569750763408L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        throw e;
      }
      Object[] args = ReflectCache.packArgs(descriptor, key2);
      Method method = ReflectCache.resolveMethod(4658747569750763408L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Asks a resolved object for a SyncResponse for the action and returns the single descriptor it
   * carries, or null. With a positive key and the flags active: a true result from the first check
   * on the response's list throws NotFoundException; otherwise the response's values are applied,
   * and the list's element 0 is returned only when a resolved count on the list equals 1, so a
   * count of 2 gives null.
   */
  @Nullable
  private ClientDescriptor processRequest(@NotNull ActionRequest action, long key) throws CancelledException {
    try {
      long key1 = key ^ 0x75dde788238eL;
      long key2 = key ^ 0x79c426a19a50L;
      long key3 = key ^ 0x5c4fe77adb92L;
      long key4 = key ^ 0x332d0be65384L;
      long key5 = key ^ 0x392dced815a6L;
      long key6 = key ^ 0x2742d2f066b2L;
      long key7 = key ^ 0x68cc309c21e6L;
      long key8 = key ^ 0x123d4c54d206L;
      int inactive = FeatureFlags.isInactive() ? 1 : 0;
      try {
        // A null action first triggers a static resolved call with argument 2.
        if (action == null) {
          Object[] args = ReflectCache.packArgs(2);
          Method method = ReflectCache.resolveMethod(2817393053145451850L, key);
          try {
            method.invoke((Object)null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (CancelledException c) {
        throw unwrap(c);
      }
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(2594156829559818161L, key);
      Object object;
      try {
        object = method.invoke((Object)null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stores the result of a static no-arg call in a field before the request is sent; the same
      // field is overwritten later from the returned list.
      ReflectCache.resolveField(2817285989475034856L, key).set(this, object);
      Object object1 = ReflectCache.resolveField(2816216577526571451L, key).get(this);
      Object[] args1 = ReflectCache.packArgs(action, key1);
      Method method1 = ReflectCache.resolveMethod(2817458735082541564L, key);
      SyncResponse response1;
      try {
        response1 = (SyncResponse)method1.invoke(object1, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SyncResponse response = response1;
      Object[] args2 = ReflectCache.packArgs();
      Method method2 = ReflectCache.resolveMethod(2816296195110136459L, key);
      List list1;
      try {
        list1 = (List)method2.invoke(response, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object object2;
      l1 : {
        int booleanValue;
        int i1;
        CancelledException c;
        l2 : {
          l3 : {
            l4 : {
              CancelledException c1;
              CancelledException c2;
              l5 : {
                try {
                  Object[] args3 = ReflectCache.packArgs();
                  Method method3 = ReflectCache.resolveMethod(2611990638496955830L, key);
                  try {
                    // This boolean from the list decides the path: true leads to
                    // NotFoundException, false to applying the response.
                    booleanValue = ((Boolean)method3.invoke(list1, args3)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  i1 = inactive;
                  // A negative key skips both paths and only compares booleanValue with the
                  // inactive flag below.
                  if (key < 0L) {
                    break l2;
                  }
                  if (i1 != 0) {
                    break l3;
                  }
                  if (booleanValue == 0) {
                    break l4;
                  }
                } catch (CancelledException c3) {
                  try {
                    throw unwrap(c3);
                  } catch (CancelledException c4) {
                    c1 = c4;
                    break l5;
                  }
                }
                String s;
                l6 : {
                  int i3;
                  l7 : {
                    l8 : {
                      l9 : {
                        try {
                          try {
                            // Maps the action's EventBus value to a case number through an int
                            // table read from a static field and indexed by the value's ordinal.
                            int[] is = (int[])ReflectCache.resolveField(2817561187272603153L, key).get((Object)null);
                            Object[] args3 = ReflectCache.packArgs(key2);
                            Method method3 = ReflectCache.resolveMethod(2602047106225702304L, key);
                            EventBus requestKind;
                            try {
                              requestKind = (EventBus)method3.invoke(action, args3);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            i3 = is[requestKind.ordinal()];
                            if (key <= 0L) {
                              break l7;
                            }
                            // Cases 1, 2 and 3 each choose a different message template; any other
                            // number reaches the MatchException below.
                            switch (i3) {
                              case 1:
                                break l8;
                              case 2:
                                break l9;
                              case 3:
                                i3 = 1544791020 - (char) -1578;
                                break l7;
                              default:
                                break;
                            }
                          } catch (CancelledException c3) {
                            c1 = c3;
                            break l5;
                          }
                          throw new MatchException((String)null, (Throwable)null);
                        } catch (CancelledException c3) {
                          c2 = c3;
                          throw unwrap(c2);
                        }
                      }
                      s = decode(1544791020 - (char) -1577, -1544791020 - -(char) -10326, (int)key);
                      break l6;
                    }
                    s = decode(1544791020 - (char) -1576, -1544791020 - -(char) -4885, (int)key);
                    break l6;
                  }
                  s = decode(i3, 1544791020 - (char) -17470, (int)key);
                }
                String s1 = s;
                Object[] args3 = ReflectCache.packArgs(decode(1544791020 - (char) -1579, 1544791020 - (char) -2517, (int)key), key3, new Object[0]);
                Method method3 = ReflectCache.resolveMethod(2650089184419422475L, key);
                String s2;
                try {
                  s2 = (String)method3.invoke((Object)null, args3);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] args4 = new Object[1];
                Object[] args5 = ReflectCache.packArgs(key4);
                Method method4 = ReflectCache.resolveMethod(2602165462391045525L, key);
                Object object3;
                try {
                  object3 = method4.invoke(action, args5);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] args6 = ReflectCache.packArgs(key5);
                Method method5 = ReflectCache.resolveMethod(2600799311905265076L, key);
                String s3;
                try {
                  s3 = (String)method5.invoke(object3, args6);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                args4[0] = s3;
                Object[] args7 = ReflectCache.packArgs(s1, key3, args4);
                Method method6 = ReflectCache.resolveMethod(2650089184419422475L, key);
                String s4;
                try {
                  s4 = (String)method6.invoke((Object)null, args7);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // This path never returns normally: it throws NotFoundException carrying key6 and
                // both formatted strings.
                throw new NotFoundException(key6, s2, s4);
              }
              try {
                throw unwrap(c1);
              } catch (CancelledException c3) {
                c2 = c3;
              }
              throw unwrap(c2);
            }
            try {
              // The list goes to a static resolved call whose result replaces the field set before
              // the request.
              Object[] args3 = ReflectCache.packArgs(list1);
              Method method3 = ReflectCache.resolveMethod(2817830652622336963L, key);
              Object object3;
              try {
                object3 = method3.invoke((Object)null, args3);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ReflectCache.resolveField(2817285989475034856L, key).set(this, object3);
              Object[] args4 = ReflectCache.packArgs();
              Method method4 = ReflectCache.resolveMethod(2817048953456373278L, key);
              long longValue;
              try {
                // Two further long values from the response are passed to resolved methods on
                // this: the first together with key7, the next two together with key8.
                longValue = (Long)method4.invoke(response, args4);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args5 = ReflectCache.packAll(longValue, key7);
              Method method5 = ReflectCache.resolveMethod(2817120085708422547L, key);
              try {
                method5.invoke(this, args5);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args6 = ReflectCache.packArgs();
              Method method6 = ReflectCache.resolveMethod(2817145827860080228L, key);
              long longValue1;
              try {
                longValue1 = (Long)method6.invoke(response, args6);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args7 = ReflectCache.packArgs();
              Method method7 = ReflectCache.resolveMethod(2817253618491554696L, key);
              long longValue2;
              try {
                longValue2 = (Long)method7.invoke(response, args7);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args8 = ReflectCache.packAll(longValue1, longValue2, key8);
              Method method8 = ReflectCache.resolveMethod(2819032199551592201L, key);
              try {
                method8.invoke(this, args8);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              object2 = list1;
              InvocationTargetException e;
              if (key > 0L) {
                if (inactive != 0) {
                  break l1;
                }
                Object[] args9 = ReflectCache.packArgs();
                // A resolved no-arg call on the list gives an Integer that is reused as the count
                // to test below.
                Method method9 = ReflectCache.resolveMethod(2848232038311256204L, key);
                Object object4 = object2;
                try {
                  object2 = method9.invoke(object4, args9);
                } catch (InvocationTargetException e1) {
                  e = e1;
                  throw e.getTargetException();
                }
              }
              try {
                if (false) {
                  throw (InvocationTargetException)null;
                }
                booleanValue = ((Integer)object2).intValue();
                break l3;
              } catch (InvocationTargetException e1) {
                e = e1;
              }
              throw e.getTargetException();
            } catch (CancelledException c1) {
              throw unwrap(c1);
            }
          }
          try {
            if (false) {
              throw (CancelledException)null;
            }
            i1 = 1;
          } catch (CancelledException c1) {
            c = c1;
            throw unwrap(c);
          }
        }
        try {
          // Only a count equal to i1 (1 on the active path) returns the element fetched with
          // argument 0; any other count returns null.
          if (booleanValue == i1) {
            Object[] args3 = ReflectCache.packArgs(0);
            Method method3 = ReflectCache.resolveMethod(2848138662489557539L, key);
            try {
              object2 = method3.invoke(list1, args3);
              break l1;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return null;
        } catch (CancelledException c1) {
          c = c1;
        }
        throw unwrap(c);
      }
      return (ClientDescriptor)object2;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static ProductLicense createEntry(String primary, String secondary, ClientContext context, long key, Date date, Date date1, EncodedAsset asset)
    throws CancelledException, SyncParseException {
    try {
      long key1 = key ^ 0x5f3e403ff8b0L;
      long key2 = key ^ 0x524ee3bac753L;
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(8166214662369891930L, key);
      Object object;
      try {
        object = method.invoke(context, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packAll(primary, key2, secondary, object, date, date1, asset);
      Method method1 = ReflectCache.resolveMethod(8185917813001579215L, key);
      try {
        return (ProductLicense)method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Refreshes the current entry. With a non-negative key and FeatureFlags.isActive() true: a
   * non-null descriptor that is not a ProductLicense stops here, and two nested checks can also
   * stop it. A null entry is replaced by one built from three values of another field, and a
   * one-match lookup by profile, filtered by predicates, can replace the entry. The final call
   * always receives the entry that results.
   */
  @Override
  public void refresh(long key) {
    try {
      long key1 = key ^ 0x79e494dd5720L;
      long key2 = key ^ 0x351772d7578fL;
      long key3 = key ^ 0x78f0e1c10cc9L;
      long key4 = key ^ 0x502c59dc7999L;
      long key5 = key ^ 0xbf3f1578cfL;
      long key6 = key ^ 0x79d3d1d3267aL;
      long key7 = key ^ 0x61fc229c4fffL;
      long key8 = key ^ 0x6ca5c3f6c75bL;
      long key9 = key ^ 0x10f7aaa39e94L;
      long key10 = key ^ 0x216d8fe6fe5dL;
      long key11 = key ^ 0x1a6c6ed21039L;
      long key12 = key ^ 0x6692b44adee5L;
      long key13 = key ^ 0x5ee1cf60629eL;
      long key14 = key ^ 0x66a7ccbe66f8L;
      long key15 = key ^
                   0x3312a6477a1cL;
      long key16 = key ^ 0x8187656c303L;
      long key17 = key ^ 0x5a492dccae18L;
      boolean active = FeatureFlags.isActive();
      Object object = ReflectCache.resolveField(6073309283830491415L, key).get(this);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(6073151902092102869L, key);
      ClientDescriptor descriptor;
      boolean z1;
      try {
        // The starting descriptor comes from a method, given key1, on the object in a resolved
        // field.
        descriptor = (ClientDescriptor)method.invoke(object, args);
        z1 = active;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Throwable e;
      l1 : {
        Throwable e1;
        l2 : {
          boolean z2;
          boolean z3;
          l3 : {
            l4 : {
              Throwable e2;
              l5 : {
                l6 : {
                  ClientDescriptor candidate;
                  try {
                    candidate = descriptor;
                    // A null descriptor goes straight to the first check below; a non-null one
                    // must first be a ProductLicense, or the method returns.
                    if (key >= 0L && z1) {
                      if (candidate == null) {
                        break l6;
                      }
                      candidate = descriptor;
                    }
                  } catch (Throwable e3) {
                    throw unwrap(e3);
                  }
                  try {
                    z2 = candidate instanceof ProductLicense;
                    z3 = z1;
                    if (key < 0L) {
                      break l3;
                    }
                    if (!z3) {
                      break l4;
                    }
                    try {
                      if (!z2) {
                        return;
                      }
                    } catch (Throwable e3) {
                      e2 = e3;
                      break l5;
                    }
                  } catch (Throwable e3) {
                    try {
                      throw unwrap(e3);
                    } catch (Throwable e4) {
                      e2 = e4;
                      break l5;
                    }
                  }
                }
                try {
                  // First check: a boolean from a method given key2 on another field's object;
                  // whether true or false, control then moves on to the nested check at l7.
                  Object object1 = ReflectCache.resolveField(6074227932029477766L, key).get(this);
                  Object[] args1 = ReflectCache.packArgs(key2);
                  Method method1 = ReflectCache.resolveMethod(6301703547491800533L, key);
                  try {
                    z2 = (Boolean)method1.invoke(object1, args1);
                    break l4;
                  } catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                } catch (Throwable e3) {
                  e2 = e3;
                }
              }
              throw unwrap(e2);
            }
            try {
              z3 = z1;
            } catch (Throwable e2) {
              e1 = e2;
              break l2;
            }
          }
          l7 : {
            try {
              // If the first check was false the method goes on to the entry step; if it was true,
              // a second check on a nested object must also be true, or the method returns.
              if (z3) {
                try {
                  if (!z2) {
                    break l7;
                  }
                  Object object1 = ReflectCache.resolveField(6074227932029477766L, key).get(this);
                  Object[] args1 = ReflectCache.packArgs(key3);
                  Method method1 = ReflectCache.resolveMethod(6302757399765031324L, key);
                  Object object2;
                  try {
                    object2 = method1.invoke(object1, args1);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Object[] args2 = ReflectCache.packArgs(key4);
                  Method method2 = ReflectCache.resolveMethod(6302649977588772700L, key);
                  try {
                    z2 = (Boolean)method2.invoke(object2, args2);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                } catch (Throwable e2) {
                  e = e2;
                  break l1;
                }
              }
            } catch (Throwable e2) {
              e1 = e2;
              break l2;
            }
            if (!z2) {
              return;
            }
          }
          ProductLicense r = (ProductLicense)descriptor;
          l8 : {
            ProductLicense r1;
            l9 : {
              Throwable e2;
              try {
                r1 = r;
                if (!z1) {
                  break l9;
                }
                try {
                  // A null entry is replaced by one from a static factory fed three values read
                  // from one field (with key5, key6 and key7) plus key8.
                  if (r1 == null) {
                    Object object1 = ReflectCache.resolveField(6275336383233972343L, key).get(this);
                    Object[] args1 = ReflectCache.packArgs(key5);
                    Method method1 = ReflectCache.resolveMethod(6307431568248429135L, key);
                    Object object2;
                    try {
                      object2 = method1.invoke(object1, args1);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object object3 = ReflectCache.resolveField(6275336383233972343L, key).get(this);
                    Object[] args2 = ReflectCache.packArgs(key6);
                    Method method2 = ReflectCache.resolveMethod(6280894170049113685L, key);
                    Object object4;
                    try {
                      object4 = method2.invoke(object3, args2);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object object5 = ReflectCache.resolveField(6275336383233972343L, key).get(this);
                    Object[] args3 = ReflectCache.packArgs(key7);
                    Method method3 = ReflectCache.resolveMethod(6073333207854759328L, key);
                    Object object6;
                    try {
                      object6 = method3.invoke(object5, args3);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] args4 = ReflectCache.packArgs(object2, object4, key8, object6);
                    Method method4 = ReflectCache.resolveMethod(6074156394808682940L, key);
                    try {
                      r1 = (ProductLicense)method4.invoke((Object)null, args4);
                      break l9;
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  break l8;
                } catch (Throwable e3) {
                  e2 = e3;
                }
              } catch (Throwable e3) {
                try {
                  throw unwrap(e3);
                } catch (Throwable e4) {
                  e2 = e4;
                }
              }
              throw unwrap(e2);
            }
            r = r1;
          }
          ScheduledPrefsSync self;
          l10 : {
            l11 : {
              try {
                self = this;
                if (key < 0L) {
                  return;
                }
                if (!z1) {
                  break l10;
                }
                // A method called with false on a field's object must return true for the profile
                // lookup to run; when it returns false, only the final call is made.
                Object object1 = ReflectCache.resolveField(6073776952190561723L, key).get(self);
                Object[] args1 = ReflectCache.packArgs(false);
                Method method1 = ReflectCache.resolveMethod(6311770782233660902L, key);
                boolean booleanValue;
                try {
                  booleanValue = (Boolean)method1.invoke(object1, args1);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
                if (!booleanValue) {
                  break l11;
                }
              } catch (Throwable e2) {
                throw unwrap(e2);
              }
              Object object1 = ReflectCache.resolveField(6074227932029477766L, key).get(this);
              Object[] args1 = ReflectCache.packArgs(key3);
              Method method1 = ReflectCache.resolveMethod(6302757399765031324L, key);
              Object object2;
              try {
                object2 = method1.invoke(object1, args1);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              // The profile comes from the nested object, and the string s from the profile; s
              // takes part in both the match test and the list lookup.
              Object[] args2 = ReflectCache.packArgs(key9);
              Method method2 = ReflectCache.resolveMethod(6301336915432964361L, key);
              AccountProfile profile;
              try {
                profile = (AccountProfile)method2.invoke(object2, args2);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              AccountProfile profile1 = profile;
              Object[] args3 = ReflectCache.packArgs();
              Method method3 = ReflectCache.resolveMethod(6301269616868592910L, key);
              String s;
              try {
                s = (String)method3.invoke(profile1, args3);
              } catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              Throwable e2;
              l12 : {
                String s1;
                l13 : {
                  ProductLicense r1;
                  l14 : {
                    boolean booleanValue;
                    l15 : {
                      Throwable e3;
                      l16 : {
                        boolean z4;
                        l17 : {
                          l18 : {
                            l19 : {
                              Throwable e4;
                              l20 : {
                                Throwable e5;
                                l21 : {
                                  Throwable e6;
                                  l22 : {
                                    Throwable e7;
                                    try {
                                      r1 = r;
                                      z4 = z1;
                                      if (key < 0L) {
                                        break l17;
                                      }
                                      if (!z4) {
                                        break l18;
                                      }
                                      try {
                                        if (r1 != null) {
                                          try {
                                            ProductLicense r2 = r;
                                            // If the entry answers false to this method, a value
                                            // from it is compared with s by a static call; a true
                                            // comparison skips the lookup and goes straight to the
                                            // final call.
                                            Object[] args4 = ReflectCache.packAll(false, key10);
                                            Method method4 = ReflectCache.resolveMethod(6073672789349823374L, key);
                                            try {
                                              booleanValue = (Boolean)method4.invoke(r2, args4);
                                            } catch (InvocationTargetException e8) {
                                              throw e8.getTargetException();
                                            }
                                            if (z1) {
                                              try {
                                                if (!booleanValue) {
                                                  try {
                                                    ProductLicense r3 = r;
                                                    Object[] args5 = ReflectCache.packArgs(key11);
                                                    Method method5 = ReflectCache.resolveMethod(6283123471615121238L, key);
                                                    Object object3;
                                                    try {
                                                      object3 = method5.invoke(r3, args5);
                                                    } catch (InvocationTargetException e8) {
                                                      throw e8.getTargetException();
                                                    }
                                                    Object[] args6 = ReflectCache.packArgs(object3, s);
                                                    Method method6 = ReflectCache.resolveMethod(6289831854677671761L, key);
                                                    try {
                                                      booleanValue = (Boolean)method6.invoke((Object)null, args6);
                                                    } catch (InvocationTargetException e8) {
                                                      throw e8.getTargetException();
                                                    }
                                                    if (z1) {
                                                      if (!booleanValue) {
                                                        break l19;
                                                      }
                                                      break l11;
                                                    }
                                                    break l15;
                                                  } catch (Throwable e8) {
                                                    e4 = e8;
                                                    break l20;
                                                  }
                                                }
                                                break l19;
                                              } catch (Throwable e8) {
                                                e5 = e8;
                                                break l21;
                                              }
                                            }
                                            break l15;
                                          } catch (Throwable e8) {
                                            e6 = e8;
                                            break l22;
                                          }
                                        }
                                        break l19;
                                      } catch (Throwable e8) {
                                        e7 = e8;
                                      }
                                    } catch (Throwable e8) {
                                      try {
                                        throw unwrap(e8);
                                      } catch (Throwable e9) {
                                        e7 = e9;
                                      }
                                    }
                                    try {
                                      throw unwrap(e7);
                                    } catch (Throwable e8) {
                                      e6 = e8;
                                    }
                                  }
                                  try {
                                    throw unwrap(e6);
                                  } catch (Throwable e7) {
                                    e5 = e7;
                                  }
                                }
                                try {
                                  throw unwrap(e5);
                                } catch (Throwable e6) {
                                  e4 = e6;
                                }
                              }
                              throw unwrap(e4);
                            }
                            try {
                              r1 = r;
                            } catch (Throwable e4) {
                              e2 = e4;
                              break l12;
                            }
                          }
                          try {
                            try {
                              z4 = z1;
                            } catch (Throwable e4) {
                              e3 = e4;
                              break l16;
                            }
                          } catch (Throwable e4) {
                            e2 = e4;
                            break l12;
                          }
                        }
                        try {
                          try {
                            if (z4) {
                              // Only a Cancelable entry gives the value to match on; any other
                              // entry leaves s1 null.
                              booleanValue = r1 instanceof Cancelable;
                              break l15;
                            }
                            break l14;
                          } catch (Throwable e4) {
                            e3 = e4;
                          }
                        } catch (Throwable e4) {
                          e2 = e4;
                          break l12;
                        }
                      }
                      try {
                        throw unwrap(e3);
                      } catch (Throwable e4) {
                        e2 = e4;
                        break l12;
                      }
                    }
                    try {
                      if (!booleanValue) {
                        s1 = null;
                        break l13;
                      }
                      r1 = r;
                    } catch (Throwable e3) {
                      e2 = e3;
                      break l12;
                    }
                  }
                  try {
                    Cancelable i4 = (Cancelable)r1;
                    Object[] args4 = ReflectCache.packArgs(key12);
                    Method method4 = ReflectCache.resolveMethod(6307136611322240591L, key);
                    Object object3;
                    try {
                      object3 = method4.invoke(i4, args4);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    // The value is read through a method on a fresh SyncInfo; String.valueOf is
                    // not used here, so a non-String result throws ClassCastException.
                    Object[] args5 = ReflectCache.packArgs(new SyncInfo(), key13);
                    Method method5 = ReflectCache.resolveMethod(6307028165372567252L, key);
                    Object object4;
                    try {
                      object4 = method5.invoke(object3, args5);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    s1 = (String)object4;
                  } catch (Throwable e3) {
                    e2 = e3;
                    break l12;
                  }
                }
                Predicate predicate;
                l23 : {
                  Throwable e3;
                  l24 : {
                    l25 : {
                      Throwable e4;
                      l26 : {
                        String s2;
                        String s3;
                        boolean z4;
                        l27 : {
                          try {
                            String s4 = s1;
                            String s5;
                            l28 : {
                              Throwable e5;
                              try {
                                s5 = s4;
                                if (!z1) {
                                  break l28;
                                }
                              } catch (Throwable e6) {
                                try {
                                  throw unwrap(e6);
                                } catch (Throwable e7) {
                                  e5 = e7;
                                  throw unwrap(e5);
                                }
                              }
                              try {
                                // The value is trimmed before it is used, so a value that is null,
                                // or empty after trimming, falls back to the match-all predicate
                                // below.
                                s5 = s5 != null ? s4.trim() : null;
                                break l28;
                              } catch (Throwable e6) {
                                e5 = e6;
                              }
                              throw unwrap(e5);
                            }
                            s2 = s5;
                            try {
                              s3 = s2;
                              z4 = z1;
                              if (key < 0L) {
                                break l27;
                              }
                              if (z4) {
                                if (s3 == null) {
                                  break l25;
                                }
                                s3 = s2;
                              }
                            } catch (Throwable e5) {
                              throw unwrap(e5);
                            }
                          } catch (Throwable e5) {
                            e2 = e5;
                            break l12;
                          }
                          try {
                            try {
                              z4 = z1;
                            } catch (Throwable e5) {
                              e4 = e5;
                              break l26;
                            }
                          } catch (Throwable e5) {
                            e2 = e5;
                            break l12;
                          }
                        }
                        try {
                          try {
                            if (z4) {
                              try {
                                if (s3.isEmpty()) {
                                  break l25;
                                }
                              } catch (Throwable e5) {
                                e3 = e5;
                                break l24;
                              }
                              s3 = s2;
                            }
                          } catch (Throwable e5) {
                            e4 = e5;
                            break l26;
                          }
                          final String s31 = s3;
                          // Matches entries whose value equals the expected one, ignoring case
                          predicate = (Predicate<ProductLicense>)((ProductLicense r4) -> {
                            try {
                              // The lambda uses its own fixed key because it cannot take the key
                              // of the enclosing call.
                              long key18 = 21065350588252L;
                              long key19 = key18 ^ 0x35efbd7caf44L;
                              long key20 = key18 ^ 0xd9cc656133fL;
                              boolean inactive = FeatureFlags.isInactive();
                              MatchException e10;
                              MatchException e11;
                              l39 : {
                                boolean z5;
                                try {
                                  z5 = r4 instanceof Cancelable;
                                  if (inactive) {
                                    return z5;
                                  }
                                  if (!z5) {
                                    z5 = true;
                                    return z5;
                                  }
                                } catch (MatchException e12) {
                                  try {
                                    throw unwrap(e12);
                                  } catch (MatchException e13) {
                                    e10 = e13;
                                    break l39;
                                  }
                                }
                                try {
                                  try {
                                    Cancelable i5 = (Cancelable)r4;
                                    Object[] args8 = ReflectCache.packArgs(key19);
                                    Method method8 = ReflectCache.resolveMethod(2748919986688847854L, key18);
                                    Object object7;
                                    try {
                                      object7 = method8.invoke(i5, args8);
                                    } catch (InvocationTargetException e12) {
                                      throw e12.getTargetException();
                                    }
                                    Object[] args9 = ReflectCache.packArgs(new SyncInfo(), key20);
                                    Method method9 = ReflectCache.resolveMethod(2748959175678373749L, key18);
                                    Object object8;
                                    try {
                                      object8 = method9.invoke(object7, args9);
                                    } catch (InvocationTargetException e12) {
                                      throw e12.getTargetException();
                                    }
                                    z5 = s31.equalsIgnoreCase(String.valueOf(object8).trim());
                                    if (inactive) {
                                      return z5;
                                    }
                                  } catch (MatchException e12) {
                                    e10 = e12;
                                    break l39;
                                  }
                                  if (z5) {
                                    z5 = true;
                                    return z5;
                                  }
                                  return false;
                                } catch (MatchException e12) {
                                  e11 = e12;
                                  throw unwrap(e11);
                                }
                              }
                              try {
                                throw unwrap(e10);
                              } catch (MatchException e12) {
                                e11 = e12;
                              }
                              throw unwrap(e11);
                            } catch (Throwable thrown) {
                              throw rethrow(thrown);
                            }
                          });
                          break l23;
                        } catch (Throwable e5) {
                          e2 = e5;
                          break l12;
                        }
                      }
                      try {
                        try {
                          throw unwrap(e4);
                        } catch (Throwable e5) {
                          e3 = e5;
                          break l24;
                        }
                      } catch (Throwable e5) {
                        e2 = e5;
                        break l12;
                      }
                    }
                    try {
                      try {
                        // Used when there is no usable value to match, so filtering keeps every
                        // entry.
                        predicate = (Predicate<ProductLicense>)((ProductLicense o) -> true);
                        break l23;
                      } catch (Throwable e4) {
                        e3 = e4;
                      }
                    } catch (Throwable e4) {
                      e2 = e4;
                      break l12;
                    }
                  }
                  try {
                    throw unwrap(e3);
                  } catch (Throwable e4) {
                    e2 = e4;
                    break l12;
                  }
                }
                Predicate predicate1;
                List list;
                l29 : {
                  try {
                    predicate1 = predicate;
                    Object object3;
                    l30 : {
                      try {
                        object3 = s;
                        if (key < 0L) {
                          break l30;
                        }
                        // With no profile string, the candidate list comes from a static no-arg
                        // call instead of the field's lookup.
                        if (object3 == null) {
                          Object[] args4 = ReflectCache.packArgs();
                          Method method4 = ReflectCache.resolveMethod(6295491793399543023L, key);
                          try {
                            list = (List)method4.invoke((Object)null, args4);
                            break l29;
                          } catch (InvocationTargetException e3) {
                            throw e3.getTargetException();
                          }
                        }
                      } catch (Throwable e3) {
                        throw unwrap(e3);
                      }
                      object3 = ReflectCache.resolveField(6074064539848004325L, key).get(this);
                    }
                    Object[] args4 = ReflectCache.packArgs(key14);
                    Method method4 = ReflectCache.resolveMethod(6289763670349571818L, key);
                    Object object4;
                    try {
                      object4 = method4.invoke(profile1, args4);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object object5 = ReflectCache.resolveField(6289977176466212570L,
                                                    key).get((Object)null);
                    Object[] args5 = ReflectCache.packArgs();
                    Method method5 = ReflectCache.resolveMethod(6295491793399543023L, key);
                    Object object6;
                    try {
                      object6 = method5.invoke((Object)null, args5);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    // The lookup gets a value from the profile, s, a static field value, the
                    // result of the same static no-arg call as above, and key15; a no-arg call on
                    // the result gives the list.
                    Object[] args6 = ReflectCache.packAll(object4, s, object5, object6, key15);
                    Method method6 = ReflectCache.resolveMethod(6073947955956507890L, key);
                    Object object7 = object3;
                    Object object8;
                    try {
                      object8 = method6.invoke(object7, args6);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    Object[] args7 = ReflectCache.packArgs();
                    Method method7 = ReflectCache.resolveMethod(6073985896467962325L, key);
                    try {
                      list = (List)method7.invoke(object8, args7);
                    } catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  } catch (Throwable e3) {
                    e2 = e3;
                    break l12;
                  }
                }
                List list2;
                Predicate predicate2;
                l31 : {
                  Throwable e3;
                  l32 : {
                    l33 : {
                      ProductLicense r1;
                      boolean z4;
                      l34 : {
                        try {
                          list2 = list;
                          try {
                            r1 = r;
                            z4 = z1;
                            if (key <= 0L) {
                              break l34;
                            }
                            if (z4) {
                              // With no entry, or an entry that answers true to the method with id
                              // 6073672789349823374, the filter is predicate1 alone.
                              if (r1 == null) {
                                break l33;
                              }
                              r1 = r;
                            }
                          } catch (Throwable e4) {
                            throw unwrap(e4);
                          }
                        } catch (Throwable e4) {
                          e2 = e4;
                          break l12;
                        }
                        try {
                          try {
                            z4 = true;
                          } catch (Throwable e4) {
                            e3 = e4;
                            break l32;
                          }
                        } catch (Throwable e4) {
                          e2 = e4;
                          break l12;
                        }
                      }
                      try {
                        try {
                          Object[] args4 = ReflectCache.packAll(z4, key10);
                          Method method4 = ReflectCache.resolveMethod(6073672789349823374L, key);
                          ProductLicense r2 = r1;
                          boolean booleanValue;
                          try {
                            booleanValue = (Boolean)method4.invoke(r2, args4);
                          } catch (InvocationTargetException e4) {
                            throw e4.getTargetException();
                          }
                          if (booleanValue) {
                            break l33;
                          }
                        } catch (Throwable e4) {
                          e3 = e4;
                          break l32;
                        }
                        // Otherwise entries that answer true to their own check are dropped, and
                        // the rest are tested with predicate1.
                        predicate2 = (Predicate<ProductLicense>)((ProductLicense r4) -> {
                          try {
                            long key18 = 86495730660485L;
                            long key19 = key18 ^ 0x2f92f5215c25L;
                            boolean z5 = FeatureFlags.isActive();
                            boolean booleanValue1;
                            l39 : {
                              l40 : {
                                MatchException e10;
                                try {
                                  Object[] args8 = ReflectCache.packAll(false, key19);
                                  Method method8 = ReflectCache.resolveMethod(-706489239635668490L, key18);
                                  try {
                                    booleanValue1 = (Boolean)method8.invoke(r4, args8);
                                  } catch (InvocationTargetException e11) {
                                    throw e11.getTargetException();
                                  }
                                  if (!z5) {
                                    break l40;
                                  }
                                  if (booleanValue1) {
                                    break l39;
                                  }
                                } catch (MatchException e11) {
                                  try {
                                    throw unwrap(e11);
                                  } catch (MatchException e12) {
                                    e10 = e12;
                                    throw unwrap(e10);
                                  }
                                }
                                try {
                                  Object[] args8 = ReflectCache.packArgs(r4);
                                  Method method8 = ReflectCache.resolveMethod(-780850129243671420L, key18);
                                  try {
                                    booleanValue1 = (Boolean)method8.invoke(predicate1, args8);
                                    break l40;
                                  } catch (InvocationTargetException e11) {
                                    throw e11.getTargetException();
                                  }
                                } catch (MatchException e11) {
                                  e10 = e11;
                                }
                                throw unwrap(e10);
                              }
                              try {
                                if (!z5) {
                                  return booleanValue1;
                                }
                                if (booleanValue1) {
                                  booleanValue1 = true;
                                  return booleanValue1;
                                }
                              } catch (MatchException e10) {
                                throw unwrap(e10);
                              }
                            }
                            booleanValue1 = false;
                            return booleanValue1;
                          } catch (Throwable thrown) {
                            throw rethrow(thrown);
                          }
                        });
                        break l31;
                      } catch (Throwable e4) {
                        e2 = e4;
                        break l12;
                      }
                    }
                    try {
                      try {
                        predicate2 = predicate1;
                        break l31;
                      } catch (Throwable e4) {
                        e3 = e4;
                      }
                    } catch (Throwable e4) {
                      e2 = e4;
                      break l12;
                    }
                  }
                  try {
                    throw unwrap(e3);
                  } catch (Throwable e4) {
                    e2 = e4;
                    break l12;
                  }
                }
                Throwable e3;
                l35 : {
                  try {
                    Predicate predicate3 = predicate2;
                    Object[] args4 = ReflectCache.packArgs(predicate3);
                    // The final predicate goes to a static resolved call before the list is
                    // filtered.
                    Method method4 = ReflectCache.resolveMethod(6088131024755716841L, key);
                    try {
                      method4.invoke((Object)null, args4);
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                    // Keeps the candidates for which predicate3 holds.
                    List list3 = ContainerUtil.filter(list2, o -> predicate3.test(o));
                    ProductLicense r1;
                    l36 : {
                      Object object3;
                      l37 : {
                        try {
                          object3 = list3;
                          InvocationTargetException e4;
                          l38 : {
                            if (key > 0L) {
                              if (!z1) {
                                break l37;
                              }
                              try {
                                Object[] args5 = ReflectCache.packArgs();
                                Method method5 = ReflectCache.resolveMethod(6113826128823817170L, key);
                                Object object4 = object3;
                                try {
                                  object3 = method5.invoke(object4, args5);
                                } catch (InvocationTargetException e5) {
                                  e4 = e5;
                                  break l38;
                                }
                              } catch (Throwable e5) {
                                e3 = e5;
                                break l35;
                              }
                            }
                            try {
                              int intValue;
                              try {
                                if (false) {
                                  throw (InvocationTargetException)null;
                                }
                                intValue = ((Integer)object3).intValue();
                              } catch (InvocationTargetException e5) {
                                e4 = e5;
                                break l38;
                              }
                              // Exactly one match is needed: with a count of 1 the element at
                              // index 0 becomes the new entry; with zero or several, the entry is
                              // left unchanged.
                              if (intValue == 1) {
                                Object[] args5 = ReflectCache.packArgs(0);
                                Method method5 = ReflectCache.resolveMethod(6113848201731209597L, key);
                                try {
                                  object3 = method5.invoke(list3, args5);
                                  break l37;
                                } catch (InvocationTargetException e5) {
                                  throw e5.getTargetException();
                                }
                              }
                              r1 = null;
                              break l36;
                            } catch (Throwable e5) {
                              e3 = e5;
                              break l35;
                            }
                          }
                          try {
                            throw e4.getTargetException();
                          } catch (Throwable e5) {
                            e3 = e5;
                            break l35;
                          }
                        } catch (Throwable e4) {
                          try {
                            throw unwrap(e4);
                          } catch (Throwable e5) {
                            e3 = e5;
                            break l35;
                          }
                        }
                      }
                      r1 = (ProductLicense)object3;
                    }
                    ProductLicense r2 = r1;
                    // A match replaces the entry and is also passed, with key16, to a method on
                    // this before the final call.
                    if (key > 0L && r2 != null) {
                      r = r2;
                      Object[] args5 = ReflectCache.packArgs(r2, key16);
                      Method method5 = ReflectCache.resolveMethod(6073835464410656551L, key);
                      try {
                        method5.invoke(this, args5);
                      } catch (InvocationTargetException e4) {
                        throw e4.getTargetException();
                      }
                    }
                    break l11;
                  } catch (Throwable e4) {
                    e2 = e4;
                    break l12;
                  }
                }
                try {
                  throw unwrap(e3);
                } catch (Throwable e4) {
                  e2 = e4;
                }
              }
              ((Logger)ReflectCache.resolveField(6072347349211938342L, key).get((Object)null)).info(e2.getMessage());
            }
            // After a failure in the lookup, the message is logged at info level and this line is
            // reached, so the final call still runs with the entry as it was.
            self = this;
          }
          // The final call passes the resulting entry with key17 to a method on this.
          Object[] args1 = ReflectCache.packArgs(r, key17);
          Method method1 = ReflectCache.resolveMethod(6283202064133025797L, key);
          ScheduledPrefsSync self1 = self;
          try {
            method1.invoke(self1, args1);
            return;
          } catch (InvocationTargetException e2) {
            throw e2.getTargetException();
          }
        }
        try {
          throw unwrap(e1);
        } catch (Throwable e2) {
          e = e2;
        }
      }
      throw unwrap(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds a 64-bit key from two ints, then calls a method with false on one field's object,
   * passes a value read from another field to a method on this, and ends by calling a method on
   * this with null.
   */
  @Override
  public void onSettingsChanged(int keyHigh, int keyLow) {
    try {
      // keyHigh fills the top 32 bits; shifting keyLow left and then unsigned right clears its
      // sign extension. Example: keyHigh 0x12 and keyLow -2 give 0x00000012FFFFFFFE.
      long key1 = (long)keyHigh <<
                  32 | ((long)keyLow << 32) >>> 32;
      long key2 = key1 ^ 0x53c908113ff0L;
      long key3 = key1 ^ 0xeeeeaa5bcb6L;
      long key4 = key1 ^ 0x93f1ac8e927L;
      Object object = ReflectCache.resolveField(1402080198316370564L, key1).get(this);
      Object[] args = ReflectCache.packArgs(false);
      Method method = ReflectCache.resolveMethod(1171074114903155930L, key1);
      try {
        method.invoke(object, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object object1 = ReflectCache.resolveField(1164508465091747656L, key1).get(this);
      Object[] args1 = ReflectCache.packArgs(key2);
      Method method1 = ReflectCache.resolveMethod(1204480774008216944L, key1);
      Object object2;
      try {
        object2 = method1.invoke(object1, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args2 = ReflectCache.packArgs(object2, key3);
      Method method2 = ReflectCache.resolveMethod(1404089326963128176L, key1);
      try {
        method2.invoke(this, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args3 = ReflectCache.packArgs((Object)null, key4);
      Method method3 = ReflectCache.resolveMethod(1156643948394067770L, key1);
      try {
        method3.invoke(this, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean supportsSync() {
    return true;
  }

  /**
   * Loads an entry from a zlib-compressed Properties blob stored in preferences under a name
   * derived from the context. It returns null when there is no blob, when either of two required
   * properties is missing (each case logged at info), or when any step throws (also logged), so
   * callers get null rather than an exception.
   */
  @Nullable
  public static ProductLicense loadEntry(ClientContext context, Date date, long key, Date date1) {
    try {
      long key1 = key ^ 0x3216e0fa8d2aL;
      long key2 = key ^ 0x28f0e2071936L;
      long key3 = key ^ 0x77cea238e186L;
      boolean active = FeatureFlags.isActive();
      try {
        Object[] args = ReflectCache.packArgs(key1, context);
        Method method = ReflectCache.resolveMethod(-7846643272000942488L, key);
        String s;
        try {
          s = (String)method.invoke((Object)null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // No stored bytes means nothing was saved for this context, so the method returns null at
        // the end without logging.
        byte[] byteArray = Prefs.getByteArray(s, null);
        if (byteArray != null) {
          Properties properties = new Properties();
          // The bytes are inflated as a zlib stream and read into the Properties by a resolved
          // Properties method.
          Object[] args1 = ReflectCache.packArgs(new InflaterInputStream(new ByteArrayInputStream(
            byteArray)));
          Method method1 = ReflectCache.resolveMethod(-7846572957632361923L, key);
          try {
            method1.invoke(properties, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The first property read here later becomes the secondary argument of the factory call.
          Object[] args2 = ReflectCache.packArgs(decode(-1652399490 - 17513,
                                                       -1652399490 - -2323,
                                                       (int)key), null);
          Method method2 = ReflectCache.resolveMethod(-7846688752567198899L, key);
          String s1;
          try {
            s1 = (String)method2.invoke(properties, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String s2;
          l1 : {
            l2 : {
              try {
                s2 = s1;
                if (!active) {
                  break l1;
                }
                // With the flags active, a missing first property is logged with a string from the
                // context and gives null.
                if (s2 != null) {
                  break l2;
                }
              } catch (Throwable e) {
                throw unwrap(e);
              }
              Logger logger = (Logger)ReflectCache.resolveField(-7845794914620589699L, key).get((Object)null);
              Object[] args3 = ReflectCache.packArgs(key2);
              Method method3 = ReflectCache.resolveMethod(-8011253690904332324L, key);
              String s3;
              try {
                s3 = (String)method3.invoke(context, args3);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              logger.info(decode(-1652399490 - 17514, 1652399490 - 2305, (int)key) + s3 +
                          decode(-1652399490 - 17511, 1652399490 - 7167, (int)key));
              return null;
            }
            Object[] args3 = ReflectCache.packArgs(decode(-1652399490 - 17512,
                                                         -1652399490 - 18573,
                                                         (int)key), null);
            Method method3 = ReflectCache.resolveMethod(-7846688752567198899L, key);
            try {
              s2 = (String)method3.invoke(properties, args3);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          String s3 = s2;
          Object object;
          InvocationTargetException e;
          l3 : {
            l4 : {
              l5 : {
                try {
                  object = s3;
                  if (key <= 0L) {
                    break l3;
                  }
                  if (!active) {
                    break l4;
                  }
                  // A missing second property is logged the same way and also gives null.
                  if (object != null) {
                    break l5;
                  }
                } catch (Throwable e1) {
                  throw unwrap(e1);
                }
                Logger logger = (Logger)ReflectCache.resolveField(-7845794914620589699L, key).get((Object)null);
                Object[] args3 = ReflectCache.packArgs(key2);
                Method method3 = ReflectCache.resolveMethod(-8011253690904332324L, key);
                String s4;
                try {
                  s4 = (String)method3.invoke(context, args3);
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                logger.info(decode(-1652399490 - 17509, 1652399490 - 6229, (int)key) + s4 +
                            decode(-1652399490 - 17510,
                                   1652399490 + 13715,
                                   (int)key));
                return null;
              }
              Object[] args3 = ReflectCache.packArgs(decode(-1652399490 - 17507,
                                                           -1652399490 - 11010,
                                                           (int)key), null);
              Method method3 = ReflectCache.resolveMethod(-7846688752567198899L, key);
              try {
                object = (String)method3.invoke(properties, args3);
              } catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
            }
            // A third property, the first property, the context, key3, both dates and an
            // EncodedAsset built from the second property go to a static factory whose result is
            // returned.
            Object[] args3 = ReflectCache.packArgs(object, s1, context, key3, date, date1, new EncodedAsset(
              s3));
            Method method3 = ReflectCache.resolveMethod(-7846499534978543769L, key);
            try {
              object = method3.invoke((Object)null, args3);
            } catch (InvocationTargetException e1) {
              e = e1;
              throw e.getTargetException();
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException)null;
            }
            return (ProductLicense)object;
          } catch (InvocationTargetException e1) {
            e = e1;
          }
          throw e.getTargetException();
        }
        return null;
      } catch (Throwable e) {
        Logger logger = (Logger)ReflectCache.resolveField(-7845794914620589699L, key).get(null);
        Object[] args = ReflectCache.packArgs(key2);
        Method method = ReflectCache.resolveMethod(-8011253690904332324L, key);
        String s;
        try {
          s = (String)method.invoke(context, args);
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        String message = e.getMessage();
        logger.info(decode(-1652399490 - 17508, -1652399490 - 2107, (int)key) + s +
                    decode(-1652399490 - 17505, -1652399490 - 12020, (int)key) +
                    message);
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Reads a long preference, 0 when absent, under a name built from a field's value by a static
   * call. Like the other preference helpers, it is synchronized on this, so it does not interleave
   * with the writers below.
   */
  private synchronized long getLongPref(long key) {
    try {
      long key1 = key ^ 0x5e0478a91c72L;
      long key2 = key ^ 0x7fda941cfe45L;
      Object object = ReflectCache.resolveField(3723112990728436938L, key).get(this);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(3689891944998387442L, key);
      Object object1;
      try {
        object1 = method.invoke(object, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(object1, key2);
      Method method1 = ReflectCache.resolveMethod(3530449775195349013L, key);
      String s;
      try {
        s = (String)method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(s, 0L);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Same lookup pattern as getLongPref, but an absent value falls back to a long read from a
   * static field.
   */
  private synchronized long getLongPrefOrDefault(long key) {
    try {
      long key1 = key ^ 0x667370bc065cL;
      long key2 = key ^ 0x676b1ec1e34dL;
      Object object = ReflectCache.resolveField(2991832699197957860L, key).get(this);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(2961989061128037596L, key);
      Object object1;
      try {
        object1 = method.invoke(object, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(object1, key2);
      Method method1 = ReflectCache.resolveMethod(3085234980915984936L, key);
      String s;
      try {
        s = (String)method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(s, ReflectCache.resolveField(3086811550174276557L, key).getLong(null));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Same lookup pattern, with -1 returned when the preference is absent.
   */
  private synchronized long getStoredLong(long key) {
    try {
      long key1 = key ^ 0x4a7f2ea93b6aL;
      long key2 = key ^ 0x246e06ea7eeL;
      Object object = ReflectCache.resolveField(1491593013129026514L, key).get(this);
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(1453876905831045610L, key);
      Object object1;
      try {
        object1 = method.invoke(object, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(object1, key2);
      Method method1 = ReflectCache.resolveMethod(1722366404607066944L, key);
      String s;
      try {
        s = (String)method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(s, -1L);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * With the flags active and a positive key, stores value under a first name and then handles a
   * second name: a positive key1 is stored there, otherwise that name is removed. Example: value
   * 1000 and key1 0 store 1000 and remove the second name.
   */
  private synchronized void storeTimestamp(long value, long key1, long key) {
    try {
      long key3 = key ^ 0x4d087127d997L;
      long key4 = key ^ 0x4c101f5a3c86L;
      long key5 = key ^ 0x531bfe04513L;
      boolean inactive = FeatureFlags.isInactive();
      Object key6;
      l1 : {
        long key7;
        MatchException e;
        l2 : {
          l3 : {
            MatchException e1;
            l4 : {
              try {
                Object object = ReflectCache.resolveField(-698563141821499089L, key).get(this);
                Object[] args = ReflectCache.packArgs(key3);
                Method method = ReflectCache.resolveMethod(-661974029640729833L, key);
                Object object1;
                try {
                  object1 = method.invoke(object, args);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
                Object[] args1 = ReflectCache.packArgs(object1, key4);
                Method method1 = ReflectCache.resolveMethod(-784787808412703261L, key);
                try {
                  key6 = (String)method1.invoke((Object)null, args1);
                } catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
                // With the flags inactive, the first name is removed instead of written.
                if (inactive) {
                  break l1;
                }
                key7 = value;
                if (key <= 0L) {
                  break l2;
                }
                Prefs.putLong((String)key6, key7);
                if (key1 <= 0L) {
                  break l3;
                }
              } catch (MatchException e2) {
                try {
                  throw unwrap(e2);
                } catch (MatchException e3) {
                  e1 = e3;
                  break l4;
                }
              }
              try {
                try {
                  Object object = ReflectCache.resolveField(-698563141821499089L, key).get(this);
                  Object[] args = ReflectCache.packArgs(key3);
                  Method method = ReflectCache.resolveMethod(-661974029640729833L, key);
                  Object object1;
                  try {
                    object1 = method.invoke(object, args);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  Object[] args1 = ReflectCache.packArgs(object1, key5);
                  Method method1 = ReflectCache.resolveMethod(-785292740460731971L, key);
                  String s;
                  try {
                    s = (String)method1.invoke((Object)null, args1);
                  } catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  // The second name is built the same way as the first but with key5, and it
                  // receives key1 itself.
                  Prefs.putLong(s, key1);
                  if (inactive) {
                    break l3;
                  }
                  return;
                } catch (MatchException e2) {
                  e1 = e2;
                }
              } catch (MatchException e2) {
                e = e2;
                throw unwrap(e);
              }
            }
            try {
              throw unwrap(e1);
            } catch (MatchException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            // With key1 not positive, the second name is rebuilt from the field so that it can be
            // removed.
            key6 = ReflectCache.resolveField(-698563141821499089L, key).get(this);
            key7 = key3;
          } catch (MatchException e1) {
            e = e1;
            throw unwrap(e);
          }
        }
        try {
          Object[] args = ReflectCache.packArgs(key7);
          Method method = ReflectCache.resolveMethod(-661974029640729833L, key);
          Object object1 = key6;
          Object object;
          try {
            object = method.invoke(object1, args);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] args1 = ReflectCache.packArgs(object, key5);
          Method method1 = ReflectCache.resolveMethod(-785292740460731971L, key);
          try {
            key6 = (String)method1.invoke((Object)null, args1);
            break l1;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      Prefs.remove((String)key6);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Writes value under a name built from a field's value by a static call, holding the same
   * monitor as the readers.
   */
  private synchronized void saveLong(long value, long key) {
    try {
      long key2 = key ^ 0x37f90def2a77L;
      long key3 = key ^ 0x1627e15ac840L;
      Object object = ReflectCache.resolveField(409350891062463183L, key).get(this);
      Object[] args = ReflectCache.packArgs(key2);
      Method method = ReflectCache.resolveMethod(373878835389794551L, key);
      Object object1;
      try {
        object1 = method.invoke(object, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args1 = ReflectCache.packArgs(object1, key3);
      Method method1 = ReflectCache.resolveMethod(503211979128067600L, key);
      String s;
      try {
        s = (String)method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.putLong(s, value);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Removes three preference names built from the context, each by its own static call, then calls
   * a method given key4 on a field's object.
   */
  private void removeKeys(ClientContext context, long key) {
    try {
      long key1 = key ^ 0x7cf90e016171L;
      long key2 = key ^ 0x32bfeadb1f8L;
      long key3 = key ^ 0x5c3f8cc96657L;
      long key4 = key ^ 0x514868b9a10dL;
      Object[] args = ReflectCache.packArgs(context, key1);
      Method method = ReflectCache.resolveMethod(-5779615315285639391L, key);
      String s;
      try {
        s = (String)method.invoke((Object)null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(s);
      Object[] args1 = ReflectCache.packArgs(key2, context);
      Method method1 = ReflectCache.resolveMethod(-5780037272846208326L, key);
      String s1;
      try {
        s1 = (String)method1.invoke((Object)null, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(s1);
      Object[] args2 = ReflectCache.packArgs(context, key3);
      Method method2 = ReflectCache.resolveMethod(-5779578975935021262L, key);
      String s2;
      try {
        s2 = (String)method2.invoke((Object)null, args2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(s2);
      Object object = ReflectCache.resolveField(-5782086435952815458L, key).get(this);
      Object[] args3 = ReflectCache.packArgs(key4);
      Method method3 = ReflectCache.resolveMethod(-5779409399804798961L, key);
      try {
        method3.invoke(object, args3);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Builds a name by prefixing a decoded constant to a string taken from the context.
   */
  private static String buildKey(long key, ClientContext context) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x1ae602fd941cL);
      Method method = ReflectCache.resolveMethod(2159613599006767862L, key);
      String s;
      try {
        s = (String)method.invoke(context, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return decode(2105115270 - (char) -4272, -2105115270 - -(char) -19538, (int)key) + s;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Appends a decoded suffix to a name that a static call builds from the context; buildCacheKey
   * and buildPathKey follow the same pattern with their own suffixes.
   */
  private static String buildPrefixedKey(ClientContext context, long key) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x7fd2f0acd089L, context);
      Method method = ReflectCache.resolveMethod(-3550997869647719477L, key);
      String s;
      try {
        s = (String)method.invoke((Object)null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return s + decode(-1915456980 - 11888, 1915456980 + 17030, (int)key);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  private static String buildCacheKey(ClientContext context, long key) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x5f147264d7afL, context);
      Method method = ReflectCache.resolveMethod(-3918568702027328275L, key);
      String s;
      try {
        s = (String)method.invoke((Object)null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return s + decode(253489380 + 21431, 253489380 + 12933, (int)key);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  private static String buildPathKey(ClientContext context, long key) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x1635d2deae3aL, context);
      Method method = ReflectCache.resolveMethod(-5761445708653073032L, key);
      String s;
      try {
        s = (String)method.invoke((Object)null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return s + decode(-1348054950 - 4937, -1348054950 - 9736, (int)key);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Returns the result of a no-arg call on a field's object, cast to ProductLicense, so a
   * non-ProductLicense value throws ClassCastException.
   */
  public ProductLicense getCurrentEntry(long key) {
    try {
      Object object = ReflectCache.resolveField(-6295741232442615848L, key).get(this);
      Object[] args = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(-6092267914597199609L, key);
      Object object1;
      try {
        object1 = method.invoke(object, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProductLicense)object1;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With the flags active, passes the descriptor, cast to ProductLicense, to a method on a field's
   * object; a null descriptor then triggers a follow-up call on this, while a non-null one
   * returns. With the flags inactive, only the follow-up runs.
   */
  @Override
  public void onEntryChanged(ClientDescriptor descriptor, long key) {
    try {
      long key1 = key ^ 0x73170ac1d393L;
      boolean inactive = FeatureFlags.isInactive();
      ScheduledPrefsSync self;
      l1 : {
        MatchException e;
        try {
          self = this;
          if (inactive) {
            break l1;
          }
          Object object = ReflectCache.resolveField(-406422204159883995L, key).get(self);
          Object[] args = ReflectCache.packArgs((ProductLicense)descriptor);
          Method method = ReflectCache.resolveMethod(-491027932820458315L, key);
          try {
            method.invoke(object, args);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          if (descriptor != null) {
            return;
          }
        } catch (MatchException e1) {
          try {
            throw unwrap(e1);
          } catch (MatchException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          self = this;
          break l1;
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      Object[] args = ReflectCache.packArgs(key1);
      Method method = ReflectCache.resolveMethod(-406322712729262521L, key);
      ScheduledPrefsSync self1 = self;
      try {
        method.invoke(self1, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a field's value as it is, with no copy made here.
   */
  public List getEntries(long key) {
    try {
      return (List)ReflectCache.resolveField(3821146423500879094L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes a key derived from the caller's to a method on this.
   */
  @Override
  public void flush(long key) {
    try {
      Object[] args = ReflectCache.packArgs(key ^ 0x525e00e73a20L);
      Method method = ReflectCache.resolveMethod(1436457980957528052L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a positive key and the flags active, returns if no future is stored; otherwise it clears
   * the field before calling a method on the held future with true, so readers of the field
   * already see no task.
   */
  private void cancelScheduled(long key) {
    try {
      boolean active = FeatureFlags.isActive();
      ScheduledFuture future = (ScheduledFuture)ReflectCache.resolveField(3012890087765031953L, key).get(this);
      boolean z1 = active;
      ScheduledFuture future1;
      boolean z2;
      l1 : {
        l2 : {
          MatchException e;
          try {
            future1 = future;
            z2 = z1;
            if (key <= 0L) {
              break l1;
            }
            if (!z2) {
              break l2;
            }
            if (future1 == null) {
              return;
            }
          } catch (MatchException e1) {
            try {
              throw unwrap(e1);
            } catch (MatchException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            ReflectCache.resolveField(3012890087765031953L, key).set(this, null);
            future1 = future;
            break l2;
          } catch (MatchException e1) {
            e = e1;
          }
          throw unwrap(e);
        }
        z2 = true;
      }
      Object[] args = ReflectCache.packArgs(z2);
      Method method = ReflectCache.resolveMethod(3095378450688495230L, key);
      ScheduledFuture future2 = future1;
      try {
        method.invoke(future2, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a long from a method on this, then makes one of two calls: immediately passes 1L and
   * that long to one method, otherwise the long alone goes to another. Example: immediately true
   * and a read value of 5000 give a call with (1, 5000).
   */
  @Override
  public void scheduleSync(long key, boolean immediately) {
    try {
      long key1 = key ^ 0x7fd79d5c8a8aL;
      long key2 = key ^ 0x3ad6276b5c2cL;
      long key3 = key ^ 0x4df138c133b5L;
      boolean inactive = FeatureFlags.isInactive();
      MatchException e;
      l1 : {
        l2 : {
          MatchException e1;
          try {
            if (inactive) {
              break l2;
            }
            if (!immediately) {
              break l1;
            }
          } catch (MatchException e2) {
            try {
              throw unwrap(e2);
            } catch (MatchException e3) {
              e1 = e3;
              throw unwrap(e1);
            }
          }
          try {
            Object[] args = ReflectCache.packArgs(key1);
            Method method = ReflectCache.resolveMethod(-6907295903338568799L, key);
            long longValue;
            try {
              longValue = ((Long)method.invoke(this, args)).longValue();
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
            Object[] args1 = ReflectCache.packAll(1L, longValue, key2);
            Method method1 = ReflectCache.resolveMethod(-6891475306724980559L, key);
            try {
              method1.invoke(this, args1);
              break l2;
            } catch (InvocationTargetException e2) {
              throw e2.getTargetException();
            }
          } catch (MatchException e2) {
            e1 = e2;
          }
          throw unwrap(e1);
        }
        try {
          if (!inactive) {
            return;
          }
        } catch (MatchException e1) {
          e = e1;
          throw unwrap(e);
        }
      }
      try {
        Object[] args = ReflectCache.packArgs(key1);
        Method method = ReflectCache.resolveMethod(-6907295903338568799L, key);
        long longValue;
        try {
          longValue = ((Long)method.invoke(this, args)).longValue();
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
        Object[] args1 = ReflectCache.packAll(longValue, key3);
        Method method1 = ReflectCache.resolveMethod(-6892492830430506100L, key);
        try {
          method1.invoke(this, args1);
          return;
        } catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      } catch (MatchException e1) {
        e = e1;
      }
      throw unwrap(e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Picks a delay and passes it, with value, to a method on this. When a boolean field is true, a
   * positive value is used and zero or a negative value gives a static default. When the field is
   * false, the result of a TimeUnit.MINUTES call for 5 is used, capped by a parsed override if one
   * is present.
   */
  private void computeDelay(long value, long key1) {
    try {
      long key2 = key1 ^ 0x77271faa6f99L;
      boolean active = FeatureFlags.isActive();
      long key3;
      l1 : {
        l2 : {
          long key4;
          l3 : {
            int i1;
            l4 : {
              Throwable e;
              l5 : {
                Throwable e1;
                try {
                  i1 = ReflectCache.resolveField(-7788594809939632296L, key1).getBoolean(this)
                      ? 1 : 0;
                  if (!active) {
                    break l4;
                  }
                  try {
                    if (i1 != 0) {
                      try {
                        key4 = value;
                        if (active) {
                          // Signum of value: -1, 0 or 1. Only 1 keeps value; 0 and -1 pick the
                          // default field.
                          i1 = key4 < 0L ? -1 : key4 == 0L ? 0 : 1;
                          break l4;
                        }
                        break l3;
                      } catch (Throwable e2) {
                        e = e2;
                        break l5;
                      }
                    }
                    break l2;
                  } catch (Throwable e2) {
                    e1 = e2;
                  }
                } catch (Throwable e2) {
                  try {
                    throw unwrap(e2);
                  } catch (Throwable e3) {
                    e1 = e3;
                  }
                }
                try {
                  throw unwrap(e1);
                } catch (Throwable e2) {
                  e = e2;
                }
              }
              throw unwrap(e);
            }
            key4 = i1 <= 0
                   ? ReflectCache.resolveField(-7788486381492743438L, key1).getLong(null) : value;
          }
          key3 = key4;
          if (key1 <= 0L) {
            return;
          }
          if (active) {
            break l1;
          }
        }
        TimeUnit unit = TimeUnit.MINUTES;
        Object[] args = ReflectCache.packArgs(5L);
        Method method = ReflectCache.resolveMethod(-8057599166118991988L, key1);
        long longValue;
        try {
          longValue = ((Long)method.invoke(unit, args)).longValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          Object[] args1 = ReflectCache.packArgs(decode(-1270854720 - 11465, 1270854720 - 3925, (int)key1));
          Method method1 = ReflectCache.resolveMethod(-8027651476117072311L, key1);
          String s;
          try {
            s = (String)method1.invoke((Object)null, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The override comes from a static call given a decoded name; a missing or malformed
          // value makes Long.parseLong throw, and the empty catch then keeps the MINUTES result.
          longValue = Math.min(Long.parseLong(s), longValue);
        } catch (Throwable e) {
        }
        key3 = longValue;
      }
      Object[] args = ReflectCache.packAll(key3, value, key2);
      Method method = ReflectCache.resolveMethod(-7788480459011704060L, key1);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * First calls a method on this, then schedules a Runnable on the application's scheduled
   * executor with initialDelay and a period in milliseconds, and stores the returned future in a
   * field. A period of zero or less is replaced by a default from a static field.
   */
  private void scheduleTask(long initialDelay, long period, long key) {
    try {
      long key2 = key ^ 0xa93d293d5beL;
      boolean active = FeatureFlags.isActive();
      Object[] args = ReflectCache.packArgs(key2);
      Method method = ReflectCache.resolveMethod(-256412564319412118L, key);
      boolean z1;
      try {
        method.invoke(this, args);
        z1 = active;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ScheduledExecutorService appScheduledExecutorService;
      Runnable runnable;
      long delay;
      l1 : {
        MatchException e;
        try {
          appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
          // The task gets an entry from a method on this; with an entry, a SyncTask is handed to
          // the Application through a resolved call, and with no Application the period is passed
          // to a method on this instead.
          runnable = (Runnable)(() -> {
            long key6 = 69155177501256L;
            long key7 = key6 ^ 0x3565f3cfb850L;
            long key8 = key6 ^ 0x2a5a3a758319L;
            boolean inactive = FeatureFlags.isInactive();
            try {
              Object[] args2 = ReflectCache.packArgs(key7);
              Method method2 = ReflectCache.resolveMethod(1430184885773876948L, key6);
              ProductLicense r;
              try {
                r = (ProductLicense)method2.invoke(this, args2);
              } catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
              ProductLicense r1 = r;
              if (r1 != null) {
                Application application = ApplicationManager.getApplication();
                Throwable e3;
                l2 : {
                  Application application1;
                  try {
                    application1 = application;
                    if (!inactive) {
                      if (application1 == null) {
                        break l2;
                      }
                      application1 = application;
                    }
                  } catch (Throwable e4) {
                    throw unwrap(e4);
                  }
                  try {
                    Object[] args3 = ReflectCache.packArgs(
                      (Runnable)(() -> {
                        try {
                          // Like the other lambdas, this one uses a fixed key of its own rather
                          // than the enclosing call's key.
                          long key10 = 15964411145220L;
                          long key11 = key10 ^ 0x2f607a7a67d7L;
                          long key12 = key10 ^ 0xa523c4f6320L;
                          SyncTask task = new SyncTask(this, key11, r1, period);
                          Object[] args4 = ReflectCache.packArgs(key12);
                          Method method4 = ReflectCache.resolveMethod(3369914218654538412L, key10);
                          try {
                            method4.invoke(task, args4);
                            return;
                          } catch (InvocationTargetException e5) {
                            throw e5.getTargetException();
                          }
                        } catch (Throwable thrown) {
                          throw rethrow(thrown);
                        }
                      }));
                    Method method3 = ReflectCache.resolveMethod(1221703576281539080L, key6);
                    Application application2 = application1;
                    try {
                      method3.invoke(application2, args3);
                    } catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                    if (!inactive) {
                      return;
                    }
                  } catch (Throwable e4) {
                    e3 = e4;
                    throw unwrap(e3);
                  }
                }
                try {
                  Object[] args3 = ReflectCache.packAll(period, key8);
                  Method method3 = ReflectCache.resolveMethod(1221766200778285856L, key6);
                  try {
                    method3.invoke(this, args3);
                    return;
                  } catch (InvocationTargetException e4) {
                    throw e4.getTargetException();
                  }
                } catch (Throwable e4) {
                  e3 = e4;
                }
                throw unwrap(e3);
              }
            } catch (Throwable e3) {
            }
          });
          delay = period;
          if (!z1) {
            break l1;
          }
        } catch (MatchException e1) {
          try {
            throw unwrap(e1);
          } catch (MatchException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          // Example: a period of 0 uses the static default, while 3600000 is used unchanged.
          delay = delay <= 0L ? ReflectCache.resolveField(-256481146110329493L, key).getLong(null) : period;
          break l1;
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      Object[] args1 = ReflectCache.packArgs(runnable, initialDelay, delay, TimeUnit.MILLISECONDS);
      Method method1 = ReflectCache.resolveMethod(-58478689562370433L, key);
      Object object;
      try {
        object = method1.invoke(appScheduledExecutorService, args1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectCache.resolveField(-256171908270888529L, key).set(this, object);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  /**
   * Returns the result of a method on this, called with a fixed key, cast to ProductLicense.
   */
  @Override
  public ClientDescriptor currentState() {
    try {
      long key = 105025381176452L;
      Object[] args = ReflectCache.packArgs(key ^ 0x5405a28c3e9cL);
      Method method = ReflectCache.resolveMethod(-7704136193873758184L, key);
      try {
        return (ProductLicense)method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Casts the request to ActionRequest, so any other type throws ClassCastException, and hands it
   * to a method on this.
   */
  @Override
  public void applyRequest(Object request) throws CancelledException {
    try {
      long key = 139863006520595L;
      Object[] args = ReflectCache.packArgs((ActionRequest)request, key ^ 0x67a640ca647bL);
      Method method = ReflectCache.resolveMethod(2631140653110756664L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for an invalid argument or state and throws it
  private static void formatMessage(int i1) {
    try {
      long key = 126277988680397L;
      boolean inactive = FeatureFlags.isInactive();
      String s;
      l1 : {
        try {
          switch (i1) {
            case 1:
              break;
            default:
              s = decode(-1655283030 - -(char) -21825, -1655283030 - -(char) -8215, (int)key);
              break l1;
          }
        } catch (MatchException e) {
          throw unwrap(e);
        }
        s = decode(-1655283030 - -(char) -21820, 1655283030 - (char) -25183, (int)key);
      }
      int i3;
      l3 : {
        MatchException e;
        try {
          i3 = i1;
          if (inactive) {
            break l3;
          }
          switch (i3) {
            case 1:
              // The code chooses the size of the argument array: 2 for code 1, 3 otherwise.
              i3 = 2;
              break l3;
            default:
              break;
          }
        } catch (MatchException e1) {
          try {
            throw unwrap(e1);
          } catch (MatchException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          i3 = 3;
          break l3;
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      Object[] args;
      l5 : {
        MatchException e;
        l6 : {
          MatchException e1;
          l7 : {
            l8 : {
              MatchException e2;
              l9 : {
                try {
                  args = new Object[i3];
                  if (inactive) {
                    break l5;
                  }
                  switch (i1) {
                    case 1:
                      break l8;
                    case 2:
                      break l6;
                    default:
                      break;
                  }
                } catch (MatchException e3) {
                  try {
                    throw unwrap(e3);
                  } catch (MatchException e4) {
                    e2 = e4;
                    break l9;
                  }
                }
                try {
                  try {
                    args[0] = decode(-1655283030 - -(char) -21819, -1655283030 - -(char) -10080, (int)key);
                    if (inactive) {
                      break l8;
                    }
                    break l5;
                  } catch (MatchException e3) {
                    e2 = e3;
                  }
                } catch (MatchException e3) {
                  e1 = e3;
                  break l7;
                }
              }
              try {
                throw unwrap(e2);
              } catch (MatchException e3) {
                e1 = e3;
                break l7;
              }
            }
            try {
              try {
                args[0] = decode(-1655283030 - -(char) -21822, 1655283030 - (char) -11847, (int)key);
                if (inactive) {
                  break l6;
                }
                break l5;
              } catch (MatchException e2) {
                e1 = e2;
              }
            } catch (MatchException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (MatchException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          args[0] = decode(-1655283030 - -(char) -21821, -1655283030 - -(char) -10602, (int)key);
          break l5;
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      l11 : {
        MatchException e;
        try {
          switch (i1) {
            case 1:
              break;
            default:
              args[1] = decode(-1655283030 - -(char) -21832, -1655151960 + -(char) -2111, (int)key);
              if (inactive) {
                break;
              }
              break l11;
          }
        } catch (MatchException e1) {
          try {
            throw unwrap(e1);
          } catch (MatchException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          args[1] = decode(-1655283030 - -(char) -21831, -1655283030 - -(char) -21358, (int)key);
          break l11;
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      l13 : {
        MatchException e;
        l14 : {
          MatchException e1;
          l15 : {
            try {
              switch (i1) {
                case 1:
                  break;
                case 2:
                  break l14;
                default:
                  args[2] = decode(-1655283030 - -(char) -21834, -1655283030 - -(char) -8111, (int)key);
                  if (inactive) {
                    break;
                  }
                  break l13;
              }
            } catch (MatchException e2) {
              try {
                throw unwrap(e2);
              } catch (MatchException e3) {
                e1 = e3;
                break l15;
              }
            }
            try {
              try {
                if (inactive) {
                  break l14;
                } else {
                  break l13;
                }
              } catch (MatchException e2) {
                e1 = e2;
              }
            } catch (MatchException e2) {
              e = e2;
              throw unwrap(e);
            }
          }
          try {
            throw unwrap(e1);
          } catch (MatchException e2) {
            e = e2;
            throw unwrap(e);
          }
        }
        try {
          args[2] = decode(-1655283030 - -(char) -21833, -1655283030 - -(char) -8924, (int)key);
          break l13;
        } catch (MatchException e1) {
          e = e1;
        }
        throw unwrap(e);
      }
      RuntimeException e;
      l17 : {
        String s1;
        try {
          s1 = String.format(s, args);
          switch (i1) {
            case 1:
              break;
            default:
              e = (RuntimeException)new IllegalArgumentException(s1);
              break l17;
          }
        } catch (MatchException e1) {
          throw unwrap(e1);
        }
        e = (RuntimeException)new IllegalStateException(s1);
      }
      throw e;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so each throw of unwrap(e) throws the same exception object.
   */
  private static Throwable unwrap(Throwable e) {
    return e;
  }

  // Decodes a string table entry on first use and caches the result
  private static String decode(int i1, int i3, int i4) {
    int i5 = (i1 ^ i4 ^ 0xffff8fb7) & 0xffff;
    if (decodeCache[i5] == null) {
      char[] cs = cipherTable[i5].toCharArray();
      int i6;
      // The low byte of the entry's first char chooses a seed through a fixed 256-value
      // substitution.
      switch (cs[0] & 0xff) {
        case 0:
          i6 = 121;
          break;
        case 1:
          i6 = 113;
          break;
        case 2:
          i6 = 117;
          break;
        case 3:
          i6 = 122;
          break;
        case 4:
          i6 = 190;
          break;
        case 5:
          i6 = 156;
          break;
        case 6:
          i6 = 114;
          break;
        case 7:
          i6 = 27;
          break;
        case 8:
          i6 = 68;
          break;
        case 9:
          i6 = 169;
          break;
        case 10:
          i6 = 195;
          break;
        case 11:
          i6 = 194;
          break;
        case 12:
          i6 = 242;
          break;
        case 13:
          i6 = 208;
          break;
        case 14:
          i6 = 15;
          break;
        case 15:
          i6 = 233;
          break;
        case 16:
          i6 = 174;
          break;
        case 17:
          i6 = 1;
          break;
        case 18:
          i6 = 155;
          break;
        case 19:
          i6 = 51;
          break;
        case 20:
          i6 = 193;
          break;
        case 21:
          i6 = 49;
          break;
        case 22:
          i6 = 53;
          break;
        case 23:
          i6 = 222;
          break;
        case 24:
          i6 = 145;
          break;
        case 25:
          i6 = 66;
          break;
        case 26:
          i6 = 248;
          break;
        case 27:
          i6 = 237;
          break;
        case 28:
          i6 = 59;
          break;
        case 29:
          i6 = 119;
          break;
        case 30:
          i6 = 209;
          break;
        case 31:
          i6 = 104;
          break;
        case 32:
          i6 = 47;
          break;
        case 33:
          i6 = 108;
          break;
        case 34:
          i6 = 166;
          break;
        case 35:
          i6 = 23;
          break;
        case 36:
          i6 = 124;
          break;
        case 37:
          i6 = 24;
          break;
        case 38:
          i6 = 87;
          break;
        case 39:
          i6 = 229;
          break;
        case 40:
          i6 = 150;
          break;
        case 41:
          i6 = 189;
          break;
        case 42:
          i6 = 147;
          break;
        case 43:
          i6 = 146;
          break;
        case 44:
          i6 = 176;
          break;
        case 45:
          i6 = 92;
          break;
        case 46:
          i6 = 85;
          break;
        case 47:
          i6 = 177;
          break;
        case 48:
          i6 = 83;
          break;
        case 49:
          i6 = 91;
          break;
        case 50:
          i6 = 132;
          break;
        case 51:
          i6 = 140;
          break;
        case 52:
          i6 = 96;
          break;
        case 53:
          i6 = 80;
          break;
        case 54:
          i6 = 50;
          break;
        case 55:
          i6 = 240;
          break;
        case 56:
          i6 = 28;
          break;
        case 57:
          i6 = 173;
          break;
        case 58:
          i6 = 204;
          break;
        case 59:
          i6 = 35;
          break;
        case 60:
          i6 = 165;
          break;
        case 61:
          i6 = 226;
          break;
        case 62:
          i6 = 125;
          break;
        case 63:
          i6 = 116;
          break;
        case 64:
          i6 = 245;
          break;
        case 65:
          i6 = 149;
          break;
        case 66:
          i6 = 5;
          break;
        case 67:
          i6 = 218;
          break;
        case 68:
          i6 = 39;
          break;
        case 69:
          i6 = 191;
          break;
        case 70:
          i6 = 14;
          break;
        case 71:
          i6 = 123;
          break;
        case 72:
          i6 = 65;
          break;
        case 73:
          i6 = 20;
          break;
        case 74:
          i6 = 98;
          break;
        case 75:
          i6 = 251;
          break;
        case 76:
          i6 = 3;
          break;
        case 77:
          i6 = 214;
          break;
        case 78:
          i6 = 74;
          break;
        case 79:
          i6 = 170;
          break;
        case 80:
          i6 = 220;
          break;
        case 81:
          i6 = 187;
          break;
        case 82:
          i6 = 17;
          break;
        case 83:
          i6 = 76;
          break;
        case 84:
          i6 = 178;
          break;
        case 85:
          i6 = 200;
          break;
        case 86:
          i6 = 52;
          break;
        case 87:
          i6 = 211;
          break;
        case 88:
          i6 = 31;
          break;
        case 89:
          i6 = 70;
          break;
        case 90:
          i6 = 154;
          break;
        case 91:
          i6 = 136;
          break;
        case 92:
          i6 = 16;
          break;
        case 93:
          i6 = 82;
          break;
        case 94:
          i6 = 139;
          break;
        case 95:
          i6 = 247;
          break;
        case 96:
          i6 = 153;
          break;
        case 97:
          i6 = 43;
          break;
        case 98:
          i6 = 161;
          break;
        case 99:
          i6 = 105;
          break;
        case 100:
          i6 = 42;
          break;
        case 101:
          i6 = 130;
          break;
        case 102:
          i6 = 201;
          break;
        case 103:
          i6 = 186;
          break;
        case 104:
          i6 = 181;
          break;
        case 105:
          i6 = 7;
          break;
        case 106:
          i6 = 148;
          break;
        case 107:
          i6 = 120;
          break;
        case 108:
          i6 = 138;
          break;
        case 109:
          i6 = 26;
          break;
        case 110:
          i6 = 2;
          break;
        case 111:
          i6 = 164;
          break;
        case 112:
          i6 = 235;
          break;
        case 113:
          i6 = 219;
          break;
        case 114:
          i6 = 61;
          break;
        case 115:
          i6 = 217;
          break;
        case 116:
          i6 = 81;
          break;
        case 117:
          i6 = 8;
          break;
        case 118:
          i6 = 84;
          break;
        case 119:
          i6 = 196;
          break;
        case 120:
          i6 = 107;
          break;
        case 121:
          i6 = 255;
          break;
        case 122:
          i6 = 41;
          break;
        case 123:
          i6 = 93;
          break;
        case 124:
          i6 = 63;
          break;
        case 125:
          i6 = 243;
          break;
        case 126:
          i6 = 11;
          break;
        case 127:
          i6 = 37;
          break;
        case 128:
          i6 = 32;
          break;
        case 129:
          i6 = 230;
          break;
        case 130:
          i6 = 244;
          break;
        case 131:
          i6 = 205;
          break;
        case 132:
          i6 = 54;
          break;
        case 133:
          i6 = 192;
          break;
        case 134:
          i6 = 56;
          break;
        case 135:
          i6 = 128;
          break;
        case 136:
          i6 = 101;
          break;
        case 137:
          i6 = 234;
          break;
        case 138:
          i6 = 62;
          break;
        case 139:
          i6 = 182;
          break;
        case 140:
          i6 = 185;
          break;
        case 141:
          i6 = 160;
          break;
        case 142:
          i6 = 109;
          break;
        case 143:
          i6 = 72;
          break;
        case 144:
          i6 = 157;
          break;
        case 145:
          i6 = 254;
          break;
        case 146:
          i6 = 88;
          break;
        case 147:
          i6 = 58;
          break;
        case 148:
          i6 = 134;
          break;
        case 149:
          i6 = 48;
          break;
        case 150:
          i6 = 79;
          break;
        case 151:
          i6 = 249;
          break;
        case 152:
          i6 = 175;
          break;
        case 153:
          i6 = 64;
          break;
        case 154:
          i6 = 38;
          break;
        case 155:
          i6 = 167;
          break;
        case 156:
          i6 = 144;
          break;
        case 157:
          i6 = 55;
          break;
        case 158:
          i6 = 215;
          break;
        case 159:
          i6 = 207;
          break;
        case 160:
          i6 = 86;
          break;
        case 161:
          i6 = 6;
          break;
        case 162:
          i6 = 212;
          break;
        case 163:
          i6 = 97;
          break;
        case 164:
          i6 = 236;
          break;
        case 165:
          i6 = 213;
          break;
        case 166:
          i6 = 179;
          break;
        case 167:
          i6 = 29;
          break;
        case 168:
          i6 = 137;
          break;
        case 169:
          i6 = 99;
          break;
        case 170:
          i6 = 151;
          break;
        case 171:
          i6 = 225;
          break;
        case 172:
          i6 = 40;
          break;
        case 173:
          i6 = 172;
          break;
        case 174:
          i6 = 36;
          break;
        case 175:
          i6 = 106;
          break;
        case 176:
          i6 = 163;
          break;
        case 177:
          i6 = 18;
          break;
        case 178:
          i6 = 95;
          break;
        case 179:
          i6 = 71;
          break;
        case 180:
          i6 = 246;
          break;
        case 181:
          i6 = 102;
          break;
        case 182:
          i6 = 183;
          break;
        case 183:
          i6 = 67;
          break;
        case 184:
          i6 = 22;
          break;
        case 185:
          i6 = 135;
          break;
        case 186:
          i6 = 0;
          break;
        case 187:
          i6 = 10;
          break;
        case 188:
          i6 = 142;
          break;
        case 189:
          i6 = 141;
          break;
        case 190:
          i6 = 115;
          break;
        case 191:
          i6 = 12;
          break;
        case 192:
          i6 = 21;
          break;
        case 193:
          i6 = 223;
          break;
        case 194:
          i6 = 94;
          break;
        case 195:
          i6 = 30;
          break;
        case 196:
          i6 = 184;
          break;
        case 197:
          i6 = 45;
          break;
        case 198:
          i6 = 78;
          break;
        case 199:
          i6 = 210;
          break;
        case 200:
          i6 = 112;
          break;
        case 201:
          i6 = 159;
          break;
        case 202:
          i6 = 206;
          break;
        case 203:
          i6 = 111;
          break;
        case 204:
          i6 = 252;
          break;
        case 205:
          i6 = 4;
          break;
        case 206:
          i6 = 133;
          break;
        case 207:
          i6 = 253;
          break;
        case 208:
          i6 = 69;
          break;
        case 209:
          i6 = 224;
          break;
        case 210:
          i6 = 19;
          break;
        case 211:
          i6 = 241;
          break;
        case 212:
          i6 = 250;
          break;
        case 213:
          i6 = 89;
          break;
        case 214:
          i6 = 100;
          break;
        case 215:
          i6 = 103;
          break;
        case 216:
          i6 = 152;
          break;
        case 217:
          i6 = 90;
          break;
        case 218:
          i6 = 238;
          break;
        case 219:
          i6 = 231;
          break;
        case 220:
          i6 = 34;
          break;
        case 221:
          i6 = 188;
          break;
        case 222:
          i6 = 232;
          break;
        case 223:
          i6 = 129;
          break;
        case 224:
          i6 = 203;
          break;
        case 225:
          i6 = 158;
          break;
        case 226:
          i6 = 198;
          break;
        case 227:
          i6 = 126;
          break;
        case 228:
          i6 = 168;
          break;
        case 229:
          i6 = 44;
          break;
        case 230:
          i6 = 73;
          break;
        case 231:
          i6 = 199;
          break;
        case 232:
          i6 = 162;
          break;
        case 233:
          i6 = 57;
          break;
        case 234:
          i6 = 197;
          break;
        case 235:
          i6 = 127;
          break;
        case 236:
          i6 = 46;
          break;
        case 237:
          i6 = 9;
          break;
        case 238:
          i6 = 202;
          break;
        case 239:
          i6 = 216;
          break;
        case 240:
          i6 = 228;
          break;
        case 241:
          i6 = 118;
          break;
        case 242:
          i6 = 180;
          break;
        case 243:
          i6 = 131;
          break;
        case 244:
          i6 = 110;
          break;
        case 245:
          i6 = 239;
          break;
        case 246:
          i6 = 60;
          break;
        case 247:
          i6 = 221;
          break;
        case 248:
          i6 = 77;
          break;
        case 249:
          i6 = 171;
          break;
        case 250:
          i6 = 75;
          break;
        case 251:
          i6 = 25;
          break;
        case 252:
          i6 = 227;
          break;
        case 253:
          i6 = 33;
          break;
        case 254:
          i6 = 143;
          break;
        default:
          i6 = 13;
          break;
      }
      int i7 = i6;
      int i8;
      // The two running keys are the low and high bytes of (i3 ^ i4) minus the seed, wrapped into
      // 0..255; for example, a low byte of 10 and a seed of 27 give -17, then 239.
      int i9 = ((i8 = i3 ^ i4) & 0xff) - i7;
      if (i9 < 0) {
        i9 += 256;
      }
      int i10 = ((i8 & 0xffff) >>> 8) - i7;
      if (i10 < 0) {
        i10 += 256;
      }
      // Even positions use the first key and odd positions the second; after each char its key is
      // rotated right by 3 within 8 bits and XORed with the char just decoded.
      for (int i11 = 0; i11 < cs.length; i11++) {
        int i12 = i11 % 2;
        int i13 = i11;
        char i14 = cs[i13];
        if (i12 == 0) {
          cs[i13] = (char)((long)i14 ^ (long)i9);
          i9 = ((i9 >>> 3 | i9 << 5) ^ cs[i11]) & 0xff;
        } else {
          cs[i13] = (char)((long)i14 ^ (long)i10);
          i10 = ((i10 >>> 3 | i10 << 5) ^ cs[i11]) & 0xff;
        }
      }
      // Interning gives callers one shared String instance per decoded text.
      decodeCache[i5] = new String(cs).intern();
    }
    return decodeCache[i5];
  }

  /**
   * Because of erasure the cast to T is not checked, so any Throwable, checked or not, leaves
   * unchanged; the RuntimeException return type lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
