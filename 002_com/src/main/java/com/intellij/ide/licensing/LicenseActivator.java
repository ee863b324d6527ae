/*
 * Implements an activation callback whose activate runs an activation step against a host object,
 * keeps the resulting context in a shared Ref, builds a message that depends on the listener's
 * type, and then either pushes the context to the host, raises or expires an error notification,
 * or hands a ProductLicense to a flags object. Most fields and methods are reached through
 * ReflectCache lookups keyed by a long constant and a seed, and each reflective call rethrows the
 * callee's own exception. FeatureFlags.isEnabled() picks one of two paths through activate.
 * scheduleRefresh reads the context that activate stored in the Ref, so it depends on activate
 * having run first.
 */
package com.intellij.ide.licensing;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;

import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.LicenseSettings;
import com.intellij.ide.dialog.ActivationCallback;
import app.reflect.ReflectCache;
import com.jetbrains.codeWithMe.util.ProductLicense;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

class LicenseActivator implements ActivationCallback {
  /**
   * Shared holder for error information, passed in by the constructor.
   */
  final Ref errorRef;
  /**
   * Passed in by the constructor; activate reads its boolean gate through a reflective field
   * lookup, not through this name directly.
   */
  final boolean allowOldTicketReuse;
  final String serverUrl;
  /**
   * Ref that activate fills with the activation context, null when activation failed;
   * scheduleRefresh reads it back later.
   */
  final Ref newLicenseRef;
  final LicenseHost owner;
  /**
   * Encoded string table filled once by the static initializer; decryptString indexes it by slot.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Lazily filled cache parallel to ENCRYPTED_STRINGS; a null entry means that slot has not been
   * decoded yet.
   */
  private static final String[] DECRYPTED_STRINGS;

  static {
    // Three slots, matching the three entries decryptString can return.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk; each later chunk's length is read from the character right after
    // the previous chunk.
    char chunkLength = 'P';
    // Starts at -1 because the loop increments before the first substring.
    int offset = -1;
    while (true) {
      offset++;
      // Each pass takes one chunk of chunkLength characters starting at offset.
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int length = chars.length;
      int index = 0;
      // every character is XORed with 83 and a key that repeats every seven positions
      do {
        int cycleKey;
        switch (index % 7) {
          case 0:
            cycleKey = 18;
            break;
          case 1:
            cycleKey = 93;
            break;
          case 2:
            cycleKey = 127;
            break;
          case 3:
            cycleKey = 58;
            break;
          case 4:
            cycleKey = 91;
            break;
          case 5:
            cycleKey = 25;
            break;
          default:
            cycleKey = 101;
            break;
        }
        // XOR is its own inverse, so applying the same key pattern again would restore the chunk.
        chars[index] = (char) (chars[index] ^ (83 ^ cycleKey));
        index++;
      } while (index < length);
      // Interning makes equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // Skips past the chunk; if data remains, the character at the new offset is the next chunk's
      // length and the following increment steps over it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Both arrays are assigned only here, after the last chunk, as the final fields require.
      ENCRYPTED_STRINGS = strings;
      DECRYPTED_STRINGS = new String[3];
      break;
    }
  }

