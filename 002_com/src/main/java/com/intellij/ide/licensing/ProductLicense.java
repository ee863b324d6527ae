package com.intellij.ide.licensing;

import com.intellij.licensing.common.LicenseBase;
import app.reflect.ReflectCache;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProductLicense extends LicenseBase {
  protected final String name;
  protected final String title;
  @NotNull private final EncodedAsset asset;
  @NotNull private final License license;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the length-prefixed string blocks; every character is masked with the block seed and a seven-step pattern.
  static {
    String[] table = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '>';
    int position = -1;
    int seed = 59;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 105;
            break;
          case 1:
            mask = 5;
            break;
          case 2:
            mask = 11;
            break;
          case 3:
            mask = 116;
            break;
          case 4:
            mask = 105;
            break;
          case 5:
            mask = 105;
            break;
          default:
            mask = 102;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\t';
      position = -1;
      seed = 36;
      lastBlock = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[12];
  }

  public ProductLicense(@NotNull String name, String title, @NotNull EncodedAsset asset, long key, @NotNull License license) {
    super();
    if (name == null) {
      raise(0);
    }
    if (asset == null) {
      raise(1);
    }
    if (license == null) {
      raise(2);
    }

    this.asset = asset;
    this.license = license;

    this.name = name;
    this.title = title;
  }

  @NotNull
  public String getSubtitle(long key) {
    try {
      long argKey = key ^ 0xafc5a18ff26L;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(3549265793846091864L, key);
        Object target;
        try {
          target = method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] emptyArgs = ReflectCache.packArgs();
        Method getter = ReflectCache.resolveMethod(3624626507231315933L, key);
        String subtitle;
        try {
          subtitle = (String) getter.invoke(target, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // a null result is reported through the static failure handler
        if (key > 0L && subtitle == null) {
          Object[] reportArgs = ReflectCache.packArgs(3);
          Method report = ReflectCache.resolveMethod(3761455296029279295L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return subtitle;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long key) {
    try {
      try {
        EncodedAsset localValue = (EncodedAsset) ReflectCache.resolveField(8739644029745082748L, key)
            .get(this);
        if (key >= 0L && localValue == null) {
          Object[] reportArgs = ReflectCache.packArgs(4);
          Method report = ReflectCache.resolveMethod(8739569314611530053L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return localValue;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  protected License getLicense(long key) {
    try {
      try {
        License localValue = (License) ReflectCache.resolveField(-3812910787607953185L, key).get(this);
        if (key >= 0L && localValue == null) {
          Object[] reportArgs = ReflectCache.packArgs(5);
          Method report = ReflectCache.resolveMethod(-3813047681705657575L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return localValue;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  public String getSummary(long key) {
    try {
      return (String) ReflectCache.resolveField(1335973998645544496L, key).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public String getVendor(long key) {
    try {
      try {
        String localValue = (String) ReflectCache.resolveField(4789765082772720195L, key).get(this);
        if (key > 0L && localValue == null) {
          Object[] reportArgs = ReflectCache.packArgs(6);
          Method report = ReflectCache.resolveMethod(4789668136907256436L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return localValue;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Date getExpiryDate(long key) {
    return new Date();
  }

  // Each check compares a reflectively obtained type code with its own letter.
  public boolean isBundled(long key) {
    try {
      long argKey = key ^ 0x2b2f1fe800c1L;
      int rawMode = FeatureFlags.isRawMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(8749768985529947789L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = rawMode;
        if (key >= 0L) {
          if (expected != 0) {
            return (code & 1) != 0;
          }
          expected = 67;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isDeprecated(long key) {
    try {
      long argKey = key ^ 0x321717e539a1L;
      int strict = FeatureFlags.isStrictMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(4615474594872242157L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = strict;
        if (key > 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 80;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isRestricted(long key) {
    try {
      long argKey = key ^ 0x3997b23971caL;
      int strict = FeatureFlags.isStrictMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(605309944902674310L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = strict;
        if (key > 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 69;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isCommercial(long key) {
    try {
      long argKey = key ^ 0x8d5960faf67L;
      int rawMode = FeatureFlags.isRawMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(-2969192177456269013L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = rawMode;
        if (key > 0L) {
          if (expected != 0) {
            return (code & 1) != 0;
          }
          expected = 79;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isFloating(long key) {
    try {
      long argKey = key ^ 0x59c1bb6e2875L;
      int rawMode = FeatureFlags.isRawMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(5897778610952486457L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = rawMode;
        if (key >= 0L) {
          if (expected != 0) {
            return (code & 1) != 0;
          }
          expected = 76;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isTrialOnly(long key) {
    try {
      long argKey = key ^ 0x56a81179820eL;
      int strict = FeatureFlags.isStrictMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(-314670264758594494L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = strict;
        if (key > 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 70;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public boolean isOffline(long key) {
    try {
      long argKey = key ^ 0x3cee6dbfa17cL;
      int rawMode = FeatureFlags.isRawMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(1140691336086025398L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = rawMode;
        if (key > 0L) {
          if (expected != 0) {
            return (code & 1) != 0;
          }
          expected = 65;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public boolean isSubscription(long key) {
    try {
      long argKey = key ^ 0x7e813d85891bL;
      int strict = FeatureFlags.isStrictMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(2860857609747946705L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = strict;
        if (key > 0L) {
          if (expected == 0) {
            return (code & 1) != 0;
          }
          expected = 68;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public char getShortcut(long key) {
    return '\0';
  }

  public char getMnemonic(long key) {
    return '\0';
  }

  public boolean isEnabled(long key) {
    try {
      long argKey = key ^ 0x27c0b45be4aL;
      int rawMode = FeatureFlags.isRawMode() ? 1 : 0;
      try {
        Object[] args = ReflectCache.packArgs(argKey);
        Method method = ReflectCache.resolveMethod(1216730749701450624L, key);
        char code;
        try {
          code = (Character) method.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int expected = rawMode;
        if (key > 0L) {
          if (expected != 0) {
            return (code & 1) != 0;
          }
          expected = 83;
        }
        code = code == expected ? '\u0001' : '\0';
        return (code & 1) != 0;
      }
      catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public final String getEdition(long key) {
    return "";
  }

  private static void raise(int fragmentIndex) {
    long key = 30069893552225L;
    boolean strict = FeatureFlags.isStrictMode();
    RuntimeException failure;
    try {
      String format;
      switch (fragmentIndex) {
        case 3:
        case 4:
        case 5:
        case 6:
          format = decodeString(827444910 + (char) -19371, -827444910 + -(char) -10433, (int) key);
          break;
        default:
          format = decodeString(827444910 + (char) -19372, 827575980 - (char) -8001, (int) key);
          break;
      }

      // outside strict mode the array length falls back to the index itself
      int size = fragmentIndex;
      if (strict) {
        switch (fragmentIndex) {
          case 3:
          case 4:
          case 5:
          case 6:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] fragments = new Object[size];

      if (strict) {
        switch (fragmentIndex) {
          case 1:
            fragments[0] = decodeString(827444910 + (char) -19373, 827444910 + (char) -9925, (int) key);
            break;
          case 2:
            fragments[0] = decodeString(827444910 + (char) -19368, -827444910 + -(char) -1075, (int) key);
            break;
          case 3:
          case 4:
          case 5:
          case 6:
            fragments[0] = decodeString(827444910 + (char) -19367, -827575980 - -(char) -7816, (int) key);
            break;
          default:
            fragments[0] = decodeString(827444910 + (char) -19374, 827444910 + (char) -2629, (int) key);
            break;
        }
      }

      // outside strict mode each branch falls through to the next one
      switch (fragmentIndex) {
        default:
          fragments[1] = decodeString(827444910 + (char) -19370, -827575980 - -(char) -8587, (int) key);
          if (strict) {
            break;
          }
        case 3:
          fragments[1] = decodeString(827444910 + (char) -19369, 827444910 + (char) -14575, (int) key);
          if (strict) {
            break;
          }
        case 4:
          fragments[1] = decodeString(827444910 + (char) -19364, 827444910 + (char) -701, (int) key);
          if (strict) {
            break;
          }
        case 5:
          fragments[1] = decodeString(827444910 + (char) -19363, -827444910 + -(char) -16030, (int) key);
          if (strict) {
            break;
          }
        case 6:
          fragments[1] = decodeString(827444910 + (char) -19366, -827575980 - -(char) -7102, (int) key);
          break;
      }

      switch (fragmentIndex) {
        case 3:
        case 4:
        case 5:
        case 6:
          break;
        default:
          fragments[2] = decodeString(827444910 + (char) -19365, -827575980 - -(char) -7206, (int) key);
          break;
      }

      String message = String.format(format, fragments);
      switch (fragmentIndex) {
        case 3:
        case 4:
        case 5:
        case 6:
          failure = new IllegalStateException(message);
          break;
        default:
          failure = new IllegalArgumentException(message);
          break;
      }
    }
    catch (IllegalArgumentException e) {
      throw passThrough(e);
    }
    throw failure;
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes and caches a string table entry; the key comes from its first character and the call-site numbers.
  private static String decodeString(int k1, int k2, int target) {
    int position = (k1 ^ target ^ 0x5b63) & 0xffff;
    if (decryptedStrings[position] == null) {
      char[] chars = encryptedStrings[position].toCharArray();
      int keySeed;
      switch (chars[0] & 255) {
        case 0:
          keySeed = 191;
          break;
        case 1:
          keySeed = 207;
          break;
        case 2:
          keySeed = 218;
          break;
        case 3:
          keySeed = 61;
          break;
        case 4:
          keySeed = 222;
          break;
        case 5:
          keySeed = 204;
          break;
        case 6:
          keySeed = 33;
          break;
        case 7:
          keySeed = 255;
          break;
        case 8:
          keySeed = 22;
          break;
        case 9:
          keySeed = 175;
          break;
        case 10:
          keySeed = 144;
          break;
        case 11:
          keySeed = 57;
          break;
        case 12:
          keySeed = 134;
          break;
        case 13:
          keySeed = 156;
          break;
        case 14:
          keySeed = 37;
          break;
        case 15:
          keySeed = 12;
          break;
        case 16:
          keySeed = 193;
          break;
        case 17:
          keySeed = 231;
          break;
        case 18:
          keySeed = 43;
          break;
        case 19:
          keySeed = 108;
          break;
        case 20:
          keySeed = 184;
          break;
        case 21:
          keySeed = 4;
          break;
        case 22:
          keySeed = 209;
          break;
        case 23:
          keySeed = 51;
          break;
        case 24:
          keySeed = 68;
          break;
        case 25:
          keySeed = 46;
          break;
        case 26:
          keySeed = 205;
          break;
        case 27:
          keySeed = 224;
          break;
        case 28:
          keySeed = 44;
          break;
        case 29:
          keySeed = 192;
          break;
        case 30:
          keySeed = 80;
          break;
        case 31:
          keySeed = 75;
          break;
        case 32:
          keySeed = 123;
          break;
        case 33:
          keySeed = 237;
          break;
        case 34:
          keySeed = 232;
          break;
        case 35:
          keySeed = 150;
          break;
        case 36:
          keySeed = 219;
          break;
        case 37:
          keySeed = 126;
          break;
        case 38:
          keySeed = 9;
          break;
        case 39:
          keySeed = 248;
          break;
        case 40:
          keySeed = 72;
          break;
        case 41:
          keySeed = 38;
          break;
        case 42:
          keySeed = 195;
          break;
        case 43:
          keySeed = 99;
          break;
        case 44:
          keySeed = 141;
          break;
        case 45:
          keySeed = 199;
          break;
        case 46:
          keySeed = 252;
          break;
        case 47:
          keySeed = 206;
          break;
        case 48:
          keySeed = 7;
          break;
        case 49:
          keySeed = 249;
          break;
        case 50:
          keySeed = 168;
          break;
        case 51:
          keySeed = 165;
          break;
        case 52:
          keySeed = 174;
          break;
        case 53:
          keySeed = 35;
          break;
        case 54:
          keySeed = 226;
          break;
        case 55:
          keySeed = 151;
          break;
        case 56:
          keySeed = 253;
          break;
        case 57:
          keySeed = 65;
          break;
        case 58:
          keySeed = 129;
          break;
        case 59:
          keySeed = 140;
          break;
        case 60:
          keySeed = 163;
          break;
        case 61:
          keySeed = 187;
          break;
        case 62:
          keySeed = 2;
          break;
        case 63:
          keySeed = 116;
          break;
        case 64:
          keySeed = 48;
          break;
        case 65:
          keySeed = 227;
          break;
        case 66:
          keySeed = 177;
          break;
        case 67:
          keySeed = 81;
          break;
        case 68:
          keySeed = 198;
          break;
        case 69:
          keySeed = 225;
          break;
        case 70:
          keySeed = 88;
          break;
        case 71:
          keySeed = 74;
          break;
        case 72:
          keySeed = 13;
          break;
        case 73:
          keySeed = 155;
          break;
        case 74:
          keySeed = 121;
          break;
        case 75:
          keySeed = 210;
          break;
        case 76:
          keySeed = 143;
          break;
        case 77:
          keySeed = 139;
          break;
        case 78:
          keySeed = 107;
          break;
        case 79:
          keySeed = 118;
          break;
        case 80:
          keySeed = 71;
          break;
        case 81:
          keySeed = 97;
          break;
        case 82:
          keySeed = 243;
          break;
        case 83:
          keySeed = 200;
          break;
        case 84:
          keySeed = 39;
          break;
        case 85:
          keySeed = 161;
          break;
        case 86:
          keySeed = 124;
          break;
        case 87:
          keySeed = 40;
          break;
        case 88:
          keySeed = 91;
          break;
        case 89:
          keySeed = 217;
          break;
        case 90:
          keySeed = 92;
          break;
        case 91:
          keySeed = 235;
          break;
        case 92:
          keySeed = 104;
          break;
        case 93:
          keySeed = 63;
          break;
        case 94:
          keySeed = 89;
          break;
        case 95:
          keySeed = 182;
          break;
        case 96:
          keySeed = 14;
          break;
        case 97:
          keySeed = 58;
          break;
        case 98:
          keySeed = 100;
          break;
        case 99:
          keySeed = 122;
          break;
        case 100:
          keySeed = 34;
          break;
        case 101:
          keySeed = 27;
          break;
        case 102:
          keySeed = 76;
          break;
        case 103:
          keySeed = 105;
          break;
        case 104:
          keySeed = 245;
          break;
        case 105:
          keySeed = 128;
          break;
        case 106:
          keySeed = 137;
          break;
        case 107:
          keySeed = 55;
          break;
        case 108:
          keySeed = 145;
          break;
        case 109:
          keySeed = 23;
          break;
        case 110:
          keySeed = 203;
          break;
        case 111:
          keySeed = 94;
          break;
        case 112:
          keySeed = 196;
          break;
        case 113:
          keySeed = 171;
          break;
        case 114:
          keySeed = 11;
          break;
        case 115:
          keySeed = 96;
          break;
        case 116:
          keySeed = 164;
          break;
        case 117:
          keySeed = 102;
          break;
        case 118:
          keySeed = 194;
          break;
        case 119:
          keySeed = 133;
          break;
        case 120:
          keySeed = 154;
          break;
        case 121:
          keySeed = 160;
          break;
        case 122:
          keySeed = 87;
          break;
        case 123:
          keySeed = 109;
          break;
        case 124:
          keySeed = 32;
          break;
        case 125:
          keySeed = 114;
          break;
        case 126:
          keySeed = 214;
          break;
        case 127:
          keySeed = 10;
          break;
        case 128:
          keySeed = 189;
          break;
        case 129:
          keySeed = 180;
          break;
        case 130:
          keySeed = 215;
          break;
        case 131:
          keySeed = 26;
          break;
        case 132:
          keySeed = 238;
          break;
        case 133:
          keySeed = 170;
          break;
        case 134:
          keySeed = 82;
          break;
        case 135:
          keySeed = 216;
          break;
        case 136:
          keySeed = 211;
          break;
        case 137:
          keySeed = 149;
          break;
        case 138:
          keySeed = 166;
          break;
        case 139:
          keySeed = 50;
          break;
        case 140:
          keySeed = 185;
          break;
        case 141:
          keySeed = 28;
          break;
        case 142:
          keySeed = 21;
          break;
        case 143:
          keySeed = 53;
          break;
        case 144:
          keySeed = 64;
          break;
        case 145:
          keySeed = 86;
          break;
        case 146:
          keySeed = 20;
          break;
        case 147:
          keySeed = 30;
          break;
        case 148:
          keySeed = 169;
          break;
        case 149:
          keySeed = 47;
          break;
        case 150:
          keySeed = 241;
          break;
        case 151:
          keySeed = 25;
          break;
        case 152:
          keySeed = 106;
          break;
        case 153:
          keySeed = 112;
          break;
        case 154:
          keySeed = 135;
          break;
        case 155:
          keySeed = 103;
          break;
        case 156:
          keySeed = 31;
          break;
        case 157:
          keySeed = 15;
          break;
        case 158:
          keySeed = 254;
          break;
        case 159:
          keySeed = 236;
          break;
        case 160:
          keySeed = 69;
          break;
        case 161:
          keySeed = 202;
          break;
        case 162:
          keySeed = 136;
          break;
        case 163:
          keySeed = 98;
          break;
        case 164:
          keySeed = 146;
          break;
        case 165:
          keySeed = 1;
          break;
        case 166:
          keySeed = 49;
          break;
        case 167:
          keySeed = 208;
          break;
        case 168:
          keySeed = 5;
          break;
        case 169:
          keySeed = 138;
          break;
        case 170:
          keySeed = 239;
          break;
        case 171:
          keySeed = 70;
          break;
        case 172:
          keySeed = 93;
          break;
        case 173:
          keySeed = 6;
          break;
        case 174:
          keySeed = 18;
          break;
        case 175:
          keySeed = 120;
          break;
        case 176:
          keySeed = 173;
          break;
        case 177:
          keySeed = 66;
          break;
        case 178:
          keySeed = 212;
          break;
        case 179:
          keySeed = 62;
          break;
        case 180:
          keySeed = 228;
          break;
        case 181:
          keySeed = 223;
          break;
        case 182:
          keySeed = 229;
          break;
        case 183:
          keySeed = 59;
          break;
        case 184:
          keySeed = 230;
          break;
        case 185:
          keySeed = 181;
          break;
        case 186:
          keySeed = 0;
          break;
        case 187:
          keySeed = 213;
          break;
        case 188:
          keySeed = 8;
          break;
        case 189:
          keySeed = 159;
          break;
        case 190:
          keySeed = 234;
          break;
        case 191:
          keySeed = 167;
          break;
        case 192:
          keySeed = 3;
          break;
        case 193:
          keySeed = 197;
          break;
        case 194:
          keySeed = 110;
          break;
        case 195:
          keySeed = 83;
          break;
        case 196:
          keySeed = 127;
          break;
        case 197:
          keySeed = 158;
          break;
        case 198:
          keySeed = 79;
          break;
        case 199:
          keySeed = 162;
          break;
        case 200:
          keySeed = 247;
          break;
        case 201:
          keySeed = 221;
          break;
        case 202:
          keySeed = 130;
          break;
        case 203:
          keySeed = 113;
          break;
        case 204:
          keySeed = 16;
          break;
        case 205:
          keySeed = 201;
          break;
        case 206:
          keySeed = 60;
          break;
        case 207:
          keySeed = 233;
          break;
        case 208:
          keySeed = 84;
          break;
        case 209:
          keySeed = 117;
          break;
        case 210:
          keySeed = 36;
          break;
        case 211:
          keySeed = 90;
          break;
        case 212:
          keySeed = 220;
          break;
        case 213:
          keySeed = 67;
          break;
        case 214:
          keySeed = 101;
          break;
        case 215:
          keySeed = 246;
          break;
        case 216:
          keySeed = 176;
          break;
        case 217:
          keySeed = 186;
          break;
        case 218:
          keySeed = 131;
          break;
        case 219:
          keySeed = 242;
          break;
        case 220:
          keySeed = 153;
          break;
        case 221:
          keySeed = 29;
          break;
        case 222:
          keySeed = 250;
          break;
        case 223:
          keySeed = 95;
          break;
        case 224:
          keySeed = 157;
          break;
        case 225:
          keySeed = 152;
          break;
        case 226:
          keySeed = 56;
          break;
        case 227:
          keySeed = 251;
          break;
        case 228:
          keySeed = 178;
          break;
        case 229:
          keySeed = 78;
          break;
        case 230:
          keySeed = 148;
          break;
        case 231:
          keySeed = 172;
          break;
        case 232:
          keySeed = 244;
          break;
        case 233:
          keySeed = 179;
          break;
        case 234:
          keySeed = 183;
          break;
        case 235:
          keySeed = 85;
          break;
        case 236:
          keySeed = 132;
          break;
        case 237:
          keySeed = 240;
          break;
        case 238:
          keySeed = 147;
          break;
        case 239:
          keySeed = 17;
          break;
        case 240:
          keySeed = 52;
          break;
        case 241:
          keySeed = 142;
          break;
        case 242:
          keySeed = 45;
          break;
        case 243:
          keySeed = 77;
          break;
        case 244:
          keySeed = 42;
          break;
        case 245:
          keySeed = 54;
          break;
        case 246:
          keySeed = 115;
          break;
        case 247:
          keySeed = 119;
          break;
        case 248:
          keySeed = 190;
          break;
        case 249:
          keySeed = 188;
          break;
        case 250:
          keySeed = 73;
          break;
        case 251:
          keySeed = 41;
          break;
        case 252:
          keySeed = 24;
          break;
        case 253:
          keySeed = 111;
          break;
        case 254:
          keySeed = 125;
          break;
        default:
          keySeed = 19;
          break;
      }

      int lo = (k2 ^ target) & 255;
      lo -= keySeed;
      if (lo < 0) lo += 256;
      int hi = ((k2 ^ target) & 65535) >>> 8;
      hi -= keySeed;
      if (hi < 0) hi += 256;

      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ lo);

          lo = (lo >>> 3 | lo << 5) & 255;
          lo ^= (int) chars[index] & 255;
        }
        else {
          chars[index] = (char) (chars[index] ^ hi);

          hi = (hi >>> 3 | hi << 5) & 255;
          hi ^= (int) chars[index] & 255;
        }
      }

      decryptedStrings[position] = new String(chars).intern();
    }

    return decryptedStrings[position];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
