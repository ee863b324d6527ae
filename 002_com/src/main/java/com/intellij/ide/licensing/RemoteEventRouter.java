package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ClientChannel;
import com.intellij.ide.licensing.ClientContext;
import com.intellij.ide.licensing.ClientHost;
import com.intellij.ide.licensing.ClientInitWatcher;
import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteEventRouter {
  @NotNull private final Collection<ClientChannel<?>> handlers;
  @NotNull private final ClientHost host;
  @Nullable private volatile ClientChannel<?> activeHandler;
  final EmptyResult owner;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Fills the table of encoded strings that decode() works on.
  static {
    String[] table = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0003';
    int offset = -1;
    outer:
    while (true) {
      int seed = 92;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int part = -1;
      while (true) {
        int currentPart = part;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int chunkSeed = seed;
        boolean checkEnd = charCount > 1;
        while (true) {
          if (checkEnd) {
            if (charCount <= position) {
              String decoded = new String(chars).intern();
              switch (currentPart) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[15];
                  break outer;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\n';
                  offset = -1;
                  break;
              }
              seed = 68;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              part = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int index = position;
          int xorSeed = chunkSeed;
          while (true) {
            int mask;
            switch (position % 7) {
              case 0:
                mask = 78;
                break;
              case 1:
                mask = 17;
                break;
              case 2:
                mask = 124;
                break;
              case 3:
                mask = 18;
                break;
              case 4:
                mask = 83;
                break;
              case 5:
                mask = 57;
                break;
              default:
                mask = 124;
                break;
            }
            chars[index] = (char) (chars[index] ^ (xorSeed ^ mask));
            position++;
            if (chunkSeed != 0) {
              checkEnd = true;
              break;
            }
            xorSeed = chunkSeed;
            index = chunkSeed;
          }
        }
      }
    }
  }

  RemoteEventRouter(@NotNull EmptyResult scope, long key, @NotNull ClientHost host) {
    this(scope, host, key ^ 0x3f278bd6d1c6L, List.of(
      new TicketClient(host, scope, key ^ 0x3264b8815957L),
      new UrlService(key ^ 0x7c315a0ee1e9L, scope, host),
      new ScheduledPrefsSync(host, key ^ 0x7cb9ee4d7df9L, scope),
      new ClientCapability(key ^ 0x3f72799369d6L, host)
    ));
  }

  protected RemoteEventRouter(@NotNull EmptyResult ownerScope, @NotNull ClientHost clientHost, long key, @NotNull Collection<ClientChannel<?>> handlersIterable) {
    try {
      long scopeArg = key ^ 0x3db2c03c2c4cL;
      long firstCheckArg = key ^ 0xaf8a098e552L;
      long secondCheckArg = key ^ 0x399aa4fb5d9eL;
      long staticCheckArg = key ^ 0x47d90b928f88L;
      boolean direct = EmptyResult.isDirect();
      this.owner = ownerScope;
      this.host = clientHost;
      Object scope = call(clientHost, ReflectCache.packArgs(scopeArg), ReflectCache.resolveMethod(219342236748418764L, key));
      boolean enabled = (Boolean) call(scope, ReflectCache.packArgs(firstCheckArg), ReflectCache.resolveMethod(263545219634446656L, key));
      if (!direct) {
        if (!enabled) {
          Object stream = call(handlersIterable, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(263503032258584389L, key));
          Object filtered = call(stream, ReflectCache.packArgs((Predicate<ClientChannel>) RemoteEventRouter::isEventHandler), ReflectCache.resolveMethod(264448380996271053L, key));
          handlersIterable = (List) call(filtered, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(263694291987030276L, key));
        }
        scope = call(clientHost, ReflectCache.packArgs(scopeArg), ReflectCache.resolveMethod(219342236748418764L, key));
        enabled = (Boolean) call(scope, ReflectCache.packArgs(secondCheckArg), ReflectCache.resolveMethod(263605053897546603L, key));
      }
      if (!enabled) {
        Object stream = call(handlersIterable, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(263503032258584389L, key));
        Object filtered = call(stream, ReflectCache.packArgs((Predicate<ClientChannel>) RemoteEventRouter::isDataHandler), ReflectCache.resolveMethod(264448380996271053L, key));
        handlersIterable = (List) call(filtered, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(263694291987030276L, key));
      }
      Collection<ClientChannel<?>> loc;
      scope = call(clientHost, ReflectCache.packArgs(scopeArg), ReflectCache.resolveMethod(219342236748418764L, key));
      boolean replace = (Boolean) call(null, ReflectCache.packArgs(scope, staticCheckArg), ReflectCache.resolveMethod(263836674131418469L, key));
      if (replace) {
        loc = (List) call(null, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(278424259844251756L, key));
      } else {
        loc = handlersIterable;
      }
      this.handlers = loc;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public ClientContext getSession(long key) {
    try {
      long contextKey = key ^ 0x213c3fe1c2c2L;
      Object holder = ReflectCache.resolveField(-1357413367948565889L, key).get(this);
      return (ClientContext) call(holder, ReflectCache.packArgs(contextKey), ReflectCache.resolveMethod(-1331554671227248574L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public String getToken(long key) {
    try {
      long sourceKey = key ^ 0x2b123136735eL;
      long valueKey = key ^ 0x7515e4a3417cL;
      Object source = call(this, ReflectCache.packArgs(sourceKey), ReflectCache.resolveMethod(-7045275842556703159L, key));
      return (String) call(source, ReflectCache.packArgs(valueKey), ReflectCache.resolveMethod(-7048799876854958353L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public String getKey() {
    try {
      long key = 42385377949805L;
      long sourceKey = key ^ 0x475a3c1a949dL;
      long valueKey = key ^ 0x228c1d1ff0fdL;
      Object source = call(this, ReflectCache.packArgs(sourceKey), ReflectCache.resolveMethod(8789138314120178058L, key));
      return (String) call(source, ReflectCache.packArgs(valueKey), ReflectCache.resolveMethod(8726081938529771031L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public Date getTimestamp(long key) {
    try {
      long sourceKey = key ^ 0x3c86131d2e83L;
      long valueKey = key ^ 0x119488098c00L;
      Object source = call(this, ReflectCache.packArgs(sourceKey), ReflectCache.resolveMethod(-206399068156779005L, key));
      return (Date) call(source, ReflectCache.packArgs(valueKey), ReflectCache.resolveMethod(-193549509827771345L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public ClientHost getHost(long key) {
    try {
      return (ClientHost) ReflectCache.resolveField(-3180373694669382517L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  public ClientDescriptor getDescriptor(long key) {
    try {
      long handlerKey = key ^ 0x727d207180bcL;
      boolean inverted = EmptyResult.isInverted();
      ClientChannel<?> handler = (ClientChannel<?>) call(this, ReflectCache.packArgs(handlerKey), ReflectCache.resolveMethod(-1653052629566073682L, key));
      Object result = handler;
      if (key >= 0L) {
        if (inverted && result == null) {
          return null;
        }
        result = call(result, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(-1647940380831600379L, key));
      }
      return (ClientDescriptor) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  public ClientChannel<?> getActiveHandler(long key) {
    try {
      return (ClientChannel<?>) ReflectCache.resolveField(7622044860360205828L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void switchHandler(@Nullable ClientChannel<?> newHandler, boolean ignoreIfEqual, long key) {
    try {
      long initKey = key ^ 0x7e8edaf03e24L;
      long holderKey = key ^ 0x3445f2bc23f8L;
      long handlersKey = key ^ 0x5715ac52472aL;
      long reportKey = key ^ 0x4db77ac467a8L;
      long cancelKey = key ^ 0x733957b5081eL;
      long prefsResetKey = key ^ 0x2cdf816a533fL;
      long resetKey = key ^ 0x2cdf816a533fL;
      boolean inverted = EmptyResult.isInverted();
      ClientChannel<?> previous = (ClientChannel<?>) ReflectCache.resolveField(-6193066463981640241L, key).get(this);
      boolean active = inverted;
      ClientChannel<?> current;
      comparison:
      {
        boolean checkEqual;
        checked:
        {
          keepNew:
          {
            initDone:
            {
              boolean initialize;
              decided:
              {
                ReflectCache.resolveField(-6193066463981640241L, key).set(this, newHandler);
                initialize = ignoreIfEqual;
                if (!active) {
                  break decided;
                }
                if (initialize) {
                  current = newHandler;
                  checkEqual = active;
                  if (key >= 0L) {
                    if (checkEqual) {
                      initialize = current instanceof ClientInitWatcher;
                      break decided;
                    }
                    break keepNew;
                  }
                  break checked;
                }
                break initDone;
              }
              if (initialize) {
                ClientDescriptor descriptor = (ClientDescriptor) call(newHandler, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(-6172716279823928718L, key));
                try {
                  ClientInitWatcher watcher = (ClientInitWatcher) newHandler;
                  call(watcher, ReflectCache.packArgs(descriptor, initKey), ReflectCache.resolveMethod(-6196387104576400114L, key));
                } catch (ReportException e) {
                  Logger logger = (Logger) ReflectCache.resolveField(-6176511309248063101L, key).get(null);
                  String message = e.getMessage();
                  if (active) {
                    if (message == null) {
                      message = decode(221115090 - 9320, 221115090 - 7214, (int) key);
                    } else {
                      message = e.getMessage();
                    }
                  }
                  logger.error(decode(221115090 - 9319, -221115090 - -17828, (int) key) + message, e);
                  Object holder = ReflectCache.resolveField(-6196302640359747480L, key).get(this);
                  Object reporter = call(holder, ReflectCache.packArgs(holderKey), ReflectCache.resolveMethod(-6170440866879792891L, key));
                  Object handlerList = call(this, ReflectCache.packArgs(handlersKey), ReflectCache.resolveMethod(-6174898029579961795L, key));
                  call(reporter, ReflectCache.packArgs(reportKey, handlerList, e), ReflectCache.resolveMethod(-6196235524131333751L, key));
                }
              }
            }
            current = previous;
          }
          if (key < 0L) {
            break comparison;
          }
          checkEqual = active;
        }
        if (!checkEqual) {
          break comparison;
        }
        if (current == newHandler) {
          return;
        }
        current = previous;
      }

      boolean matches = current instanceof UnknownClientSubscriber;
      boolean checkMode = active;
      modeChecked:
      {
        subscriberChecked:
        {
          if (key <= 0L) {
            break modeChecked;
          }
          if (!checkMode) {
            break subscriberChecked;
          }
          notSubscriber:
          {
            if (!matches) {
              break notSubscriber;
            }
            UnknownClientSubscriber subscriber = (UnknownClientSubscriber) previous;
            call(subscriber, ReflectCache.packArgs(cancelKey), ReflectCache.resolveMethod(-6196117638654514797L, key));
            if (!active) {
              break notSubscriber;
            }
            return;
          }
          matches = previous instanceof ScheduledPrefsSync;
        }
        checkMode = active;
      }

      urlChecked:
      {
        modeReset:
        {
          prefsDone:
          {
            if (key <= 0L) {
              break urlChecked;
            }
            if (!checkMode) {
              break modeReset;
            }
            if (!matches) {
              break prefsDone;
            }
            ScheduledPrefsSync prefsSync = (ScheduledPrefsSync) previous;
            call(prefsSync, ReflectCache.packArgs(null, prefsResetKey), ReflectCache.resolveMethod(-6191010869548118750L, key));
            if (active) {
              return;
            }
          }
          matches = previous instanceof UrlService;
        }
        checkMode = active;
      }

      ClientChannel<?> target;
      capabilityFound:
      {
        capabilityChecked:
        {
          urlDone:
          {
            if (!checkMode) {
              break capabilityChecked;
            }
            if (!matches) {
              break urlDone;
            }
            UrlService urlService = (UrlService) previous;
            call(urlService, ReflectCache.packArgs(null, resetKey), ReflectCache.resolveMethod(-6161363458021377669L, key));
            if (active) {
              return;
            }
          }
          target = previous;
          if (key < 0L) {
            return;
          }
          if (!active) {
            break capabilityFound;
          }
          matches = target instanceof ClientCapability;
        }
        if (!matches) {
          return;
        }
        target = previous;
      }
      ClientCapability capability = (ClientCapability) target;
      call(capability, ReflectCache.packArgs(null, resetKey), ReflectCache.resolveMethod(-6161363458021377669L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public Collection<ClientChannel<?>> getHandlers(long key) {
    try {
      return (Collection<ClientChannel<?>>) ReflectCache.resolveField(2367791338672483248L, key).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public ClientChannel<?> findHandler(Class<?> handlerType, long key) {
    try {
      long channelsKey = key ^ 0x7b6e311b9deaL;
      boolean direct = EmptyResult.isDirect();
      Object channels = call(this, ReflectCache.packArgs(channelsKey), ReflectCache.resolveMethod(-4800442147174641612L, key));
      Iterator<?> iterator = (Iterator<?>) call(channels, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(-4778206937084761896L, key));
      Object result;
      while (true) {
        boolean hasNext = (Boolean) call(iterator, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(-4775338335112785524L, key));
        if (!hasNext) {
          return null;
        }
        ClientChannel<?> channel = (ClientChannel<?>) call(iterator, ReflectCache.resolveMethod(), ReflectCache.resolveMethod(-4775286175503037611L, key));
        result = handlerType;
        if (key < 0L) {
          break;
        }
        if (direct) {
          result = handlerType.cast(channel);
          break;
        }
        boolean assignable = handlerType.isAssignableFrom(channel.getClass());
        if (key > 0L) {
          if (assignable) {
            result = handlerType.cast(channel);
            break;
          }
          assignable = direct;
        }
        if (assignable) {
          return null;
        }
      }
      return (ClientChannel<?>) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isDataHandler(ClientChannel<?> channel) {
    boolean inverted = EmptyResult.isInverted();
    boolean isDataHandler = channel instanceof UrlService;
    if (inverted) {
      isDataHandler = !isDataHandler;
    }

    return isDataHandler;
  }

  private static boolean isEventHandler(ClientChannel<?> channel) {
    boolean direct = EmptyResult.isDirect();
    boolean isEventHandler = channel instanceof TicketClient;
    if (!direct) {
      isEventHandler = !isEventHandler;
    }

    return isEventHandler;
  }

  // Invokes a method resolved at runtime and rethrows the cause of a failed invocation.
  private static Object call(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decode(int id, int salt, int key) {
    int index = (id ^ key ^ 0x65b0) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 80; break;
        case 1: shift = 187; break;
        case 2: shift = 116; break;
        case 3: shift = 97; break;
        case 4: shift = 13; break;
        case 5: shift = 244; break;
        case 6: shift = 170; break;
        case 7: shift = 63; break;
        case 8: shift = 143; break;
        case 9: shift = 126; break;
        case 10: shift = 99; break;
        case 11: shift = 35; break;
        case 12: shift = 105; break;
        case 13: shift = 165; break;
        case 14: shift = 2; break;
        case 15: shift = 172; break;
        case 16: shift = 72; break;
        case 17: shift = 189; break;
        case 18: shift = 111; break;
        case 19: shift = 252; break;
        case 20: shift = 128; break;
        case 21: shift = 36; break;
        case 22: shift = 144; break;
        case 23: shift = 183; break;
        case 24: shift = 85; break;
        case 25: shift = 91; break;
        case 26: shift = 251; break;
        case 27: shift = 148; break;
        case 28: shift = 94; break;
        case 29: shift = 209; break;
        case 30: shift = 57; break;
        case 31: shift = 154; break;
        case 32: shift = 247; break;
        case 33: shift = 167; break;
        case 34: shift = 65; break;
        case 35: shift = 127; break;
        case 36: shift = 191; break;
        case 37: shift = 216; break;
        case 38: shift = 159; break;
        case 39: shift = 130; break;
        case 40: shift = 219; break;
        case 41: shift = 180; break;
        case 42: shift = 185; break;
        case 43: shift = 194; break;
        case 44: shift = 243; break;
        case 45: shift = 89; break;
        case 46: shift = 232; break;
        case 47: shift = 123; break;
        case 48: shift = 234; break;
        case 49: shift = 25; break;
        case 50: shift = 59; break;
        case 51: shift = 69; break;
        case 52: shift = 73; break;
        case 53: shift = 217; break;
        case 54: shift = 46; break;
        case 55: shift = 79; break;
        case 56: shift = 15; break;
        case 57: shift = 96; break;
        case 58: shift = 118; break;
        case 59: shift = 114; break;
        case 60: shift = 246; break;
        case 61: shift = 129; break;
        case 62: shift = 68; break;
        case 63: shift = 103; break;
        case 64: shift = 146; break;
        case 65: shift = 22; break;
        case 66: shift = 239; break;
        case 67: shift = 56; break;
        case 68: shift = 224; break;
        case 69: shift = 106; break;
        case 70: shift = 44; break;
        case 71: shift = 179; break;
        case 72: shift = 33; break;
        case 73: shift = 86; break;
        case 74: shift = 41; break;
        case 75: shift = 182; break;
        case 76: shift = 218; break;
        case 77: shift = 168; break;
        case 78: shift = 43; break;
        case 79: shift = 197; break;
        case 80: shift = 92; break;
        case 81: shift = 166; break;
        case 82: shift = 241; break;
        case 83: shift = 235; break;
        case 84: shift = 161; break;
        case 85: shift = 175; break;
        case 86: shift = 38; break;
        case 87: shift = 226; break;
        case 88: shift = 23; break;
        case 89: shift = 125; break;
        case 90: shift = 119; break;
        case 91: shift = 5; break;
        case 92: shift = 34; break;
        case 93: shift = 195; break;
        case 94: shift = 28; break;
        case 95: shift = 231; break;
        case 96: shift = 74; break;
        case 97: shift = 83; break;
        case 98: shift = 192; break;
        case 99: shift = 211; break;
        case 100: shift = 229; break;
        case 101: shift = 208; break;
        case 102: shift = 203; break;
        case 103: shift = 21; break;
        case 104: shift = 207; break;
        case 105: shift = 205; break;
        case 106: shift = 138; break;
        case 107: shift = 27; break;
        case 108: shift = 151; break;
        case 109: shift = 237; break;
        case 110: shift = 153; break;
        case 111: shift = 210; break;
        case 112: shift = 31; break;
        case 113: shift = 215; break;
        case 114: shift = 26; break;
        case 115: shift = 108; break;
        case 116: shift = 64; break;
        case 117: shift = 157; break;
        case 118: shift = 37; break;
        case 119: shift = 253; break;
        case 120: shift = 147; break;
        case 121: shift = 71; break;
        case 122: shift = 120; break;
        case 123: shift = 220; break;
        case 124: shift = 78; break;
        case 125: shift = 109; break;
        case 126: shift = 42; break;
        case 127: shift = 45; break;
        case 128: shift = 7; break;
        case 129: shift = 54; break;
        case 130: shift = 135; break;
        case 131: shift = 177; break;
        case 132: shift = 3; break;
        case 133: shift = 104; break;
        case 134: shift = 124; break;
        case 135: shift = 93; break;
        case 136: shift = 121; break;
        case 137: shift = 254; break;
        case 138: shift = 10; break;
        case 139: shift = 66; break;
        case 140: shift = 100; break;
        case 141: shift = 84; break;
        case 142: shift = 98; break;
        case 143: shift = 178; break;
        case 144: shift = 212; break;
        case 145: shift = 62; break;
        case 146: shift = 250; break;
        case 147: shift = 156; break;
        case 148: shift = 4; break;
        case 149: shift = 117; break;
        case 150: shift = 223; break;
        case 151: shift = 141; break;
        case 152: shift = 227; break;
        case 153: shift = 249; break;
        case 154: shift = 29; break;
        case 155: shift = 75; break;
        case 156: shift = 20; break;
        case 157: shift = 137; break;
        case 158: shift = 67; break;
        case 159: shift = 113; break;
        case 160: shift = 248; break;
        case 161: shift = 14; break;
        case 162: shift = 198; break;
        case 163: shift = 255; break;
        case 164: shift = 214; break;
        case 165: shift = 17; break;
        case 166: shift = 164; break;
        case 167: shift = 186; break;
        case 168: shift = 18; break;
        case 169: shift = 6; break;
        case 170: shift = 55; break;
        case 171: shift = 169; break;
        case 172: shift = 0; break;
        case 173: shift = 53; break;
        case 174: shift = 131; break;
        case 175: shift = 90; break;
        case 176: shift = 115; break;
        case 177: shift = 162; break;
        case 178: shift = 173; break;
        case 179: shift = 107; break;
        case 180: shift = 81; break;
        case 181: shift = 9; break;
        case 182: shift = 50; break;
        case 183: shift = 204; break;
        case 184: shift = 230; break;
        case 185: shift = 88; break;
        case 186: shift = 134; break;
        case 187: shift = 70; break;
        case 188: shift = 30; break;
        case 189: shift = 77; break;
        case 190: shift = 193; break;
        case 191: shift = 145; break;
        case 192: shift = 240; break;
        case 193: shift = 142; break;
        case 194: shift = 58; break;
        case 195: shift = 174; break;
        case 196: shift = 233; break;
        case 197: shift = 122; break;
        case 198: shift = 19; break;
        case 199: shift = 101; break;
        case 200: shift = 225; break;
        case 201: shift = 132; break;
        case 202: shift = 47; break;
        case 203: shift = 39; break;
        case 204: shift = 8; break;
        case 205: shift = 181; break;
        case 206: shift = 61; break;
        case 207: shift = 200; break;
        case 208: shift = 49; break;
        case 209: shift = 87; break;
        case 210: shift = 12; break;
        case 211: shift = 95; break;
        case 212: shift = 163; break;
        case 213: shift = 160; break;
        case 214: shift = 24; break;
        case 215: shift = 110; break;
        case 216: shift = 184; break;
        case 217: shift = 213; break;
        case 218: shift = 11; break;
        case 219: shift = 245; break;
        case 220: shift = 1; break;
        case 221: shift = 202; break;
        case 222: shift = 188; break;
        case 223: shift = 48; break;
        case 224: shift = 52; break;
        case 225: shift = 140; break;
        case 226: shift = 201; break;
        case 227: shift = 158; break;
        case 228: shift = 242; break;
        case 229: shift = 221; break;
        case 230: shift = 136; break;
        case 231: shift = 149; break;
        case 232: shift = 133; break;
        case 233: shift = 150; break;
        case 234: shift = 199; break;
        case 235: shift = 176; break;
        case 236: shift = 171; break;
        case 237: shift = 32; break;
        case 238: shift = 60; break;
        case 239: shift = 139; break;
        case 240: shift = 16; break;
        case 241: shift = 40; break;
        case 242: shift = 112; break;
        case 243: shift = 102; break;
        case 244: shift = 222; break;
        case 245: shift = 190; break;
        case 246: shift = 238; break;
        case 247: shift = 76; break;
        case 248: shift = 155; break;
        case 249: shift = 152; break;
        case 250: shift = 228; break;
        case 251: shift = 51; break;
        case 252: shift = 196; break;
        case 253: shift = 82; break;
        case 254: shift = 206; break;
        default: shift = 236; break;
      }
      int mixed;
      int low = ((mixed = salt ^ key) & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char c = chars[i];
        if (parity == 0) {
          chars[i] = (char) (c ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
