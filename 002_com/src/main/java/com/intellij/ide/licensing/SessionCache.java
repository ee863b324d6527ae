package com.intellij.ide.licensing;

import com.intellij.licensing.model.ClientDescriptor;
import com.intellij.ide.remote.ConnectionDetails;
import com.intellij.ide.remote.ClientEntry;
import com.intellij.ide.dialog.ClientSettings;
import com.intellij.ide.dialog.SessionState;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class SessionCache extends AbstractClientSession implements SessionState {

  private final ClientContext key;
  @NotNull
  private final ClientSettings source;
  private final ConnectionDetails descriptor;
  private final Map<ClientContext, ClientEntry> entries = new HashMap<>();
  final FeatureFlags owner;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // unpacks the encoded string table: two blocks of length-prefixed chunks, each xor-masked
  static {
    String[] decoded = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '>';
    int position = -1;
    int xorBase = 75;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 53;
            break;
          case 1:
            mask = 115;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 88;
            break;
          case 4:
            mask = 94;
            break;
          case 5:
            mask = 44;
            break;
          default:
            mask = 45;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001a';
      position = -1;
      xorBase = 22;
    }
    ENCODED_STRINGS = decoded;
    DECODED_STRINGS = new String[8];
  }

  SessionCache(FeatureFlags owner, @NotNull ClientContext key, ClientSettings source,
      @NlsContexts.DetailedDescription ConnectionDetails descriptor, String name, long token) {
    super(owner, name);
    long keyToken = token ^ 0x7edf0a4c184L;
    boolean enabled = FeatureFlags.isEnabled();
    if (source == null) {
      throwError(0);
    }
    this.owner = owner;
    try {
      this.key = key;
      this.source = source;
      this.descriptor = descriptor;
      // copies the owner's entries, indexed by their keys
      Object ownerEntries = ReflectCache.resolveField(3237152710788299228L, token).get(owner);
      Object[] iteratorArguments = ReflectCache.packArgs();
      Method iteratorMethod = ReflectCache.resolveMethod(3180137014699617680L, token);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(ownerEntries, iteratorArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      do {
        Object[] hasNextArguments = ReflectCache.packArgs();
        Method hasNextMethod = ReflectCache.resolveMethod(3180071718044401687L, token);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArguments = ReflectCache.packArgs();
        Method nextMethod = ReflectCache.resolveMethod(3180020668683999950L, token);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ClientEntry entry = (ClientEntry) next;
        Object entryMap = ReflectCache.resolveField(3217576735822432754L, token).get(this);
        Object[] keyArguments = ReflectCache.packArgs(keyToken);
        Method keyMethod = ReflectCache.resolveMethod(3233595583844777107L, token);
        Object entryKey;
        try {
          entryKey = keyMethod.invoke(entry, keyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArguments = ReflectCache.packArgs(entryKey, entry);
        Method putMethod = ReflectCache.resolveMethod(3180382627121313502L, token);
        try {
          putMethod.invoke(entryMap, putArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (enabled);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public ClientContext getCurrentKey(long token) {
    try {
      long fallbackToken = token ^ 0x1b20202a1cf6L;
      boolean active = FeatureFlags.isActive();
      ClientContext current = (ClientContext) ReflectCache.resolveField(-3128793010769659944L, token).get(this);
      if (active || current != null) {
        return current;
      }
      Object[] arguments = ReflectCache.packArgs(fallbackToken);
      Method method = ReflectCache.resolveMethod(-3128811032143873883L, token);
      try {
        return (ClientContext) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public ClientSettings getSource(long token) {
    try {
      ClientSettings settings = (ClientSettings) ReflectCache.resolveField(-3379169581723163341L, token).get(this);
      if (token >= 0L && settings == null) {
        Object[] arguments = ReflectCache.packArgs(1);
        Method method = ReflectCache.resolveMethod(-3379067579921103666L, token);
        try {
          method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return settings;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public ClientContext findKey(long token) {
    return null;
  }

  @Override
  public Collection getItems(long token) {
    try {
      Object entryMap = ReflectCache.resolveField(-2000370772730379928L, token).get(this);
      Object[] arguments = ReflectCache.packArgs();
      Method method = ReflectCache.resolveMethod(-1999020223558015503L, token);
      Object values;
      try {
        values = method.invoke(entryMap, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] copyArguments = ReflectCache.packArgs(values);
      Method copyMethod = ReflectCache.resolveMethod(-1998908603736582201L, token);
      try {
        return (Collection) copyMethod.invoke(null, copyArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public AppServiceLocator createEntry(long token, ClientContext context) {
    try {
      long channelToken = token ^ 0xf968b0a5c55L;
      long stateToken = token ^ 0x38f5146e3e42L;
      long flagToken = token ^ 0x2e0b85257706L;
      long locatorToken = token ^ 0x5f87e44993f6L;
      Object entryMap = ReflectCache.resolveField(3861625739788734658L, token).get(this);
      Object[] arguments = ReflectCache.packArgs(context);
      Method method = ReflectCache.resolveMethod(3830081244271830399L, token);
      Object found;
      try {
        found = method.invoke(entryMap, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientEntry entry = (ClientEntry) found;
      if (entry != null) {
        Object[] channelArguments = ReflectCache.packArgs(channelToken);
        Method channelMethod = ReflectCache.resolveMethod(3883880307669829703L, token);
        ClientChannel channel;
        try {
          channel = (ClientChannel) channelMethod.invoke(entry, channelArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] stateArguments = ReflectCache.packArgs(stateToken);
        Method stateMethod = ReflectCache.resolveMethod(3886174928003114682L, token);
        Object state;
        try {
          state = stateMethod.invoke(entry, stateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] flagArguments = ReflectCache.packArgs(flagToken);
        Method flagMethod = ReflectCache.resolveMethod(3886034888759869688L, token);
        boolean stateFlag;
        try {
          stateFlag = (Boolean) flagMethod.invoke(state, flagArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new AppServiceLocator(context, locatorToken, channel, true, stateFlag);
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean hasEntry(ClientContext context, long token) {
    try {
      long stateToken = token ^ 0x690e98a7ec89L;
      boolean active = FeatureFlags.isActive();
      Object entryMap = ReflectCache.resolveField(-7273561837616529830L, token).get(this);
      Object[] arguments = ReflectCache.packArgs(context);
      Method method = ReflectCache.resolveMethod(-7223931357218550809L, token);
      Object found;
      try {
        found = method.invoke(entryMap, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientEntry entry = (ClientEntry) found;
      Object value = entry;
      if (token >= 0L) {
        if (!active && entry == null) {
          return false;
        }
        Object[] stateArguments = ReflectCache.packArgs(stateToken);
        Method stateMethod = ReflectCache.resolveMethod(-7244348519431307273L, token);
        try {
          value = stateMethod.invoke(entry, stateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean result = (Boolean) value;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  public Collection getEntries(ClientContext context, long token) {
    try {
      long itemsToken = token ^ 0x42c976097f13L;
      boolean active = FeatureFlags.isActive();
      Object routers = ReflectCache.resolveField(6901040940523371152L, token).get(this);
      Object[] arguments = ReflectCache.packArgs(context);
      Method method = ReflectCache.resolveMethod(6878406839524593453L, token);
      Object found;
      try {
        found = method.invoke(routers, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteEventRouter router = (RemoteEventRouter) found;
      Object value = router;
      Collection collection;
      if (token <= 0L) {
        collection = (Collection) value;
      } else if (!active && value == null) {
        Object[] emptyArguments = ReflectCache.packArgs();
        Method emptyMethod = ReflectCache.resolveMethod(6896557848414944260L, token);
        try {
          collection = (List) emptyMethod.invoke(null, emptyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] itemsArguments = ReflectCache.packArgs(itemsToken);
        Method itemsMethod = ReflectCache.resolveMethod(6888359990449763021L, token);
        try {
          value = itemsMethod.invoke(value, itemsArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        collection = (Collection) value;
      }
      if (token > 0L && collection == null) {
        Object[] reportArguments = ReflectCache.packArgs(2);
        Method reportMethod = ReflectCache.resolveMethod(6900201979633863191L, token);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return collection;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String lookupName(ClientContext context) {
    try {
      long token = 34922311721945L;
      long detailsToken = token ^ 0x21d45d9429dfL;
      long nameToken = token ^ 0x1a1190281bffL;
      long fallbackToken = token ^ 0x20138f16fd0bL;
      String name = null;
      boolean enabled = FeatureFlags.isEnabled();
      Object entryMap = ReflectCache.resolveField(2452870836917815135L, token).get(this);
      Object[] arguments = ReflectCache.packArgs(context);
      Method method = ReflectCache.resolveMethod(2502373806644884194L, token);
      Object found;
      try {
        found = method.invoke(entryMap, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientEntry entry = (ClientEntry) found;
      if (!enabled || entry != null) {
        Object[] detailsArguments = ReflectCache.packArgs(detailsToken);
        Method detailsMethod = ReflectCache.resolveMethod(2482449455758815527L, token);
        Object details;
        try {
          details = detailsMethod.invoke(entry, detailsArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArguments = ReflectCache.packArgs(nameToken);
        Method nameMethod = ReflectCache.resolveMethod(2482199545256097652L, token);
        try {
          name = (String) nameMethod.invoke(details, nameArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!enabled || name != null) {
        return name;
      }
      Object[] fallbackArguments = ReflectCache.packArgs(fallbackToken);
      Method fallbackMethod = ReflectCache.resolveMethod(2475560178515937944L, token);
      try {
        return (String) fallbackMethod.invoke(context, fallbackArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public AppServiceLocator removeEntry(ClientContext context, long token, ClientChannel channel) {
    try {
      long delegateToken = token ^ 0x5219dfcaff9dL;
      long checkToken = token ^ 0x74219efbb41dL;
      long detachToken = token ^ 0x453176329b9L;
      long notifyToken = token ^ 0xc835213c232L;
      long refreshToken = token ^ 0x41c46fc9d6deL;
      long locatorToken = token ^ 0x3473a848b627L;
      boolean enabled = FeatureFlags.isEnabled();
      Object entryMap = ReflectCache.resolveField(-8957531749817751835L, token).get(this);
      Object[] arguments = ReflectCache.packArgs(context);
      Method method = ReflectCache.resolveMethod(-9007169658356378792L, token);
      Object found;
      try {
        found = method.invoke(entryMap, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientEntry entry = (ClientEntry) found;
      if (entry != null) {
        if (token < 0L) {
          return (AppServiceLocator) (Object) this;
        }
        if (enabled) {
          Object participants = ReflectCache.resolveField(-8957462370507222090L, token).get(this);
          Object[] delegateArguments = ReflectCache.packArgs(entry, channel, delegateToken, null);
          Method delegateMethod = ReflectCache.resolveMethod(-8950893231857575443L, token);
          ParticipantDelegate delegate;
          try {
            delegate = (ParticipantDelegate) delegateMethod.invoke(participants, delegateArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] checkArguments = ReflectCache.packArgs(checkToken);
          Method checkMethod = ReflectCache.resolveMethod(-8941484279692651005L, token);
          boolean removable;
          try {
            removable = (Boolean) checkMethod.invoke(delegate, checkArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (removable) {
            Object[] detachArguments = ReflectCache.packArgs(channel, true, detachToken);
            Method detachMethod = ReflectCache.resolveMethod(-8961995389870248525L, token);
            try {
              detachMethod.invoke(entry, detachArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object notifyTarget = ReflectCache.resolveField(-8957462370507222090L, token).get(this);
            Object[] notifyArguments = ReflectCache.packArgs(true, null, notifyToken);
            Method notifyMethod = ReflectCache.resolveMethod(-8936616778352434613L, token);
            try {
              notifyMethod.invoke(notifyTarget, notifyArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object refreshTarget = ReflectCache.resolveField(-8957462370507222090L, token).get(this);
            Object[] refreshArguments = ReflectCache.packArgs(refreshToken);
            Method refreshMethod = ReflectCache.resolveMethod(-8949872995433677522L, token);
            try {
              refreshMethod.invoke(refreshTarget, refreshArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      Object[] locatorArguments = ReflectCache.packArgs(locatorToken, context);
      Method locatorMethod = ReflectCache.resolveMethod(-8955533434150152282L, token);
      try {
        return (AppServiceLocator) locatorMethod.invoke(this, locatorArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void clearEntries(ClientContext context, long token) {
    try {
      long channelsToken = token ^ 0xb5dc066cf28L;
      long resetToken = token ^ 0x32977f2180fcL;
      int resetHigh = (int) (resetToken >>> 32);
      int resetLow = (int) (resetToken << 32 >>> 32);
      long refreshToken = token ^ 0x61e14825c7c3L;
      long checkToken = token ^ 0x6032538f828bL;
      long removeToken = token ^ 0x1324f3e0135dL;
      long releaseToken = token ^ 0x52e09c29c583L;
      boolean enabled = FeatureFlags.isEnabled();
      Object[] arguments = ReflectCache.packArgs(context, channelsToken);
      Method method = ReflectCache.resolveMethod(-8003470150374050778L, token);
      Collection channels;
      try {
        channels = (Collection) method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // the release call runs on every exit except the early returns
      try {
        Object[] iteratorArguments = ReflectCache.packArgs();
        Method iteratorMethod = ReflectCache.resolveMethod(-8043054130593970935L, token);
        Object iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(channels, iteratorArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        scan:
        while (true) {
          Object[] hasNextArguments = ReflectCache.packArgs();
          Method hasNextMethod = ReflectCache.resolveMethod(-8040150262713140131L, token);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object current = null;
          boolean exhausted;
          if (hasNext) {
            Object[] nextArguments = ReflectCache.packArgs();
            Method nextMethod = ReflectCache.resolveMethod(-8040063893521111420L, token);
            try {
              current = nextMethod.invoke(iterator, nextArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = false;
          } else {
            exhausted = true;
          }
          while (true) {
            boolean pending = false;
            boolean checkPending;
            select:
            {
              if (!exhausted) {
                // first pass: a failure of a single channel is ignored
                ClientChannel channel = (ClientChannel) current;
                reset:
                {
                  try {
                    Object[] resetArguments = ReflectCache.packArgs(resetHigh, resetLow);
                    Method resetMethod = ReflectCache.resolveMethod(-8027867132113486454L, token);
                    try {
                      resetMethod.invoke(channel, resetArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable ignored) {
                    break reset;
                  }
                  pending = enabled;
                  if (token < 0L) {
                    checkPending = true;
                    break select;
                  }
                  if (!pending) {
                    checkPending = false;
                    break select;
                  }
                }
                if (!enabled) {
                  exhausted = true;
                  continue;
                }
                continue scan;
              }
              // second pass runs over a fresh iterator
              Object[] freshArguments = ReflectCache.packArgs();
              Method freshMethod = ReflectCache.resolveMethod(-8043054130593970935L, token);
              try {
                current = (Iterator) freshMethod.invoke(channels, freshArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (token <= 0L) {
                exhausted = false;
                continue;
              }
              iterator = current;
              checkPending = false;
            }
            while (true) {
              if (checkPending) {
                if (pending) {
                  Object[] nextArguments = ReflectCache.packArgs();
                  Method nextMethod = ReflectCache.resolveMethod(-8040063893521111420L, token);
                  Object next;
                  try {
                    next = nextMethod.invoke(iterator, nextArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  ClientChannel channel = (ClientChannel) next;
                  Object[] refreshArguments = ReflectCache.packArgs(refreshToken);
                  Method refreshMethod = ReflectCache.resolveMethod(-8020740948117106082L, token);
                  try {
                    refreshMethod.invoke(channel, refreshArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] descriptorArguments = ReflectCache.packArgs();
                  Method descriptorMethod = ReflectCache.resolveMethod(-8020334480376870762L, token);
                  ClientDescriptor channelDescriptor;
                  try {
                    channelDescriptor = (ClientDescriptor) descriptorMethod.invoke(channel, descriptorArguments);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!enabled) {
                    return;
                  }
                  Object accepted = channelDescriptor;
                  if (token >= 0L) {
                    if (channelDescriptor == null) {
                      checkPending = false;
                      continue;
                    }
                    Object[] acceptArguments = ReflectCache.packArgs(checkToken);
                    Method acceptMethod = ReflectCache.resolveMethod(-8051098332644890850L, token);
                    try {
                      accepted = acceptMethod.invoke(channelDescriptor, acceptArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  if (!(Boolean) accepted) {
                    Object[] removeArguments = ReflectCache.packArgs(context, removeToken, channel);
                    Method removeMethod = ReflectCache.resolveMethod(-8004546406946712169L, token);
                    try {
                      removeMethod.invoke(this, removeArguments);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    break;
                  }
                  checkPending = false;
                  continue;
                }
                break;
              }
              Object[] pendingArguments = ReflectCache.packArgs();
              Method pendingMethod = ReflectCache.resolveMethod(-8040150262713140131L, token);
              try {
                pending = (Boolean) pendingMethod.invoke(iterator, pendingArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              checkPending = true;
            }
            break scan;
          }
        }
      } catch (Throwable failure) {
        Object releaseTarget = ReflectCache.resolveField(-8003564722154831637L, token).get(this);
        Object[] releaseArguments = ReflectCache.packArgs(releaseToken);
        Method releaseMethod = ReflectCache.resolveMethod(-8028023912590709133L, token);
        try {
          releaseMethod.invoke(releaseTarget, releaseArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      Object releaseTarget = ReflectCache.resolveField(-8003564722154831637L, token).get(this);
      Object[] releaseArguments = ReflectCache.packArgs(releaseToken);
      Method releaseMethod = ReflectCache.resolveMethod(-8028023912590709133L, token);
      try {
        releaseMethod.invoke(releaseTarget, releaseArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void scheduleFlush(long token, boolean immediate) {
    try {
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] arguments = ReflectCache.packArgs((Runnable) () -> flushPending(immediate));
      Method method = ReflectCache.resolveMethod(-4574396763816524183L, token);
      try {
        method.invoke(appExecutorService, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void flushPending(boolean immediate) {
    try {
      long token = 59704188901759L;
      long pendingToken = token ^ 0xc10e6c786a6L;
      long startToken = token ^ 0x1f00f186b529L;
      long immediateToken = token ^ 0xb8aca6c99dbL;
      long filterToken = token ^ 0x85fbea5d92eL;
      long applyToken = token ^ 0x18b9c640b082L;
      long fallbackToken = token ^ 0x1957e0cb863bL;
      long releaseToken = token ^ 0x57c76bb90aadL;
      boolean active = FeatureFlags.isActive();
      Object outer = ReflectCache.resolveField(-7445374108142204758L, token).get(this);
      Object[] pendingArguments = ReflectCache.packArgs(pendingToken);
      Method pendingMethod = ReflectCache.resolveMethod(-7434360730391578046L, token);
      Object pending;
      try {
        pending = pendingMethod.invoke(outer, pendingArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] startArguments = ReflectCache.packArgs(startToken);
      Method startMethod = ReflectCache.resolveMethod(-7434848525615608269L, token);
      try {
        startMethod.invoke(pending, startArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean done = immediate;
      if (!active && done) {
        Object target = ReflectCache.resolveField(-7445374108142204758L, token).get(this);
        Object[] immediateArguments = ReflectCache.packArgs(immediateToken);
        Method immediateMethod = ReflectCache.resolveMethod(-7493564846904007613L, token);
        try {
          immediateMethod.invoke(target, immediateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      try {
        if (!active) {
          FeatureFlags flags = (FeatureFlags) ReflectCache.resolveField(-7445374108142204758L, token).get(this);
          Object source = ReflectCache.resolveField(-7445374108142204758L, token).get(this);
          Object[] filterArguments = ReflectCache.packArgs(false,
              (Predicate<ClientDescriptor>) SessionCache::acceptsItem, filterToken);
          Method filterMethod = ReflectCache.resolveMethod(-7429032009441740457L, token);
          Object filtered;
          try {
            filtered = filterMethod.invoke(source, filterArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArguments = ReflectCache.packArgs(applyToken, filtered);
          Method applyMethod = ReflectCache.resolveMethod(-7430970672945054938L, token);
          Object applied;
          try {
            applied = applyMethod.invoke(flags, applyArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resultArguments = ReflectCache.packArgs();
          Method resultMethod = ReflectCache.resolveMethod(-7493705546315175325L, token);
          try {
            done = (Boolean) resultMethod.invoke(applied, resultArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!done) {
          Object target = ReflectCache.resolveField(-7445374108142204758L, token).get(this);
          Object[] fallbackArguments = ReflectCache.packArgs(fallbackToken);
          Method fallbackMethod = ReflectCache.resolveMethod(-7434678056197469337L, token);
          try {
            fallbackMethod.invoke(target, fallbackArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable failure) {
        Object target = ReflectCache.resolveField(-7445374108142204758L, token).get(this);
        Object[] releaseArguments = ReflectCache.packArgs(ReflectCache.resolveField(-7445610284280038817L, token).get(this),
            releaseToken);
        Method releaseMethod = ReflectCache.resolveMethod(-7442276150296432397L, token);
        try {
          releaseMethod.invoke(target, releaseArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      FeatureFlags flags = (FeatureFlags) ReflectCache.resolveField(-7445374108142204758L, token).get(this);
      Object[] releaseArguments = ReflectCache.packArgs(ReflectCache.resolveField(-7445610284280038817L, token).get(this),
          releaseToken);
      Method releaseMethod = ReflectCache.resolveMethod(-7442276150296432397L, token);
      try {
        releaseMethod.invoke(flags, releaseArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static boolean acceptsItem(ClientDescriptor descriptor) {
    try {
      long token = 116752918509049L;
      long detailToken = token ^ 0x4cdde72f5a5L;
      boolean enabled = FeatureFlags.isEnabled();
      boolean detailed = descriptor instanceof DetailedContext;
      if (!enabled) {
        return detailed;
      }
      if (!detailed) {
        return true;
      }
      DetailedContext context = (DetailedContext) descriptor;
      Object[] arguments = ReflectCache.packArgs(detailToken);
      Method method = ReflectCache.resolveMethod(-834700967625396750L, token);
      try {
        return (Boolean) method.invoke(context, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void throwError(int index) {
    try {
      long key = 78319126716077L;
      boolean active = FeatureFlags.isActive();
      String format;
      switch (index) {
        case 1:
        case 2:
          format = decodeString(-398059590 - 29246, -398059590 + -(char) -27792, (int) key);
          break;
        default:
          format = decodeString(-398059590 - 29245, 398059590 + 14107, (int) key);
          break;
      }
      int size;
      if (active) {
        size = index;
      } else {
        switch (index) {
          case 1:
          case 2:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] formatArgs = new Object[size];
      if (!active) {
        switch (index) {
          case 1:
          case 2:
            formatArgs[0] = decodeString(-398059590 - 29244, -398059590 - 17706, (int) key);
            break;
          default:
            formatArgs[0] = decodeString(-398059590 - 29243, 398059590 + 15574, (int) key);
            break;
        }
      }
      switch (index) {
        case 1:
          formatArgs[1] = decodeString(-398059590 - 29250, -398059590 - 22787, (int) key);
          if (active) {
            formatArgs[1] = decodeString(-398059590 - 29247, -398059590 - 12535, (int) key);
          }
          break;
        case 2:
          formatArgs[1] = decodeString(-398059590 - 29247, -398059590 - 12535, (int) key);
          break;
        default:
          formatArgs[1] = decodeString(-398059590 - 29249, -398059590 + -(char) -32266, (int) key);
          if (active) {
            formatArgs[1] = decodeString(-398059590 - 29250, -398059590 - 22787, (int) key);
            formatArgs[1] = decodeString(-398059590 - 29247, -398059590 - 12535, (int) key);
          }
          break;
      }
      switch (index) {
        case 1:
        case 2:
          break;
        default:
          formatArgs[2] = decodeString(-398059590 - 29248, 398059590 + 15971, (int) key);
          break;
      }
      String message = String.format(format, formatArgs);
      RuntimeException error;
      switch (index) {
        case 1:
        case 2:
          error = new IllegalStateException(message);
          break;
        default:
          error = new IllegalArgumentException(message);
          break;
      }
      throw error;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // decodes and caches an entry of the string table
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffbbd0) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0:
          mask = 106;
          break;
        case 1:
          mask = 167;
          break;
        case 2:
          mask = 56;
          break;
        case 3:
          mask = 239;
          break;
        case 4:
          mask = 53;
          break;
        case 5:
          mask = 240;
          break;
        case 6:
          mask = 75;
          break;
        case 7:
          mask = 82;
          break;
        case 8:
          mask = 220;
          break;
        case 9:
          mask = 198;
          break;
        case 10:
          mask = 119;
          break;
        case 11:
          mask = 192;
          break;
        case 12:
          mask = 195;
          break;
        case 13:
          mask = 40;
          break;
        case 14:
          mask = 171;
          break;
        case 15:
          mask = 60;
          break;
        case 16:
          mask = 123;
          break;
        case 17:
          mask = 27;
          break;
        case 18:
          mask = 249;
          break;
        case 19:
          mask = 65;
          break;
        case 20:
          mask = 142;
          break;
        case 21:
          mask = 54;
          break;
        case 22:
          mask = 95;
          break;
        case 23:
          mask = 21;
          break;
        case 24:
          mask = 61;
          break;
        case 25:
          mask = 177;
          break;
        case 26:
          mask = 150;
          break;
        case 27:
          mask = 71;
          break;
        case 28:
          mask = 197;
          break;
        case 29:
          mask = 206;
          break;
        case 30:
          mask = 113;
          break;
        case 31:
          mask = 91;
          break;
        case 32:
          mask = 218;
          break;
        case 33:
          mask = 90;
          break;
        case 34:
          mask = 219;
          break;
        case 35:
          mask = 115;
          break;
        case 36:
          mask = 59;
          break;
        case 37:
          mask = 152;
          break;
        case 38:
          mask = 156;
          break;
        case 39:
          mask = 230;
          break;
        case 40:
          mask = 133;
          break;
        case 41:
          mask = 74;
          break;
        case 42:
          mask = 180;
          break;
        case 43:
          mask = 6;
          break;
        case 44:
          mask = 11;
          break;
        case 45:
          mask = 69;
          break;
        case 46:
          mask = 173;
          break;
        case 47:
          mask = 184;
          break;
        case 48:
          mask = 77;
          break;
        case 49:
          mask = 117;
          break;
        case 50:
          mask = 50;
          break;
        case 51:
          mask = 229;
          break;
        case 52:
          mask = 107;
          break;
        case 53:
          mask = 89;
          break;
        case 54:
          mask = 174;
          break;
        case 55:
          mask = 34;
          break;
        case 56:
          mask = 5;
          break;
        case 57:
          mask = 130;
          break;
        case 58:
          mask = 28;
          break;
        case 59:
          mask = 235;
          break;
        case 60:
          mask = 92;
          break;
        case 61:
          mask = 165;
          break;
        case 62:
          mask = 52;
          break;
        case 63:
          mask = 32;
          break;
        case 64:
          mask = 132;
          break;
        case 65:
          mask = 145;
          break;
        case 66:
          mask = 78;
          break;
        case 67:
          mask = 94;
          break;
        case 68:
          mask = 191;
          break;
        case 69:
          mask = 76;
          break;
        case 70:
          mask = 72;
          break;
        case 71:
          mask = 204;
          break;
        case 72:
          mask = 190;
          break;
        case 73:
          mask = 64;
          break;
        case 74:
          mask = 164;
          break;
        case 75:
          mask = 55;
          break;
        case 76:
          mask = 224;
          break;
        case 77:
          mask = 2;
          break;
        case 78:
          mask = 216;
          break;
        case 79:
          mask = 44;
          break;
        case 80:
          mask = 99;
          break;
        case 81:
          mask = 12;
          break;
        case 82:
          mask = 147;
          break;
        case 83:
          mask = 205;
          break;
        case 84:
          mask = 149;
          break;
        case 85:
          mask = 161;
          break;
        case 86:
          mask = 166;
          break;
        case 87:
          mask = 127;
          break;
        case 88:
          mask = 176;
          break;
        case 89:
          mask = 48;
          break;
        case 90:
          mask = 181;
          break;
        case 91:
          mask = 179;
          break;
        case 92:
          mask = 15;
          break;
        case 93:
          mask = 255;
          break;
        case 94:
          mask = 227;
          break;
        case 95:
          mask = 20;
          break;
        case 96:
          mask = 13;
          break;
        case 97:
          mask = 254;
          break;
        case 98:
          mask = 8;
          break;
        case 99:
          mask = 196;
          break;
        case 100:
          mask = 42;
          break;
        case 101:
          mask = 136;
          break;
        case 102:
          mask = 247;
          break;
        case 103:
          mask = 100;
          break;
        case 104:
          mask = 4;
          break;
        case 105:
          mask = 83;
          break;
        case 106:
          mask = 162;
          break;
        case 107:
          mask = 188;
          break;
        case 108:
          mask = 194;
          break;
        case 109:
          mask = 248;
          break;
        case 110:
          mask = 25;
          break;
        case 111:
          mask = 141;
          break;
        case 112:
          mask = 0;
          break;
        case 113:
          mask = 193;
          break;
        case 114:
          mask = 144;
          break;
        case 115:
          mask = 43;
          break;
        case 116:
          mask = 251;
          break;
        case 117:
          mask = 101;
          break;
        case 118:
          mask = 231;
          break;
        case 119:
          mask = 58;
          break;
        case 120:
          mask = 168;
          break;
        case 121:
          mask = 116;
          break;
        case 122:
          mask = 252;
          break;
        case 123:
          mask = 178;
          break;
        case 124:
          mask = 157;
          break;
        case 125:
          mask = 29;
          break;
        case 126:
          mask = 169;
          break;
        case 127:
          mask = 246;
          break;
        case 128:
          mask = 189;
          break;
        case 129:
          mask = 124;
          break;
        case 130:
          mask = 143;
          break;
        case 131:
          mask = 38;
          break;
        case 132:
          mask = 30;
          break;
        case 133:
          mask = 87;
          break;
        case 134:
          mask = 238;
          break;
        case 135:
          mask = 57;
          break;
        case 136:
          mask = 175;
          break;
        case 137:
          mask = 207;
          break;
        case 138:
          mask = 151;
          break;
        case 139:
          mask = 242;
          break;
        case 140:
          mask = 81;
          break;
        case 141:
          mask = 245;
          break;
        case 142:
          mask = 84;
          break;
        case 143:
          mask = 86;
          break;
        case 144:
          mask = 131;
          break;
        case 145:
          mask = 163;
          break;
        case 146:
          mask = 212;
          break;
        case 147:
          mask = 122;
          break;
        case 148:
          mask = 222;
          break;
        case 149:
          mask = 185;
          break;
        case 150:
          mask = 51;
          break;
        case 151:
          mask = 102;
          break;
        case 152:
          mask = 37;
          break;
        case 153:
          mask = 210;
          break;
        case 154:
          mask = 70;
          break;
        case 155:
          mask = 139;
          break;
        case 156:
          mask = 158;
          break;
        case 157:
          mask = 140;
          break;
        case 158:
          mask = 3;
          break;
        case 159:
          mask = 33;
          break;
        case 160:
          mask = 146;
          break;
        case 161:
          mask = 237;
          break;
        case 162:
          mask = 208;
          break;
        case 163:
          mask = 135;
          break;
        case 164:
          mask = 155;
          break;
        case 165:
          mask = 236;
          break;
        case 166:
          mask = 79;
          break;
        case 167:
          mask = 233;
          break;
        case 168:
          mask = 35;
          break;
        case 169:
          mask = 170;
          break;
        case 170:
          mask = 22;
          break;
        case 171:
          mask = 201;
          break;
        case 172:
          mask = 183;
          break;
        case 173:
          mask = 49;
          break;
        case 174:
          mask = 126;
          break;
        case 175:
          mask = 221;
          break;
        case 176:
          mask = 67;
          break;
        case 177:
          mask = 66;
          break;
        case 178:
          mask = 244;
          break;
        case 179:
          mask = 217;
          break;
        case 180:
          mask = 10;
          break;
        case 181:
          mask = 45;
          break;
        case 182:
          mask = 103;
          break;
        case 183:
          mask = 215;
          break;
        case 184:
          mask = 241;
          break;
        case 185:
          mask = 148;
          break;
        case 186:
          mask = 7;
          break;
        case 187:
          mask = 228;
          break;
        case 188:
          mask = 24;
          break;
        case 189:
          mask = 182;
          break;
        case 190:
          mask = 129;
          break;
        case 191:
          mask = 138;
          break;
        case 192:
          mask = 105;
          break;
        case 193:
          mask = 96;
          break;
        case 194:
          mask = 23;
          break;
        case 195:
          mask = 80;
          break;
        case 196:
          mask = 243;
          break;
        case 197:
          mask = 47;
          break;
        case 198:
          mask = 112;
          break;
        case 199:
          mask = 68;
          break;
        case 200:
          mask = 109;
          break;
        case 201:
          mask = 17;
          break;
        case 202:
          mask = 108;
          break;
        case 203:
          mask = 200;
          break;
        case 204:
          mask = 125;
          break;
        case 205:
          mask = 134;
          break;
        case 206:
          mask = 154;
          break;
        case 207:
          mask = 114;
          break;
        case 208:
          mask = 18;
          break;
        case 209:
          mask = 253;
          break;
        case 210:
          mask = 88;
          break;
        case 211:
          mask = 63;
          break;
        case 212:
          mask = 214;
          break;
        case 213:
          mask = 160;
          break;
        case 214:
          mask = 232;
          break;
        case 215:
          mask = 26;
          break;
        case 216:
          mask = 97;
          break;
        case 217:
          mask = 31;
          break;
        case 218:
          mask = 104;
          break;
        case 219:
          mask = 128;
          break;
        case 220:
          mask = 16;
          break;
        case 221:
          mask = 199;
          break;
        case 222:
          mask = 213;
          break;
        case 223:
          mask = 186;
          break;
        case 224:
          mask = 1;
          break;
        case 225:
          mask = 39;
          break;
        case 226:
          mask = 234;
          break;
        case 227:
          mask = 14;
          break;
        case 228:
          mask = 121;
          break;
        case 229:
          mask = 120;
          break;
        case 230:
          mask = 209;
          break;
        case 231:
          mask = 98;
          break;
        case 232:
          mask = 36;
          break;
        case 233:
          mask = 223;
          break;
        case 234:
          mask = 153;
          break;
        case 235:
          mask = 159;
          break;
        case 236:
          mask = 211;
          break;
        case 237:
          mask = 225;
          break;
        case 238:
          mask = 137;
          break;
        case 239:
          mask = 62;
          break;
        case 240:
          mask = 85;
          break;
        case 241:
          mask = 41;
          break;
        case 242:
          mask = 203;
          break;
        case 243:
          mask = 46;
          break;
        case 244:
          mask = 118;
          break;
        case 245:
          mask = 250;
          break;
        case 246:
          mask = 172;
          break;
        case 247:
          mask = 226;
          break;
        case 248:
          mask = 202;
          break;
        case 249:
          mask = 73;
          break;
        case 250:
          mask = 93;
          break;
        case 251:
          mask = 9;
          break;
        case 252:
          mask = 111;
          break;
        case 253:
          mask = 110;
          break;
        case 254:
          mask = 19;
          break;
        default:
          mask = 187;
          break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