  /**
   * Stores the five collaborators unchanged; no work is done until activate or scheduleRefresh
   * runs.
   */
  LicenseActivator(LicenseHost owner, Ref errorRef, boolean allowOldTicketReuse, String serverUrl,
                   Ref newLicenseRef) {
    this.owner = owner;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  // Members are resolved reflectively from encoded keys; the seed and the keys derived from it unlock each lookup.
  @Override
  public void activate(final Application application) {
    try {
      long seed = 52570638508514L;
      // Each key is the seed XORed with a fixed constant and passed as an extra argument to one
      // reflective call further down.
      long key1 = seed ^ 0x5617ba12c3c4L;
      long key2 = seed ^ 0x6dfe11ec76bL;
      long key3 = seed ^ 0x6c404aac1fd3L;
      long key4 = seed ^ 0x7fecc9b8e385L;
      long key5 = seed ^ 0x5c00aea1eee8L;
      long key6 = seed ^ 0xbd9daf32d0aL;
      long key7 = seed ^ 0x35cc827c1907L;
      long key8 = seed ^ 0x5c847bbcb55fL;
      long key9 = seed ^ 0xbd6dbbe4f07L;
      long key10 = seed ^ 0x6895a40dc621L;
      long key11 = seed ^ 0x700e54201670L;
      long key12 = seed ^ 0x83218d6ec63L;
      long key13 = seed ^ 0x6f3a90a5cfd0L;
      long key14 = seed ^ 0x68bcf3ed9302L;
      long key15 = seed ^ 0x4ddd1f45618fL;
      long key16 = seed ^ 0x2a51bfac8427L;
      long key17 = seed ^ 0x3f4e3494bd0aL;
      // Read once and used for every later branch, so the whole call follows one consistent path.
      boolean flowFlag = FeatureFlags.isEnabled();
      // The same field key is resolved again many times below; it is read fresh each time rather
      // than cached in a local.
      Object host = ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
      Object hostState = ReflectCache.resolveField(-2301648859454322092L, seed).get(host);
      Object[] stateArgs = ReflectCache.packArgs(false);
      Method stateMethod = ReflectCache.resolveMethod(-2278749666558225158L, seed);
      try {
        // Sets a state on the host's inner object to false before any activation work begins.
        stateMethod.invoke(hostState, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the listener from a Ref field; it may be null, which the notification step below
      // handles separately.
      DefaultListener listener = (DefaultListener) ((Ref) ReflectCache.resolveField(-2146603227936828993L, seed).get(this)).get();
      String newLicense = null;

      boolean allowReuse = ReflectCache.resolveField(-2146588910885884311L, seed).getBoolean(this);
      // With the flag off, activation runs whenever the boolean field is true; with it on, it also
      // needs a LicensedListener or ExpiredListener.
      if (allowReuse && (!flowFlag || listener instanceof LicensedListener || listener instanceof ExpiredListener)) {
        DetailedContext activatedContext = null;
        String errorMessage = null;
        try {
          Object activator = ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
          Object[] activateArgs = ReflectCache.packArgs(ReflectCache.resolveField(-2145396255824228826L,
              seed).get(this), key1);
          Method activateMethod = ReflectCache.resolveMethod(-2301253107352245175L, seed);
          try {
            // A failure inside the activation call surfaces as its real exception type, so the two
            // catch clauses below can handle it.
            activatedContext = (DetailedContext) activateMethod.invoke(activator, activateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (InvocationFailure ex) {
          // For an InvocationFailure the message comes from a reflective call on the exception;
          // for a ServiceException it is plain getMessage.
          Object[] errorArgs = ReflectCache.packArgs();
          Method errorMethod = ReflectCache.resolveMethod(-2145302323182815836L, seed);
          try {
            errorMessage = (String) errorMethod.invoke(ex, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (ServiceException ex) {
          errorMessage = ex.getMessage();
        }
        ((Ref) ReflectCache.resolveField(-2145211591449606638L, seed).get(this)).set(activatedContext);
        // A failed activation produces a formatted message at once when the flag is off or the
        // listener is a LicensedListener; otherwise newLicense stays null.
        if (activatedContext == null && (!flowFlag || listener instanceof LicensedListener)) {
          Object[] formatArgs = ReflectCache.packArgs(listener, key2, errorMessage);
          Method formatMethod = ReflectCache.resolveMethod(-2301131811379230504L, seed);
          try {
            newLicense = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Default for the flag-off path; with the flag on it is replaced by the Ref's contents
      // below.
      Object resolved = newLicense;
      if (flowFlag) {
        // Runs only if the activation branch above left no message, so a message built there is
        // never overwritten.
        if (newLicense == null) {
          if (listener instanceof LicensedListener) {
            // Same formatter as in the failure path but with a null detail, as no error text
            // exists here.
            Object[] formatArgs = ReflectCache.packArgs(listener, key2, null);
            Method formatMethod = ReflectCache.resolveMethod(-2301131811379230504L, seed);
            try {
              newLicense = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (listener instanceof TrialListener) {
            // Trial and error listeners each look up one decoded string, turn it into text through
            // a static call, and feed that text to the shared formatter.
            Object[] textArgs = ReflectCache.packArgs(decryptString(238809540 - 11916,
                -238809540 - -15260, (int) seed), key3, new Object[0]);
            Method textMethod = ReflectCache.resolveMethod(-2268070261633161910L, seed);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] formatArgs = ReflectCache.packArgs(listener, key2, text);
            Method formatMethod = ReflectCache.resolveMethod(-2301131811379230504L, seed);
            try {
              newLicense = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (listener instanceof ErrorListener) {
            Object[] textArgs = ReflectCache.packArgs(decryptString(238809540 - 11915,
                238809540 - 6957, (int) seed), key3, new Object[0]);
            Method textMethod = ReflectCache.resolveMethod(-2268070261633161910L, seed);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] formatArgs = ReflectCache.packArgs(listener, key2, text);
            Method formatMethod = ReflectCache.resolveMethod(-2301131811379230504L, seed);
            try {
              newLicense = (String) formatMethod.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else if (listener instanceof ExpiredListener) {
            // Expired listeners skip the formatter and combine the listener's own message with a
            // value read from the listener.
            ExpiredListener expired = (ExpiredListener) listener;
            String message = expired.getMessage();
            Object[] typeArgs = ReflectCache.packArgs(key4);
            Method typeMethod = ReflectCache.resolveMethod(-2300375352267252673L, seed);
            Object licenseType;
            try {
              licenseType = typeMethod.invoke(expired, typeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] combineArgs = ReflectCache.packArgs(message, key5, licenseType);
            Method combineMethod = ReflectCache.resolveMethod(-2145158898812597596L, seed);
            try {
              newLicense = (String) combineMethod.invoke(null, combineArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // With the flag on, the context comes from the Ref, so a context stored there by an
        // earlier call is reused when activation was skipped this time.
        resolved = ((Ref) ReflectCache.resolveField(-2145211591449606638L, seed).get(this)).get();
      }
      DetailedContext detailedContext = (DetailedContext) resolved;

      LicenseHost licenseHost = (LicenseHost) ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
      // Defaults to true, so with the flag off the host is never asked and the block below always
      // runs.
      boolean ready = true;
      if (flowFlag) {
        Object[] readyArgs = ReflectCache.packArgs(key6);
        Method readyMethod = ReflectCache.resolveMethod(-2145118159549126574L, seed);
        try {
          ready = (Boolean) readyMethod.invoke(licenseHost, readyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (ready) {
          // The host gets the context only after it reports ready; the host field is then read
          // again, so later steps use its current value.
          Object target = ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
          Object[] applyArgs = ReflectCache.packArgs(detailedContext, key7);
          Method applyMethod = ReflectCache.resolveMethod(-2286023731035344061L, seed);
          try {
            applyMethod.invoke(target, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          licenseHost = (LicenseHost) ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
        }
      }

      if (ready) {
        // A flags object held by the host is reset before the title is fetched and any
        // notification is sent.
        Object flagsHolder = ReflectCache.resolveField(-2303222314965752881L, seed).get(licenseHost);
        Object[] resetArgs = ReflectCache.packArgs(key8);
        Method resetMethod = ReflectCache.resolveMethod(-2284815202356224337L, seed);
        try {
          resetMethod.invoke(flagsHolder, resetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The title is also the key that matchesNotification and the ProductLicense below rely on,
        // so both must use the same string.
        Object[] titleArgs = ReflectCache.packArgs(decryptString(238809540 - 11914, 238809540 - 19961, (int) seed),
            key3, new Object[0]);
        Method titleMethod = ReflectCache.resolveMethod(-2268070261633161910L, seed);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A labeled block: each break update skips the remaining settings and ProductLicense steps
        // and continues after the block.
        update:
        {
          // Entered whenever the flag is off, or when the flag is on and a context exists; a
          // flag-on call without a context goes straight to the settings path.
          if (!flowFlag || detailedContext != null) {
            if (flowFlag) {
              Object target = ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
              // Hands the context to the host before any notification, and only on the flag path.
              Object[] storeArgs = ReflectCache.packArgs(key9, detailedContext);
              Method storeMethod = ReflectCache.resolveMethod(-2300118827962453948L, seed);
              try {
                storeMethod.invoke(target, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            final NotificationType type = NotificationType.ERROR;
            // An error notification is shown only on the flag path, only when a message was built,
            // and never for an ExpiredListener, which reports through its own message.
            if (flowFlag && newLicense != null && !(listener instanceof ExpiredListener)) {
              Object[] notifyArgs = ReflectCache.packArgs(title, newLicense, key10, type);
              Method notifyMethod = ReflectCache.resolveMethod(-2079572001945985288L, seed);
              try {
                notifyMethod.invoke(null, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            else if (listener == null) {
              // With no listener, existing notifications whose type is ERROR and whose title
              // matches are expired, using the predicate below.
              Object[] expireArgs = ReflectCache.packArgs(key11,
                  (Predicate<Notification>) notification -> matchesNotification(type, title, notification));
              Method expireMethod = ReflectCache.resolveMethod(-2033820901243570389L, seed);
              try {
                expireMethod.invoke(null, expireArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // On the flag path the notification step is final; with the flag off, control falls
            // through to the ProductLicense step.
            if (flowFlag) {
              break update;
            }
          }

          LicenseHost settingsHost = (LicenseHost) ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
          // Settings get the first chance to handle the case, and only on the flag path when the
          // host's settings field holds a LicenseSettings.
          if (flowFlag && ReflectCache.resolveField(-2303284768062673048L, seed)
              .get(settingsHost) instanceof LicenseSettings) {
            settingsHost = (LicenseHost) ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
            LicenseSettings settings = (LicenseSettings) ReflectCache.resolveField(-2303284768062673048L,
                seed).get(settingsHost);
            Object[] settingsArgs = ReflectCache.packArgs(key12);
            Method settingsMethod = ReflectCache.resolveMethod(-2144980073624997026L, seed);
            boolean handled;
            try {
              handled = (Boolean) settingsMethod.invoke(settings, settingsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A true result from the settings call ends the block, so no ProductLicense is
            // applied.
            if (handled) {
              break update;
            }
          }
          if (flowFlag) {
            settingsHost = (LicenseHost) ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
          }
          // Reads the flags holder, the settings source and a client context from the current host
          // before applying them together.
          FeatureFlags flags = (FeatureFlags) ReflectCache.resolveField(-2303222314965752881L, seed).get(settingsHost);
          Object currentHost = ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
          Object settingsSource = ReflectCache.resolveField(-2303284768062673048L, seed).get(currentHost);
          Object[] contextArgs = ReflectCache.packArgs(key13);
          Method contextMethod = ReflectCache.resolveMethod(-2263322616201155248L, seed);
          ClientContext clientContext;
          try {
            clientContext = (ClientContext) contextMethod.invoke(settingsSource, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // No message means a null ProductLicense is passed; otherwise the title and message are
          // paired.
          ProductLicense productLicense = newLicense != null ? new ProductLicense<>(title, newLicense) : null;
          Object[] applyArgs = ReflectCache.packArgs(key14, application, clientContext, productLicense);
          Method applyMethod = ReflectCache.resolveMethod(-2291459688156745022L, seed);
          try {
            applyMethod.invoke(flags, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The flag path always ends here once the host was ready, so the name and value update
        // below runs only with the flag off or when the host was not ready.
        if (flowFlag) {
          return;
        }
      }

      // Without a context there is no name or value to push, so nothing more happens.
      if (detailedContext == null) {
        return;
      }
      // A name and a value are read from the context and passed together to an update call on the
      // host.
      Object target = ReflectCache.resolveField(-2146731222805205140L, seed).get(this);
      Object[] nameArgs = ReflectCache.packArgs(key15);
      Method nameMethod = ReflectCache.resolveMethod(-2300917831317612204L, seed);
      Object name;
      try {
        name = nameMethod.invoke(detailedContext, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectCache.packArgs(key16);
      Method valueMethod = ReflectCache.resolveMethod(-2300856156452257225L, seed);
      Object value;
      try {
        value = valueMethod.invoke(detailedContext, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectCache.packArgs(name, key17, value);
      Method updateMethod = ReflectCache.resolveMethod(-2298273711408155893L, seed);
      try {
        updateMethod.invoke(target, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Rethrows any failure unchanged, including checked ones, without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the context stored by activate and pushes its name and value to an update call; the
   * delay itself seeds the reflective lookups and keys. With a delay of zero or more, a null
   * context returns at once and the target is the host. With a negative delay, the target stays
   * the context itself.
   */
  @Override
  public void scheduleRefresh(final long delay) {
    try {
      // Unlike activate, the keys here derive from the delay argument, so each call resolves with
      // a different seed.
      long key1 = delay ^ 0x4244707029deL;
      long key2 = delay ^ 0x25c8d099cc76L;
      long key3 = delay ^ 0x30d75ba1f55bL;
      Object host = ReflectCache.resolveField(-6168725553760049347L, delay).get(this);
      Object hostState = ReflectCache.resolveField(-6314071863366548987L, delay).get(host);
      // The host's inner state is set to false first, the same opening step as in activate.
      Object[] stateArgs = ReflectCache.packArgs(false);
      Method stateMethod = ReflectCache.resolveMethod(-6327189307430495061L, delay);
      try {
        stateMethod.invoke(hostState, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      DetailedContext detailedContext = (DetailedContext) ((Ref) ReflectCache.resolveField(-6166656091390357949L,
          delay).get(this)).get();
      Object target = detailedContext;
      // For example, a delay of 0 with a stored context updates the host, while a delay of -1
      // skips the null check and calls update on the context itself.
      if (delay >= 0L) {
        if (target == null) {
          return;
        }
        target = ReflectCache.resolveField(-6168725553760049347L, delay).get(this);
      }
      // Name and value are read from the context in this order and passed to the update call
      // around its key argument.
      Object[] nameArgs = ReflectCache.packArgs(key1);
      Method nameMethod = ReflectCache.resolveMethod(-6322929678289547003L, delay);
      Object name;
      try {
        name = nameMethod.invoke(detailedContext, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectCache.packArgs(key2);
      Method valueMethod = ReflectCache.resolveMethod(-6322851440854185370L, delay);
      Object value;
      try {
        value = valueMethod.invoke(detailedContext, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectCache.packArgs(name, key3, value);
      Method updateMethod = ReflectCache.resolveMethod(-6319698557816226982L, delay);
      try {
        updateMethod.invoke(target, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Predicate body used when expiring notifications: true only when the notification has the given
   * type and the compare call accepts the given title against the notification's title.
   */
  private static boolean matchesNotification(final NotificationType notificationType,
                                             final String s,
                                             final Notification notification) {
    try {
      long seed = 88750863758364L;
      // The type check runs first, so titles are compared only for notifications of the same type.
      if (notificationType != notification.getType()) {
        return false;
      }
      // Comparison is a static reflective call taking the expected title first and the
      // notification's title second.
      Object[] compareArgs = ReflectCache.packArgs(s, notification.getTitle());
      Method compareMethod = ReflectCache.resolveMethod(3866595768253144496L, seed);
      try {
        return (Boolean) compareMethod.invoke(null, compareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decodes one entry of ENCRYPTED_STRINGS and caches it, so repeated calls for the same slot cost
   * one array read. The slot comes from index and seed; the per-character keys come from mask,
   * seed and the entry's first character.
   */
  private static String decryptString(int index, int mask, int seed) {
    // Keeps the low 16 bits, so different index and seed pairs can land on the same slot; the
    // arrays have three entries, so only slots 0 to 2 can be read.
    int slot = (index ^ seed ^ 0x22da) & 0xffff;
    // Decoding happens once per slot; later calls return the cached interned string.
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift from a fixed table; the
      // default covers only the value 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 114; break;
        case 1: shift = 186; break;
        case 2: shift = 175; break;
        case 3: shift = 247; break;
        case 4: shift = 226; break;
        case 5: shift = 62; break;
        case 6: shift = 79; break;
        case 7: shift = 55; break;
        case 8: shift = 138; break;
        case 9: shift = 194; break;
        case 10: shift = 15; break;
        case 11: shift = 51; break;
        case 12: shift = 31; break;
        case 13: shift = 199; break;
        case 14: shift = 110; break;
        case 15: shift = 129; break;
        case 16: shift = 46; break;
        case 17: shift = 106; break;
        case 18: shift = 111; break;
        case 19: shift = 218; break;
        case 20: shift = 156; break;
        case 21: shift = 155; break;
        case 22: shift = 172; break;
        case 23: shift = 108; break;
        case 24: shift = 56; break;
        case 25: shift = 83; break;
        case 26: shift = 225; break;
        case 27: shift = 135; break;
        case 28: shift = 75; break;
        case 29: shift = 3; break;
        case 30: shift = 191; break;
        case 31: shift = 133; break;
        case 32: shift = 159; break;
        case 33: shift = 189; break;
        case 34: shift = 68; break;
        case 35: shift = 98; break;
        case 36: shift = 22; break;
        case 37: shift = 18; break;
        case 38: shift = 145; break;
        case 39: shift = 70; break;
        case 40: shift = 153; break;
        case 41: shift = 89; break;
        case 42: shift = 137; break;
        case 43: shift = 117; break;
        case 44: shift = 246; break;
        case 45: shift = 150; break;
        case 46: shift = 126; break;
        case 47: shift = 130; break;
        case 48: shift = 243; break;
        case 49: shift = 74; break;
        case 50: shift = 63; break;
        case 51: shift = 214; break;
        case 52: shift = 107; break;
        case 53: shift = 235; break;
        case 54: shift = 105; break;
        case 55: shift = 34; break;
        case 56: shift = 49; break;
        case 57: shift = 32; break;
        case 58: shift = 178; break;
        case 59: shift = 167; break;
        case 60: shift = 10; break;
        case 61: shift = 237; break;
        case 62: shift = 170; break;
        case 63: shift = 26; break;
        case 64: shift = 57; break;
        case 65: shift = 66; break;
        case 66: shift = 20; break;
        case 67: shift = 182; break;
        case 68: shift = 5; break;
        case 69: shift = 102; break;
        case 70: shift = 140; break;
        case 71: shift = 17; break;
        case 72: shift = 1; break;
        case 73: shift = 234; break;
        case 74: shift = 144; break;
        case 75: shift = 40; break;
        case 76: shift = 255; break;
        case 77: shift = 151; break;
        case 78: shift = 238; break;
        case 79: shift = 215; break;
        case 80: shift = 28; break;
        case 81: shift = 42; break;
        case 82: shift = 210; break;
        case 83: shift = 101; break;
        case 84: shift = 121; break;
        case 85: shift = 160; break;
        case 86: shift = 81; break;
        case 87: shift = 104; break;
        case 88: shift = 198; break;
        case 89: shift = 100; break;
        case 90: shift = 179; break;
        case 91: shift = 67; break;
        case 92: shift = 82; break;
        case 93: shift = 78; break;
        case 94: shift = 115; break;
        case 95: shift = 25; break;
        case 96: shift = 33; break;
        case 97: shift = 27; break;
        case 98: shift = 90; break;
        case 99: shift = 97; break;
        case 100: shift = 48; break;
        case 101: shift = 241; break;
        case 102: shift = 94; break;
        case 103: shift = 116; break;
        case 104: shift = 211; break;
        case 105: shift = 76; break;
        case 106: shift = 223; break;
        case 107: shift = 219; break;
        case 108: shift = 11; break;
        case 109: shift = 124; break;
        case 110: shift = 112; break;
        case 111: shift = 109; break;
        case 112: shift = 38; break;
        case 113: shift = 134; break;
        case 114: shift = 201; break;
        case 115: shift = 80; break;
        case 116: shift = 141; break;
        case 117: shift = 213; break;
        case 118: shift = 252; break;
        case 119: shift = 176; break;
        case 120: shift = 208; break;
        case 121: shift = 149; break;
        case 122: shift = 131; break;
        case 123: shift = 244; break;
        case 124: shift = 21; break;
        case 125: shift = 230; break;
        case 126: shift = 195; break;
        case 127: shift = 19; break;
        case 128: shift = 212; break;
        case 129: shift = 72; break;
        case 130: shift = 95; break;
        case 131: shift = 30; break;
        case 132: shift = 123; break;
        case 133: shift = 184; break;
        case 134: shift = 143; break;
        case 135: shift = 54; break;
        case 136: shift = 35; break;
        case 137: shift = 45; break;
        case 138: shift = 222; break;
        case 139: shift = 92; break;
        case 140: shift = 29; break;
        case 141: shift = 245; break;
        case 142: shift = 2; break;
        case 143: shift = 169; break;
        case 144: shift = 125; break;
        case 145: shift = 136; break;
        case 146: shift = 37; break;
        case 147: shift = 93; break;
        case 148: shift = 119; break;
        case 149: shift = 60; break;
        case 150: shift = 50; break;
        case 151: shift = 152; break;
        case 152: shift = 254; break;
        case 153: shift = 6; break;
        case 154: shift = 9; break;
        case 155: shift = 200; break;
        case 156: shift = 71; break;
        case 157: shift = 207; break;
        case 158: shift = 202; break;
        case 159: shift = 232; break;
        case 160: shift = 231; break;
        case 161: shift = 166; break;
        case 162: shift = 73; break;
        case 163: shift = 61; break;
        case 164: shift = 122; break;
        case 165: shift = 203; break;
        case 166: shift = 173; break;
        case 167: shift = 239; break;
        case 168: shift = 177; break;
        case 169: shift = 139; break;
        case 170: shift = 168; break;
        case 171: shift = 180; break;
        case 172: shift = 205; break;
        case 173: shift = 240; break;
        case 174: shift = 39; break;
        case 175: shift = 118; break;
        case 176: shift = 229; break;
        case 177: shift = 103; break;
        case 178: shift = 7; break;
        case 179: shift = 185; break;
        case 180: shift = 84; break;
        case 181: shift = 13; break;
        case 182: shift = 113; break;
        case 183: shift = 14; break;
        case 184: shift = 192; break;
        case 185: shift = 204; break;
        case 186: shift = 249; break;
        case 187: shift = 128; break;
        case 188: shift = 0; break;
        case 189: shift = 242; break;
        case 190: shift = 65; break;
        case 191: shift = 162; break;
        case 192: shift = 43; break;
        case 193: shift = 88; break;
        case 194: shift = 171; break;
        case 195: shift = 197; break;
        case 196: shift = 147; break;
        case 197: shift = 64; break;
        case 198: shift = 164; break;
        case 199: shift = 148; break;
        case 200: shift = 183; break;
        case 201: shift = 58; break;
        case 202: shift = 53; break;
        case 203: shift = 206; break;
        case 204: shift = 16; break;
        case 205: shift = 251; break;
        case 206: shift = 127; break;
        case 207: shift = 217; break;
        case 208: shift = 77; break;
        case 209: shift = 96; break;
        case 210: shift = 69; break;
        case 211: shift = 236; break;
        case 212: shift = 23; break;
        case 213: shift = 12; break;
        case 214: shift = 8; break;
        case 215: shift = 188; break;
        case 216: shift = 85; break;
        case 217: shift = 233; break;
        case 218: shift = 250; break;
        case 219: shift = 36; break;
        case 220: shift = 174; break;
        case 221: shift = 224; break;
        case 222: shift = 196; break;
        case 223: shift = 52; break;
        case 224: shift = 209; break;
        case 225: shift = 91; break;
        case 226: shift = 228; break;
        case 227: shift = 193; break;
        case 228: shift = 161; break;
        case 229: shift = 157; break;
        case 230: shift = 248; break;
        case 231: shift = 132; break;
        case 232: shift = 187; break;
        case 233: shift = 59; break;
        case 234: shift = 142; break;
        case 235: shift = 163; break;
        case 236: shift = 47; break;
        case 237: shift = 190; break;
        case 238: shift = 221; break;
        case 239: shift = 165; break;
        case 240: shift = 41; break;
        case 241: shift = 227; break;
        case 242: shift = 158; break;
        case 243: shift = 216; break;
        case 244: shift = 181; break;
        case 245: shift = 24; break;
        case 246: shift = 220; break;
        case 247: shift = 146; break;
        case 248: shift = 120; break;
        case 249: shift = 87; break;
        case 250: shift = 99; break;
        case 251: shift = 154; break;
        case 252: shift = 253; break;
        case 253: shift = 86; break;
        case 254: shift = 44; break;
        default: shift = 4; break;
      }
      // The two starting keys come from the low and next-higher bytes of mask XOR seed, each
      // reduced by the shift.
      int mixed = mask ^ seed;
      // Worked example: a low byte of 10 with a shift of 30 gives -20, which becomes 236 after
      // adding 256, so each key stays in 0 to 255.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys fed back from the decoded characters
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // The key is rotated right by three within 8 bits and mixed with the decoded character:
          // 0x81 becomes 0x30 before the XOR, because 0x81 >>> 3 is 0x10 and 0x81 << 5 masked to 8
          // bits is 0x20.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The interned result is stored so the branch above is skipped next time.
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }

  /**
   * Throws the given throwable as is; the generic cast lets checked exceptions pass without being
   * declared, and the return type lets callers write throw sneakyThrow(...), although the method
   * never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
