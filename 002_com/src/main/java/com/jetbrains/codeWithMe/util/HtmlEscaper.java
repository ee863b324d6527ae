package com.jetbrains.codeWithMe.util;

import app.reflect.ReflectCache;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class HtmlEscaper {
  public static final HtmlEscaper INSTANCE;
  private static final String[] strings;
  private static final String[] decodeCache;
  EntityMap delegate;
  private static final String[][] bootstrapTable;
  private static final String[][] initTable;

  static {
    try {
      long key = 120165890377628L;
      long argKey = key ^ 0x65e249c7d0f4L;
      String[] decoded = new String[11];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0002';
      int position = -1;
      int mask = 98;
      boolean secondPart = false;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      while (true) {
        char[] chars = chunk.toCharArray();
        int j = 0;
        do {
          int salt;
          switch (j % 7) {
            case 0:
              salt = 3;
              break;
            case 1:
              salt = 91;
              break;
            case 2:
              salt = 17;
              break;
            case 3:
              salt = 99;
              break;
            case 4:
              salt = 4;
              break;
            case 5:
              salt = 71;
              break;
            default:
              salt = 109;
              break;
          }
          chars[j] = (char) (chars[j] ^ (mask ^ salt));
          j++;
        } while (j < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
        } else if (!secondPart) {
          packed = "";
          packedLength = "".length();
          chunkLength = '\u0004';
          position = -1;
          mask = 64;
          secondPart = true;
        } else {
          break;
        }
        position++;
        chunk = packed.substring(position, position + chunkLength);
      }
      strings = decoded;
      decodeCache = new String[11];
      bootstrapTable = new String[][]{
        {
          decodeString(-1295364810 - 7629, 1295364810 + 6314, (int) key),
          decodeString(-1295364810 - 7628, -1295364810 - 8399, (int) key)
        }, {
          decodeString(-1295364810 - 7627, -1295364810 - 3282, (int) key),
          decodeString(-1295364810 - 7626, 1295364810 + 7692, (int) key)
        }, {
          decodeString(-1295364810 - 7625, 1295364810 + 17341, (int) key),
          decodeString(-1295364810 - 7624, 1295364810 + 4243, (int) key)
        }, {
          decodeString(-1295364810 - 7623, -1295364810 - 13798, (int) key),
          decodeString(-1295364810 - 7638, 1295364810 + 11735, (int) key)
        }
      };
      initTable = new String[][]{
        {
          decodeString(-1295364810 - 7637, -1295364810 - 13168, (int) key),
          decodeString(-1295364810 - 7636, 1295364810 + 2266, (int) key)
        }
      };
      INSTANCE = new HtmlEscaper();
      Object instance = ReflectCache.resolveField(-4335586665422685070L, key).get(null);
      Object[] args = ReflectCache.packArgs(argKey,
          (String[][]) ReflectCache.resolveField(-4412596142588084116L, key).get(null));
      Method method = ReflectCache.resolveMethod(-4412663737076747281L, key);
      try {
        method.invoke(instance, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object secondInstance = ReflectCache.resolveField(-4335586665422685070L, key).get(null);
      Object[] secondArgs = ReflectCache.packArgs(argKey,
          (String[][]) ReflectCache.resolveField(-4412404020625106863L, key).get(null));
      Method secondMethod = ReflectCache.resolveMethod(-4412663737076747281L, key);
      try {
        secondMethod.invoke(secondInstance, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  HtmlEscaper() {
    try {
      long key = 55636445128427L;
      BasicEntityMap map = new BasicEntityMap();
      ReflectCache.resolveField(7185370869542981848L, key).set(this, map);
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public void runBootstrap(long key, String[][] entries) {
    try {
      long argKey = key ^ 0x318ec5e2a3d5L;
      String[][] rows = entries;
      int length = rows.length;
      for (int i = 0; i < length; i++) {
        String[] row = rows[i];
        Object[] args = ReflectCache.packAll(row[0], argKey, Integer.parseInt(row[1]));
        Method method = ReflectCache.resolveMethod(1312136848761966895L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key <= 0L) {
          break;
        }
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public void invokeDelegate(String name, long key, int value) {
    try {
      long argKey = key ^ 0x7ac5e88c7b97L;
      Object target = ReflectCache.resolveField(-5629047620219420018L, key).get(this);
      Object[] args = ReflectCache.packArgs(argKey, name, value);
      Method method = ReflectCache.resolveMethod(-5628991038878375146L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public String getEntityName(long key, int value) {
    try {
      long argKey = key ^ 0x44a899126a9L;
      Object target = ReflectCache.resolveField(3558609314391114253L, key).get(this);
      Object[] args = ReflectCache.packAll(argKey, value);
      Method method = ReflectCache.resolveMethod(3558744581188858841L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public int parseCodePoint(String name, long key) {
    try {
      long argKey = key ^ 0x79cd0f6c529dL;
      Object target = ReflectCache.resolveField(6554595792045975961L, key).get(this);
      Object[] args = ReflectCache.packArgs(name, argKey);
      Method method = ReflectCache.resolveMethod(6554790834073711694L, key);
      try {
        return (Integer) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public String escape(String text, long key) {
    try {
      long argKey = key ^ 0x392e20b2c661L;
      Object[] args = ReflectCache.packArgs(text);
      Method method = ReflectCache.resolveMethod(8623702671777918918L, key);
      StringWriter writer;
      try {
        writer = (StringWriter) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] writeArgs = ReflectCache.packArgs(writer, argKey, text);
        Method writeMethod = ReflectCache.resolveMethod(8623940286929424992L, key);
        try {
          writeMethod.invoke(this, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // ignored
      }
      return writer.toString();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public void writeEscaped(Writer writer, long key, String text) throws IOException {
    try {
      long argKey = key ^ 0x49e2d7d480afL;
      String[] flags = StringPool.get();
      int length = text.length();
      int i = 0;
      while (i < length) {
        char ch = text.charAt(i);
        Object[] args = ReflectCache.packAll(argKey, (int) ch);
        Method method = ReflectCache.resolveMethod(-5634053333517703832L, key);
        String entityName;
        try {
          entityName = (String) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null) {
          writer.write(59);
          break;
        }
        if (entityName != null) {
          writer.write(38);
          writer.write(entityName);
          writer.write(59);
        } else if (key <= 0L) {
          if (key < 0L) {
            continue;
          }
        } else if (ch > 0x7f) {
          writer.write(decodeString(-1434036870 - -1771, 1434036870 + 10106, (int) key));
          writer.write(Integer.toString(ch, 10));
          writer.write(59);
        } else {
          writer.write(ch);
        }
        i++;
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public String unescape(String text, long key) {
    try {
      long argKey = key ^ 0x3bb18ae17e59L;
      int firstAmpersand = text.indexOf(38);
      if (firstAmpersand < 0) {
        return text;
      }
      Object[] args = ReflectCache.packArgs(text);
      Method method = ReflectCache.resolveMethod(1819085024603832661L, key);
      StringWriter writer;
      try {
        writer = (StringWriter) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] writeArgs = ReflectCache.packArgs(argKey, writer, text, firstAmpersand);
        Method writeMethod = ReflectCache.resolveMethod(1818613812227261307L, key);
        try {
          writeMethod.invoke(this, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        // ignored
      }
      return writer.toString();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private StringWriter createWriter(String text) {
    return new StringWriter((int) (text.length() + text.length() * 0.1));
  }

  private void unescapeTo(long key, Writer writer, String text, int firstAmpersand) throws IOException {
    try {
      long argKey = key ^ 0x52dbe8573d90L;
      writer.write(text, 0, firstAmpersand);
      int length = text.length();
      String[] flags = StringPool.get();
      int i = firstAmpersand;
      while (i < length) {
        char ch = text.charAt(i);
        int start;
        if (key <= 0L) {
          start = ch;
        } else if (flags != null) {
          start = ch + 38;
        } else if (ch == 38) {
          start = i + 1;
        } else {
          writer.write(ch);
          i++;
          continue;
        }
        int semicolon = text.indexOf(59, start);
        if (flags == null) {
          if (semicolon == -1) {
            writer.write(ch);
            if (key >= 0L) {
              i++;
            }
            continue;
          }
          int nextAmpersand = text.indexOf(38, i + 1);
          // another '&' before the ';' means this one starts no entity
          if (key >= 0L && nextAmpersand != -1 && nextAmpersand < semicolon) {
            writer.write(ch);
            i++;
            continue;
          }
        }
        String entity = text.substring(start, semicolon);
        int value = -1;
        int entityLength = entity.length();
        int found;
        if (flags != null) {
          found = entityLength;
        } else {
          if (entityLength > 0) {
            char first = entity.charAt(0);
            if (key < 0L) {
              value = first;
            } else if (first == 35) {
              if (entityLength > 1) {
                char second = entity.charAt(1);
                try {
                  switch (second) {
                    case 88:
                    case 120:
                      value = Integer.parseInt(entity.substring(2), 16);
                      break;
                    default:
                      value = Integer.parseInt(entity.substring(1), 10);
                      break;
                  }
                  if (value > 65535) {
                    value = -1;
                  }
                } catch (NumberFormatException e) {
                  value = -1;
                }
              }
            } else {
              Object[] args = ReflectCache.packArgs(entity, argKey);
              Method method = ReflectCache.resolveMethod(7450287792385507731L, key);
              try {
                value = (Integer) method.invoke(this, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          found = value;
        }
        boolean unresolved = found == -1;
        if (unresolved) {
          writer.write(38);
          writer.write(entity);
          writer.write(59);
        }
        if (!unresolved || key >= 0L) {
          if (!unresolved || flags != null) {
            writer.write(value);
          }
          i = semicolon;
        }
        if (key <= 0L) {
          if (flags != null) {
            break;
          }
          continue;
        }
        if (flags != null) {
          writer.write(ch);
        }
        i++;
        if (flags != null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private static Exception passThrough(Exception e) {
    return e;
  }

  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xFFFFE8F4) & 0xFFFF;
    if (decodeCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int j = 0;
      int shift = 0;
      switch (chars[0] & 0xFF) {
        case 255:
          shift = 96;
          break;
        case 0:
          shift = 225;
          break;
        case 1:
          shift = 226;
          break;
        case 2:
          shift = 31;
          break;
        case 3:
          shift = 211;
          break;
        case 4:
          shift = 169;
          break;
        case 5:
          shift = 244;
          break;
        case 6:
          shift = 236;
          break;
        case 7:
          shift = 18;
          break;
        case 8:
          shift = 63;
          break;
        case 9:
          shift = 133;
          break;
        case 10:
          shift = 27;
          break;
        case 11:
          shift = 9;
          break;
        case 12:
          shift = 103;
          break;
        case 13:
          shift = 38;
          break;
        case 14:
          shift = 223;
          break;
        case 15:
          shift = 165;
          break;
        case 16:
          shift = 20;
          break;
        case 17:
          shift = 139;
          break;
        case 18:
          shift = 235;
          break;
        case 19:
          shift = 148;
          break;
        case 20:
          shift = 86;
          break;
        case 21:
          shift = 56;
          break;
        case 22:
          shift = 50;
          break;
        case 23:
          shift = 199;
          break;
        case 24:
          shift = 62;
          break;
        case 25:
          shift = 214;
          break;
        case 26:
          shift = 187;
          break;
        case 27:
          shift = 195;
          break;
        case 28:
          shift = 12;
          break;
        case 29:
          shift = 180;
          break;
        case 30:
          shift = 94;
          break;
        case 31:
          shift = 122;
          break;
        case 32:
          shift = 145;
          break;
        case 33:
          shift = 205;
          break;
        case 34:
          shift = 153;
          break;
        case 35:
          shift = 204;
          break;
        case 36:
          shift = 206;
          break;
        case 37:
          shift = 123;
          break;
        case 38:
          shift = 184;
          break;
        case 39:
          shift = 159;
          break;
        case 40:
          shift = 178;
          break;
        case 41:
          shift = 213;
          break;
        case 42:
          shift = 124;
          break;
        case 43:
          shift = 143;
          break;
        case 44:
          shift = 60;
          break;
        case 45:
          shift = 253;
          break;
        case 46:
          shift = 134;
          break;
        case 47:
          shift = 15;
          break;
        case 48:
          shift = 111;
          break;
        case 49:
          shift = 137;
          break;
        case 50:
          shift = 216;
          break;
        case 51:
          shift = 97;
          break;
        case 52:
          shift = 105;
          break;
        case 53:
          shift = 7;
          break;
        case 54:
          shift = 136;
          break;
        case 55:
          shift = 70;
          break;
        case 56:
          shift = 109;
          break;
        case 57:
          shift = 246;
          break;
        case 58:
          shift = 118;
          break;
        case 59:
          shift = 33;
          break;
        case 60:
          shift = 175;
          break;
        case 61:
          shift = 53;
          break;
        case 62:
          shift = 237;
          break;
        case 63:
          shift = 224;
          break;
        case 64:
          shift = 11;
          break;
        case 65:
          shift = 100;
          break;
        case 66:
          shift = 116;
          break;
        case 67:
          shift = 76;
          break;
        case 68:
          shift = 132;
          break;
        case 69:
          shift = 8;
          break;
        case 70:
          shift = 17;
          break;
        case 71:
          shift = 218;
          break;
        case 72:
          shift = 108;
          break;
        case 73:
          shift = 185;
          break;
        case 74:
          shift = 245;
          break;
        case 75:
          shift = 84;
          break;
        case 76:
          shift = 197;
          break;
        case 77:
          shift = 64;
          break;
        case 78:
          shift = 34;
          break;
        case 79:
          shift = 156;
          break;
        case 80:
          shift = 220;
          break;
        case 81:
          shift = 30;
          break;
        case 82:
          shift = 125;
          break;
        case 83:
          shift = 174;
          break;
        case 84:
          shift = 73;
          break;
        case 85:
          shift = 67;
          break;
        case 86:
          shift = 95;
          break;
        case 87:
          shift = 202;
          break;
        case 88:
          shift = 24;
          break;
        case 89:
          shift = 107;
          break;
        case 90:
          shift = 21;
          break;
        case 91:
          shift = 208;
          break;
        case 92:
          shift = 93;
          break;
        case 93:
          shift = 1;
          break;
        case 94:
          shift = 241;
          break;
        case 95:
          shift = 65;
          break;
        case 96:
          shift = 6;
          break;
        case 97:
          shift = 135;
          break;
        case 98:
          shift = 128;
          break;
        case 99:
          shift = 183;
          break;
        case 100:
          shift = 160;
          break;
        case 101:
          shift = 189;
          break;
        case 102:
          shift = 48;
          break;
        case 103:
          shift = 112;
          break;
        case 104:
          shift = 52;
          break;
        case 105:
          shift = 29;
          break;
        case 106:
          shift = 71;
          break;
        case 107:
          shift = 151;
          break;
        case 108:
          shift = 59;
          break;
        case 109:
          shift = 23;
          break;
        case 110:
          shift = 234;
          break;
        case 111:
          shift = 127;
          break;
        case 112:
          shift = 3;
          break;
        case 113:
          shift = 72;
          break;
        case 114:
          shift = 98;
          break;
        case 115:
          shift = 255;
          break;
        case 116:
          shift = 91;
          break;
        case 117:
          shift = 162;
          break;
        case 118:
          shift = 75;
          break;
        case 119:
          shift = 219;
          break;
        case 120:
          shift = 88;
          break;
        case 121:
          shift = 177;
          break;
        case 122:
          shift = 212;
          break;
        case 123:
          shift = 47;
          break;
        case 124:
          shift = 61;
          break;
        case 125:
          shift = 249;
          break;
        case 126:
          shift = 238;
          break;
        case 127:
          shift = 221;
          break;
        case 128:
          shift = 58;
          break;
        case 129:
          shift = 89;
          break;
        case 130:
          shift = 66;
          break;
        case 131:
          shift = 182;
          break;
        case 132:
          shift = 168;
          break;
        case 133:
          shift = 150;
          break;
        case 134:
          shift = 90;
          break;
        case 135:
          shift = 131;
          break;
        case 136:
          shift = 233;
          break;
        case 137:
          shift = 186;
          break;
        case 138:
          shift = 203;
          break;
        case 139:
          shift = 247;
          break;
        case 140:
          shift = 99;
          break;
        case 141:
          shift = 126;
          break;
        case 142:
          shift = 45;
          break;
        case 143:
          shift = 68;
          break;
        case 144:
          shift = 79;
          break;
        case 145:
          shift = 242;
          break;
        case 146:
          shift = 191;
          break;
        case 147:
          shift = 40;
          break;
        case 148:
          shift = 54;
          break;
        case 149:
          shift = 26;
          break;
        case 150:
          shift = 46;
          break;
        case 151:
          shift = 77;
          break;
        case 152:
          shift = 248;
          break;
        case 153:
          shift = 209;
          break;
        case 154:
          shift = 207;
          break;
        case 155:
          shift = 69;
          break;
        case 156:
          shift = 239;
          break;
        case 157:
          shift = 42;
          break;
        case 158:
          shift = 141;
          break;
        case 159:
          shift = 81;
          break;
        case 160:
          shift = 2;
          break;
        case 161:
          shift = 193;
          break;
        case 162:
          shift = 172;
          break;
        case 163:
          shift = 113;
          break;
        case 164:
          shift = 198;
          break;
        case 165:
          shift = 117;
          break;
        case 166:
          shift = 82;
          break;
        case 167:
          shift = 55;
          break;
        case 168:
          shift = 200;
          break;
        case 169:
          shift = 92;
          break;
        case 170:
          shift = 170;
          break;
        case 171:
          shift = 173;
          break;
        case 172:
          shift = 85;
          break;
        case 173:
          shift = 51;
          break;
        case 174:
          shift = 41;
          break;
        case 175:
          shift = 157;
          break;
        case 176:
          shift = 130;
          break;
        case 177:
          shift = 164;
          break;
        case 178:
          shift = 142;
          break;
        case 179:
          shift = 4;
          break;
        case 180:
          shift = 179;
          break;
        case 181:
          shift = 13;
          break;
        case 182:
          shift = 167;
          break;
        case 183:
          shift = 243;
          break;
        case 184:
          shift = 222;
          break;
        case 185:
          shift = 80;
          break;
        case 186:
          shift = 152;
          break;
        case 187:
          shift = 49;
          break;
        case 188:
          shift = 252;
          break;
        case 189:
          shift = 28;
          break;
        case 190:
          shift = 154;
          break;
        case 191:
          shift = 14;
          break;
        case 192:
          shift = 210;
          break;
        case 193:
          shift = 231;
          break;
        case 194:
          shift = 196;
          break;
        case 195:
          shift = 121;
          break;
        case 196:
          shift = 140;
          break;
        case 197:
          shift = 57;
          break;
        case 198:
          shift = 114;
          break;
        case 199:
          shift = 74;
          break;
        case 200:
          shift = 201;
          break;
        case 201:
          shift = 194;
          break;
        case 202:
          shift = 158;
          break;
        case 203:
          shift = 181;
          break;
        case 204:
          shift = 120;
          break;
        case 205:
          shift = 250;
          break;
        case 206:
          shift = 228;
          break;
        case 207:
          shift = 25;
          break;
        case 208:
          shift = 138;
          break;
        case 209:
          shift = 155;
          break;
        case 210:
          shift = 110;
          break;
        case 211:
          shift = 35;
          break;
        case 212:
          shift = 188;
          break;
        case 213:
          shift = 32;
          break;
        case 214:
          shift = 144;
          break;
        case 215:
          shift = 102;
          break;
        case 216:
          shift = 229;
          break;
        case 217:
          shift = 215;
          break;
        case 218:
          shift = 19;
          break;
        case 219:
          shift = 37;
          break;
        case 220:
          shift = 104;
          break;
        case 221:
          shift = 176;
          break;
        case 222:
          shift = 87;
          break;
        case 223:
          shift = 115;
          break;
        case 224:
          shift = 146;
          break;
        case 225:
          shift = 44;
          break;
        case 226:
          shift = 161;
          break;
        case 227:
          shift = 251;
          break;
        case 228:
          shift = 240;
          break;
        case 229:
          shift = 149;
          break;
        case 230:
          shift = 39;
          break;
        case 231:
          shift = 16;
          break;
        case 232:
          shift = 119;
          break;
        case 233:
          shift = 192;
          break;
        case 234:
          shift = 171;
          break;
        case 235:
          shift = 101;
          break;
        case 236:
          shift = 147;
          break;
        case 237:
          shift = 254;
          break;
        case 238:
          shift = 166;
          break;
        case 239:
          shift = 83;
          break;
        case 240:
          shift = 190;
          break;
        case 241:
          shift = 227;
          break;
        case 242:
          shift = 217;
          break;
        case 243:
          shift = 230;
          break;
        case 244:
          shift = 232;
          break;
        case 245:
          shift = 36;
          break;
        case 246:
          shift = 10;
          break;
        case 247:
          shift = 78;
          break;
        case 248:
          shift = 0;
          break;
        case 249:
          shift = 5;
          break;
        case 250:
          shift = 106;
          break;
        case 251:
          shift = 163;
          break;
        case 252:
          shift = 129;
          break;
        case 253:
          shift = 43;
          break;
        case 254:
          shift = 22;
          break;
      }
      int offset = shift;
      int low = ((seed ^ key) & 0xFF) - offset;
      if (low < 0) {
        low += 256;
      }
      int high = (((seed ^ key) & 0xFFFF) >>> 8) - offset;
      if (high < 0) {
        high += 256;
      }
      j = 0;
      while (j < chars.length) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[j]) & 0xFF;
        } else {
          chars[j] = (char) (chars[j] ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[j]) & 0xFF;
        }
        j++;
      }
      decodeCache[index] = new String(chars).intern();
    }
    return decodeCache[index];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
    throw (T) t;
  }
}
