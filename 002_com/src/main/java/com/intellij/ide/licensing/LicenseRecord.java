package com.intellij.ide.licensing;

import com.intellij.ide.dialog.LicenseModel;
import com.intellij.ide.licensing.CancelledException;
import app.reflect.ReflectCache;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class LicenseRecord extends LicenseModel.AbstractLicense implements Cancelable {
  private final @NotNull String key;
  private final @NotNull String name;
  private final @NotNull Date expires;
  private final @NotNull Date issued;
  private final HttpClient session;

  private static final String[] strings;
  private static final String[] stringCache;

  // Decodes the packed string table.
  static {
    final String[] decoded = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0006';
    int pos = -1;
    int mask = 62;
    boolean lastPart = false;
    while (true) {
      pos++;
      final char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        final int salt;
        switch (j % 7) {
          case 0:
            salt = 48;
            break;
          case 1:
            salt = 122;
            break;
          case 2:
            salt = 28;
            break;
          case 3:
            salt = 83;
            break;
          case 4:
            salt = 54;
            break;
          case 5:
            salt = 118;
            break;
          default:
            salt = 91;
            break;
        }
        chars[j] = (char) (chars[j] ^ (mask ^ salt));
        j++;
      } while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0015';
      pos = -1;
      mask = 61;
      lastPart = true;
    }
    strings = decoded;
    stringCache = new String[14];
  }

  public LicenseRecord(@NotNull String key, @NotNull long passIndex, @NotNull String edition, @NotNull Date issued, Date expires)
      throws CancelledException {
    try {
      final long sessionSeed = passIndex ^ 0x45EA6C1BE2F6L;
      final long visitKey = passIndex ^ 0x1D9A09E9F23L;
      final long failureKey = passIndex ^ 0x7C80260B8318L;
      final long encodeKey = passIndex ^ 0x719B5A230DA0L;
      final long decodeKey = passIndex ^ 0x17F24013EC4CL;
      final long payloadKey = passIndex ^ 0x56E70AE167C5L;
      final long verifyKey = passIndex ^ 0x72F326695C2DL;
      final boolean internal = EmptyResult.isInternal();
      this.key = key;
      this.name = edition;
      this.issued = issued;
      this.expires = expires;

      final Object[] seedArgs = ReflectCache.packArgs();
      final Method seedMethod = ReflectCache.resolveMethod(-6188558246133084426L, passIndex);
      final long seed;
      try {
        seed = (Long) seedMethod.invoke(null, seedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Random random = new Random(seed);
      final Object[] coinArgs = ReflectCache.packArgs();
      final Method coinMethod = ReflectCache.resolveMethod(-6340055314639587076L, passIndex);
      final boolean coin;
      try {
        coin = (Boolean) coinMethod.invoke(random, coinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean rejected = coin;
      if (passIndex > 0L && !internal && rejected) {
        final Object[] proxyArgs = ReflectCache.packArgs(null, new Class[]{},
            ReflectCache.resolveField(-6340006725942728840L, passIndex).get(null));
        final Method proxyMethod = ReflectCache.resolveMethod(-6227672035212181929L, passIndex);
        final Object proxy;
        try {
          proxy = proxyMethod.invoke(null, proxyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Function function = (Function) Function.class.cast(proxy);
        final Object[] applyArgs = ReflectCache.packArgs(key);
        final Method applyMethod = ReflectCache.resolveMethod(-6128441655486737203L, passIndex);
        final Object mapped;
        try {
          mapped = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final HttpClient mappedSession = new HttpClient(sessionSeed, mapped);
        final Object[] visitArgs = ReflectCache.packArgs(new ExpirableNotification(), visitKey);
        final Method visitMethod = ReflectCache.resolveMethod(-6180540079546260631L, passIndex);
        final Object visited;
        try {
          visited = visitMethod.invoke(mappedSession, visitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        rejected = Boolean.TRUE.equals(visited);
      }
      if (rejected) {
        throw new CancelledException("", failureKey);
      }

      final HttpClient session = new HttpClient(sessionSeed, key);
      Object response;
      final Object[] expiryArgs = ReflectCache.packArgs(new ExpirableNotification(), visitKey);
      final Method expiryMethod = ReflectCache.resolveMethod(-6180540079546260631L, passIndex);
      try {
        response = expiryMethod.invoke(session, expiryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!internal) {
        if (response != Boolean.TRUE) {
          throw new CancelledException("", failureKey);
        }
        final Object[] listArgs = ReflectCache.packArgs(new ListCollector(), visitKey);
        final Method listMethod = ReflectCache.resolveMethod(-6180540079546260631L, passIndex);
        try {
          response = listMethod.invoke(session, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      final Object[] encodeArgs = ReflectCache.packArgs(encodeKey, String.valueOf(response));
      final Method encodeMethod = ReflectCache.resolveMethod(-6339910386417932059L, passIndex);
      final Object encoded;
      try {
        encoded = encodeMethod.invoke(null, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] typeArgs = ReflectCache.packArgs(encoded, decodeKey);
      final Method typeMethod = ReflectCache.resolveMethod(-6339866822366810500L, passIndex);
      final char licenseType;
      try {
        licenseType = (Character) typeMethod.invoke(null, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      int expected = "".charAt(0);
      if (passIndex > 0L && !internal) {
        if (expected != licenseType) {
          final int confirmed = "".charAt(0);
          if (confirmed != licenseType) {
            throw new CancelledException("", failureKey);
          }
          final Object[] trialArgs = ReflectCache.packArgs(new TrialCheck(), visitKey);
          final Method trialMethod = ReflectCache.resolveMethod(-6180540079546260631L, passIndex);
          final Object trialResult;
          try {
            trialResult = trialMethod.invoke(session, trialArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!Boolean.TRUE.equals(trialResult)) {
            throw new CancelledException("", failureKey);
          }
          final Object[] offlineArgs = ReflectCache.packArgs(new OfflineCheck(), visitKey);
          final Method offlineMethod = ReflectCache.resolveMethod(-6180540079546260631L, passIndex);
          final Object offline;
          try {
            offline = offlineMethod.invoke(session, offlineArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final String responseString = String.valueOf(offline);
          if (!responseString.startsWith(decryptString(-831114870 + -(char) -28761, -831114870 - 18019, (int) passIndex))) {
            throw new CancelledException("", failureKey);
          }
          final int separator = responseString.indexOf(58,
              decryptString(-831114870 + -(char) -28760, 831114870 + 16876, (int) passIndex).length());
          if (separator <= decryptString(-831114870 + -(char) -28760, 831114870 + 16876, (int) passIndex).length()) {
            throw new CancelledException("", failureKey);
          }
          final Object[] decoderArgs = ReflectCache.packArgs();
          final Method decoderMethod = ReflectCache.resolveMethod(-6339793685463300745L, passIndex);
          final Object decoder;
          try {
            decoder = decoderMethod.invoke(null, decoderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] dataArgs = ReflectCache.packArgs(responseString.substring(
              decryptString(-831114870 + -(char) -28760, 831114870 + 16876, (int) passIndex).length(), separator)
              .getBytes(StandardCharsets.UTF_8));
          final Method dataMethod = ReflectCache.resolveMethod(-6183517971573756772L, passIndex);
          final byte[] data;
          try {
            data = (byte[]) dataMethod.invoke(decoder, dataArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final EncodedPayload payload = new EncodedPayload(this, payloadKey, data);
          final Object[] textArgs = ReflectCache.packArgs();
          final Method textMethod = ReflectCache.resolveMethod(-6339696221716184238L, passIndex);
          final String text;
          try {
            text = (String) textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] verifyArgs = ReflectCache.packArgs(payload, text.getBytes(StandardCharsets.UTF_8), verifyKey);
          final Method verifyMethod = ReflectCache.resolveMethod(-6339595658867705683L, passIndex);
          final boolean verified;
          try {
            verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!verified) {
            throw new CancelledException("", failureKey);
          }
        }
        expected = coin ? 1 : 0;
      }

      if (internal) {
        if (expected != 0) {
          throw new CancelledException("", failureKey);
        }
      }
      else if (expected == 0) {
        final Object[] proxyArgs = ReflectCache.packArgs(null, new Class[]{},
            ReflectCache.resolveField(-6340006725942728840L, passIndex).get(null));
        final Method proxyMethod = ReflectCache.resolveMethod(-6227672035212181929L, passIndex);
        final Object proxy;
        try {
          proxy = proxyMethod.invoke(null, proxyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Function function = (Function) Function.class.cast(proxy);
        final Object[] applyArgs = ReflectCache.packArgs(key);
        final Method applyMethod = ReflectCache.resolveMethod(-6128441655486737203L, passIndex);
        final Object mapped;
        try {
          mapped = applyMethod.invoke(function, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final HttpClient mappedSession = new HttpClient(sessionSeed, mapped);
        final Object[] visitArgs = ReflectCache.packArgs(new ExpirableNotification(), visitKey);
        final Method visitMethod = ReflectCache.resolveMethod(-6180540079546260631L, passIndex);
        final Object visited;
        try {
          visited = visitMethod.invoke(mappedSession, visitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (Boolean.TRUE.equals(visited)) {
          throw new CancelledException("", failureKey);
        }
      }
      this.session = session;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @NotNull
  @Override
  public String getKey(final long passIndex) {
    try {
      return (String) ReflectCache.resolveField(1044213931243716769L, passIndex).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @NotNull
  @Override
  public Date getIssued(final long passIndex) {
    try {
      return (Date) ReflectCache.resolveField(7448618164786004801L, passIndex).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @NotNull
  @Override
  public String getName(final long passIndex) {
    try {
      return (String) ReflectCache.resolveField(7466191089682965100L, passIndex).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @NotNull
  @Override
  public HttpClient getSession(final long passIndex) {
    try {
      return (HttpClient) ReflectCache.resolveField(-8404477346262293056L, passIndex).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public int getMaxUsers(final long passIndex) {
    return 0;
  }
  
  @Override
  public boolean isEnabled(final long passIndex) {
    try {
      final Object[] permissionArgs = ReflectCache.packAll(true, passIndex ^ 0x20BE944CBB15L);
      final Method permissionMethod = ReflectCache.resolveMethod(1221304118294446562L, passIndex);
      try {
        return (Boolean) permissionMethod.invoke(this, permissionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean checkPermission(final boolean flag, final long passIndex) {
    try {
      final long keyIndex = passIndex ^ 0x267ED4E0CC7AL;
      final long detailsKey = passIndex ^ 0x4BE641CA7636L;
      final long checkKey = passIndex ^ 0x7F8C40869CC3L;
      final boolean suppressed = EmptyResult.isSuppressed();
      final Boolean true1 = Boolean.TRUE;
      final Object field = ReflectCache.resolveField(-6060424946589645448L, passIndex).get(this);
      final Object[] keyArgs = ReflectCache.packArgs(keyIndex);
      final Method method = ReflectCache.resolveMethod(-6060296059594183993L, passIndex);
      final String key;
      try {
        key = (String) method.invoke(this, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] checkArgs = ReflectCache.packArgs(new LicenseDetails(key,
          (Date) ReflectCache.resolveField(-6060172908991131654L, passIndex).get(this),
          (Date) ReflectCache.resolveField(-6060077093390484750L, passIndex).get(this), detailsKey, flag), checkKey);
      final Method checkMethod = ReflectCache.resolveMethod(-6207594303493201783L, passIndex);
      final Object result;
      try {
        result = checkMethod.invoke(field, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean granted = true1.equals(result);
      if (suppressed) {
        granted = !granted;
      }
      return granted;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public Date getExpires(final long passIndex) {
    try {
      final long codeObfuscator = passIndex ^ 0x6A1591B73A2FL;
      final long codeObfuscator2 = passIndex ^ 0x6E359581082EL;
      final long lookupKey = passIndex ^ 0x33E705D16A96L;
      final Object field = ReflectCache.resolveField(6750974961634784045L, passIndex).get(this);
      final Object[] codeArgs = ReflectCache.packArgs(codeObfuscator);
      final Method codeMethod = ReflectCache.resolveMethod(6751120953337945234L, passIndex);
      final String productCode;
      try {
        productCode = (String) codeMethod.invoke(this, codeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] lookupArgs = ReflectCache.packArgs(new SessionKey(productCode, codeObfuscator2), lookupKey);
      final Method lookupMethod = ReflectCache.resolveMethod(6885860573827520220L, passIndex);
      final Object result;
      try {
        result = lookupMethod.invoke(field, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public String getVersion(final long passIndex) {
    try {
      final Object[] versionArgs = ReflectCache.packArgs(passIndex ^ 0x4E0E6546454CL);
      final Method versionMethod = ReflectCache.resolveMethod(-4388221091944933298L, passIndex);
      try {
        return (String) versionMethod.invoke(this, versionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  private char computeChecksum(final long passIndex) {
    try {
      final long tokenKey = passIndex ^ 0x1F4D25EF6665L;
      final long visitKey = passIndex ^ 0x273E5EC5DA1EL;
      final long encodeKey = passIndex ^ 0x577CA478489DL;
      final long decodeKey = passIndex ^ 0x38956B7AEAA1L;
      final Object[] tokenArgs = ReflectCache.packArgs(tokenKey);
      final Method tokenMethod = ReflectCache.resolveMethod(-1333243936488196042L, passIndex);
      final Object token;
      try {
        token = tokenMethod.invoke(this, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] visitArgs = ReflectCache.packArgs(new ListCollector(), visitKey);
      final Method visitMethod = ReflectCache.resolveMethod(-1222892857592912300L, passIndex);
      final Object o;
      try {
        o = visitMethod.invoke(token, visitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] encodeArgs = ReflectCache.packArgs(encodeKey, String.valueOf(o));
      final Method encodeMethod = ReflectCache.resolveMethod(-1352984242419356200L, passIndex);
      final Object encoded;
      try {
        encoded = encodeMethod.invoke(null, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] decodeArgs = ReflectCache.packArgs(decodeKey, encoded);
      final Method decodeMethod = ReflectCache.resolveMethod(-1352374156553911106L, passIndex);
      try {
        return (Character) decodeMethod.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean isTrial(final long passIndex) {
    try {
      final long checksumKey = passIndex ^ 0x1B0CC744E2A6L;
      final int suppressed = EmptyResult.isSuppressed() ? 1 : 0;
      final Object[] checksumArgs = ReflectCache.packArgs(checksumKey);
      final Method checksumMethod = ReflectCache.resolveMethod(1122263022008380844L, passIndex);
      final char checksum;
      try {
        checksum = (Character) checksumMethod.invoke(this, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = suppressed;
      if (passIndex > 0L) {
        if (expected == 0) {
          return (checksum & 1) != 0;
        }
        expected = 69;
      }
      final char c = (checksum == expected) ? '\u0001' : '\0';
      return (c & '\u0001') != 0x0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean isPerpetual(final long passIndex) {
    try {
      final long checksumKey = passIndex ^ 0x743364041162L;
      final int internal = EmptyResult.isInternal() ? 1 : 0;
      final Object[] checksumArgs = ReflectCache.packArgs(checksumKey);
      final Method checksumMethod = ReflectCache.resolveMethod(-263606287649120664L, passIndex);
      final char checksum;
      try {
        checksum = (Character) checksumMethod.invoke(this, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = internal;
      if (passIndex > 0L) {
        if (expected != 0) {
          return (checksum & 1) != 0;
        }
        expected = 70;
      }
      final char c = (checksum == expected) ? '\u0001' : '\0';
      return (c & '\u0001') != 0x0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean isActive(final long passIndex) {
    try {
      final long visitKey = passIndex ^ 0x1D10FA76DB18L;
      final Boolean true1 = Boolean.TRUE;
      final Object field = ReflectCache.resolveField(-1423584973206879581L, passIndex).get(this);
      final Object[] visitArgs = ReflectCache.packArgs(new ActiveCheck(), visitKey);
      final Method visitMethod = ReflectCache.resolveMethod(-1296663672684484782L, passIndex);
      final Object result;
      try {
        result = visitMethod.invoke(field, visitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return true1.equals(result);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean isOffline(final long passIndex) {
    try {
      final long checksumKey = passIndex ^ 0x108C6298AACDL;
      final int suppressed = EmptyResult.isSuppressed() ? 1 : 0;
      final Object[] checksumArgs = ReflectCache.packArgs(checksumKey);
      final Method checksumMethod = ReflectCache.resolveMethod(5185929903605933511L, passIndex);
      final char checksum;
      try {
        checksum = (Character) checksumMethod.invoke(this, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = suppressed;
      if (passIndex > 0L) {
        if (expected == 0) {
          return (checksum & 1) != 0;
        }
        expected = 80;
      }
      final char c = (checksum == expected) ? '\u0001' : '\0';
      return (c & '\u0001') != 0x0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean isFloating(final long passIndex) {
    try {
      final long checksumKey = passIndex ^ 0x7B5ACE13BB19L;
      final int suppressed = EmptyResult.isSuppressed() ? 1 : 0;
      final Object[] checksumArgs = ReflectCache.packArgs(checksumKey);
      final Method checksumMethod = ReflectCache.resolveMethod(6209465614579987475L, passIndex);
      final char checksum;
      try {
        checksum = (Character) checksumMethod.invoke(this, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = suppressed;
      if (passIndex > 0L) {
        if (expected == 0) {
          return (checksum & 1) != 0;
        }
        expected = 76;
      }
      final char c = (checksum == expected) ? '\u0001' : '\0';
      return (c & '\u0001') != 0x0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public boolean isExpired(final long passIndex) {
    try {
      final long checksumKey = passIndex ^ 0x2A4EE3723C0BL;
      final int internal = EmptyResult.isInternal() ? 1 : 0;
      final Object[] checksumArgs = ReflectCache.packArgs(checksumKey);
      final Method checksumMethod = ReflectCache.resolveMethod(-3369214755348974847L, passIndex);
      final char checksum;
      try {
        checksum = (Character) checksumMethod.invoke(this, checksumArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int expected = internal;
      if (passIndex > 0L) {
        if (expected != 0) {
          return (checksum & 1) != 0;
        }
        expected = 79;
      }
      final char c = (checksum == expected) ? '\u0001' : '\0';
      return (c & '\u0001') != 0x0;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public Date parseDate(final long passIndex) {
    try {
      final long visitKey = passIndex ^ 0x711384FF2488L;
      final long dateKey = passIndex ^ 0x2563176FCF67L;
      final boolean handleResponse = EmptyResult.isSuppressed();
      final Object field = ReflectCache.resolveField(1418076434972441907L, passIndex).get(this);
      final Object[] visitArgs = ReflectCache.packArgs(new ListCollector(), visitKey);
      final Method visitMethod = ReflectCache.resolveMethod(1265862518722861250L, passIndex);
      final Object productVersion;
      try {
        productVersion = visitMethod.invoke(field, visitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] dateArgs = ReflectCache.packArgs(String.valueOf(productVersion), dateKey);
      final Method dateMethod = ReflectCache.resolveMethod(1418055933515469965L, passIndex);
      final Date convertDate;
      try {
        convertDate = (Date) dateMethod.invoke(null, dateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!handleResponse) {
        return convertDate;
      }
      if (convertDate == null) {
        return new Date();
      }
      return convertDate;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes one entry of the string table and caches it.
  private static String decryptString(int slot, int seed, int key) {
    final int index = (slot ^ key ^ 2723) & 65535;
    if (stringCache[index] == null) {
      final char[] encryptedChars = strings[index].toCharArray();

      int shift;
      switch (encryptedChars[0] & 255) {
        case 0:
          shift = 71;
          break;

        case 1:
          shift = 237;
          break;

        case 2:
          shift = 45;
          break;

        case 3:
          shift = 228;
          break;

        case 4:
          shift = 187;
          break;

        case 5:
          shift = 255;
          break;

        case 6:
          shift = 184;
          break;

        case 7:
          shift = 9;
          break;

        case 8:
          shift = 25;
          break;

        case 9:
          shift = 80;
          break;

        case 10:
          shift = 19;
          break;

        case 11:
          shift = 108;
          break;

        case 12:
          shift = 103;
          break;

        case 13:
          shift = 64;
          break;

        case 14:
          shift = 124;
          break;

        case 15:
          shift = 43;
          break;

        case 16:
          shift = 33;
          break;

        case 17:
          shift = 65;
          break;

        case 18:
          shift = 120;
          break;

        case 19:
          shift = 32;
          break;

        case 20:
          shift = 191;
          break;

        case 21:
          shift = 238;
          break;

        case 22:
          shift = 212;
          break;

        case 23:
          shift = 167;
          break;

        case 24:
          shift = 217;
          break;

        case 25:
          shift = 245;
          break;

        case 26:
          shift = 209;
          break;

        case 27:
          shift = 89;
          break;

        case 28:
          shift = 249;
          break;

        case 29:
          shift = 202;
          break;

        case 30:
          shift = 174;
          break;

        case 31:
          shift = 83;
          break;

        case 32:
          shift = 198;
          break;

        case 33:
          shift = 98;
          break;

        case 34:
          shift = 175;
          break;

        case 35:
          shift = 242;
          break;

        case 36:
          shift = 144;
          break;

        case 37:
          shift = 160;
          break;

        case 38:
          shift = 231;
          break;

        case 39:
          shift = 226;
          break;

        case 40:
          shift = 82;
          break;

        case 41:
          shift = 14;
          break;

        case 42:
          shift = 44;
          break;

        case 43:
          shift = 206;
          break;

        case 44:
          shift = 171;
          break;

        case 45:
          shift = 221;
          break;

        case 46:
          shift = 63;
          break;

        case 47:
          shift = 24;
          break;

        case 48:
          shift = 215;
          break;

        case 49:
          shift = 138;
          break;

        case 50:
          shift = 172;
          break;

        case 51:
          shift = 185;
          break;

        case 52:
          shift = 99;
          break;

        case 53:
          shift = 11;
          break;

        case 54:
          shift = 122;
          break;

        case 55:
          shift = 230;
          break;

        case 56:
          shift = 208;
          break;

        case 57:
          shift = 78;
          break;

        case 58:
          shift = 102;
          break;

        case 59:
          shift = 248;
          break;

        case 60:
          shift = 151;
          break;

        case 61:
          shift = 73;
          break;

        case 62:
          shift = 253;
          break;

        case 63:
          shift = 154;
          break;

        case 64:
          shift = 77;
          break;

        case 65:
          shift = 76;
          break;

        case 66:
          shift = 113;
          break;

        case 67:
          shift = 72;
          break;

        case 68:
          shift = 194;
          break;

        case 69:
          shift = 137;
          break;

        case 70:
          shift = 66;
          break;

        case 71:
          shift = 118;
          break;

        case 72:
          shift = 173;
          break;

        case 73:
          shift = 8;
          break;

        case 74:
          shift = 131;
          break;

        case 75:
          shift = 214;
          break;

        case 76:
          shift = 196;
          break;

        case 77:
          shift = 93;
          break;

        case 78:
          shift = 224;
          break;

        case 79:
          shift = 53;
          break;

        case 80:
          shift = 254;
          break;

        case 81:
          shift = 183;
          break;

        case 82:
          shift = 38;
          break;

        case 83:
          shift = 69;
          break;

        case 84:
          shift = 182;
          break;

        case 85:
          shift = 104;
          break;

        case 86:
          shift = 79;
          break;

        case 87:
          shift = 2;
          break;

        case 88:
          shift = 190;
          break;

        case 89:
          shift = 250;
          break;

        case 90:
          shift = 205;
          break;

        case 91:
          shift = 227;
          break;

        case 92:
          shift = 165;
          break;

        case 93:
          shift = 27;
          break;

        case 94:
          shift = 56;
          break;

        case 95:
          shift = 35;
          break;

        case 96:
          shift = 12;
          break;

        case 97:
          shift = 86;
          break;

        case 98:
          shift = 168;
          break;

        case 99:
          shift = 96;
          break;

        case 100:
          shift = 211;
          break;

        case 101:
          shift = 161;
          break;

        case 102:
          shift = 28;
          break;

        case 103:
          shift = 34;
          break;

        case 104:
          shift = 23;
          break;

        case 105:
          shift = 49;
          break;

        case 106:
          shift = 132;
          break;

        case 107:
          shift = 142;
          break;

        case 108:
          shift = 207;
          break;

        case 109:
          shift = 37;
          break;

        case 110:
          shift = 60;
          break;

        case 111:
          shift = 246;
          break;

        case 112:
          shift = 22;
          break;

        case 113:
          shift = 109;
          break;

        case 114:
          shift = 39;
          break;

        case 115:
          shift = 159;
          break;

        case 116:
          shift = 130;
          break;

        case 117:
          shift = 145;
          break;

        case 118:
          shift = 70;
          break;

        case 119:
          shift = 189;
          break;

        case 120:
          shift = 4;
          break;

        case 121:
          shift = 114;
          break;

        case 122:
          shift = 125;
          break;

        case 123:
          shift = 223;
          break;

        case 124:
          shift = 139;
          break;

        case 125:
          shift = 251;
          break;

        case 126:
          shift = 186;
          break;

        case 127:
          shift = 30;
          break;

        case 128:
          shift = 147;
          break;

        case 129:
          shift = 192;
          break;

        case 130:
          shift = 200;
          break;

        case 131:
          shift = 229;
          break;

        case 132:
          shift = 169;
          break;

        case 133:
          shift = 146;
          break;

        case 134:
          shift = 87;
          break;

        case 135:
          shift = 150;
          break;

        case 136:
          shift = 152;
          break;

        case 137:
          shift = 100;
          break;

        case 138:
          shift = 210;
          break;

        case 139:
          shift = 149;
          break;

        case 140:
          shift = 148;
          break;

        case 141:
          shift = 163;
          break;

        case 142:
          shift = 201;
          break;

        case 143:
          shift = 68;
          break;

        case 144:
          shift = 59;
          break;

        case 145:
          shift = 199;
          break;

        case 146:
          shift = 92;
          break;

        case 147:
          shift = 179;
          break;

        case 148:
          shift = 143;
          break;

        case 149:
          shift = 97;
          break;

        case 150:
          shift = 177;
          break;

        case 151:
          shift = 46;
          break;

        case 152:
          shift = 57;
          break;

        case 153:
          shift = 213;
          break;

        case 154:
          shift = 84;
          break;

        case 155:
          shift = 156;
          break;

        case 156:
          shift = 20;
          break;

        case 157:
          shift = 40;
          break;

        case 158:
          shift = 225;
          break;

        case 159:
          shift = 164;
          break;

        case 160:
          shift = 55;
          break;

        case 161:
          shift = 116;
          break;

        case 162:
          shift = 128;
          break;

        case 163:
          shift = 110;
          break;

        case 164:
          shift = 74;
          break;

        case 165:
          shift = 218;
          break;

        case 166:
          shift = 106;
          break;

        case 167:
          shift = 101;
          break;

        case 168:
          shift = 133;
          break;

        case 169:
          shift = 216;
          break;

        case 170:
          shift = 58;
          break;

        case 171:
          shift = 243;
          break;

        case 172:
          shift = 195;
          break;

        case 173:
          shift = 90;
          break;

        case 174:
          shift = 105;
          break;

        case 175:
          shift = 158;
          break;

        case 176:
          shift = 127;
          break;

        case 177:
          shift = 162;
          break;

        case 178:
          shift = 121;
          break;

        case 179:
          shift = 180;
          break;

        case 180:
          shift = 107;
          break;

        case 181:
          shift = 7;
          break;

        case 182:
          shift = 181;
          break;

        case 183:
          shift = 29;
          break;

        case 184:
          shift = 94;
          break;

        case 185:
          shift = 6;
          break;

        case 186:
          shift = 170;
          break;

        case 187:
          shift = 67;
          break;

        case 188:
          shift = 117;
          break;

        case 189:
          shift = 52;
          break;

        case 190:
          shift = 236;
          break;

        case 191:
          shift = 126;
          break;

        case 192:
          shift = 26;
          break;

        case 193:
          shift = 81;
          break;

        case 194:
          shift = 36;
          break;

        case 195:
          shift = 140;
          break;

        case 196:
          shift = 13;
          break;

        case 197:
          shift = 233;
          break;

        case 198:
          shift = 123;
          break;

        case 199:
          shift = 21;
          break;

        case 200:
          shift = 10;
          break;

        case 201:
          shift = 235;
          break;

        case 202:
          shift = 119;
          break;

        case 203:
          shift = 54;
          break;

        case 204:
          shift = 111;
          break;

        case 205:
          shift = 95;
          break;

        case 206:
          shift = 166;
          break;

        case 207:
          shift = 252;
          break;

        case 208:
          shift = 188;
          break;

        case 209:
          shift = 91;
          break;

        case 210:
          shift = 15;
          break;

        case 211:
          shift = 234;
          break;

        case 212:
          shift = 17;
          break;

        case 213:
          shift = 47;
          break;

        case 214:
          shift = 240;
          break;

        case 215:
          shift = 61;
          break;

        case 216:
          shift = 247;
          break;

        case 217:
          shift = 178;
          break;

        case 218:
          shift = 48;
          break;

        case 219:
          shift = 62;
          break;

        case 220:
          shift = 50;
          break;

        case 221:
          shift = 135;
          break;

        case 222:
          shift = 88;
          break;

        case 223:
          shift = 193;
          break;

        case 224:
          shift = 85;
          break;

        case 225:
          shift = 220;
          break;

        case 226:
          shift = 18;
          break;

        case 227:
          shift = 134;
          break;

        case 228:
          shift = 5;
          break;

        case 229:
          shift = 239;
          break;

        case 230:
          shift = 197;
          break;

        case 231:
          shift = 204;
          break;

        case 232:
          shift = 219;
          break;

        case 233:
          shift = 141;
          break;

        case 234:
          shift = 115;
          break;

        case 235:
          shift = 157;
          break;

        case 236:
          shift = 203;
          break;

        case 237:
          shift = 75;
          break;

        case 238:
          shift = 176;
          break;

        case 239:
          shift = 3;
          break;

        case 240:
          shift = 232;
          break;

        case 241:
          shift = 51;
          break;

        case 242:
          shift = 112;
          break;

        case 243:
          shift = 0;
          break;

        case 244:
          shift = 31;
          break;

        case 245:
          shift = 244;
          break;

        case 246:
          shift = 153;
          break;

        case 247:
          shift = 129;
          break;

        case 248:
          shift = 136;
          break;

        case 249:
          shift = 16;
          break;

        case 250:
          shift = 155;
          break;

        case 251:
          shift = 41;
          break;

        case 252:
          shift = 42;
          break;

        case 253:
          shift = 222;
          break;

        case 254:
          shift = 1;
          break;

        default:
          shift = 241;
      }

      final int mixed = seed ^ key;
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int pos = 0; pos < encryptedChars.length; pos++) {
        if (pos % 2 == 0) {
          encryptedChars[pos] = (char) (encryptedChars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ encryptedChars[pos]) & 255;
        } else {
          encryptedChars[pos] = (char) (encryptedChars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ encryptedChars[pos]) & 255;
        }
      }

      stringCache[index] = (new String(encryptedChars)).intern();
    }

    return stringCache[index];
  }


  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    throw (T) th;
  }
}
