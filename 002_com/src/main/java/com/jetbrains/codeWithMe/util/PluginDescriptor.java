package com.jetbrains.codeWithMe.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.reflect.ReflectCache;

public class PluginDescriptor {
  private final String name;
  private final String version;
  private final String description;
  private final String vendor;
  private final List<Callback> items;

  private PluginDescriptor(
    String name, String version, String description, String vendor, List<Callback> items
  ) {
    this.name = name;
    this.version = version;
    this.description = description;
    this.vendor = vendor;
    this.items = items == null ? Collections.emptyList() : Collections.unmodifiableList(items);
  }

  private static List parseItems(NodeList items, long translet_index) {
    String[] flags = StringPool.get();
    List result = new ArrayList();
    int i = 0;
    while (i < items.getLength()) {
      Node item = items.item(i);
      // a non-null pool stops parsing
      if (flags != null) {
        break;
      }
      if (item instanceof Element) {
        Element element = (Element) item;
        if (decodeString(5373870 + 7639, -5373870 - 32038, (int)translet_index).equalsIgnoreCase(element.getTagName())) {
          String account = element.getAttribute(decodeString(5373870 + 7638, -5373870 - 6770, (int)translet_index));
          String login;
          if (account != null && translet_index <= 0L) {
            login = account;
          } else if (account == null || account.isEmpty() || Boolean.parseBoolean(account)) {
            login = element.getAttribute(decodeString(5373870 + 7641, -5373870 - 8148, (int)translet_index));
          } else {
            ++i;
            continue;
          }
          String address = element.getAttribute(decodeString(5373870 + 7640, 5373870 + 20913, (int)translet_index));
          if (translet_index < 0L) {
            // a negative key reads the same node again
            continue;
          }
          if (login != null && address != null) {
            String password = element.getAttribute(decodeString(5373870 + 7635, -5373870 - 17165, (int)translet_index));
            String onceOption = element.getAttribute(decodeString(5373870 + 7634, -5373870 - 22212, (int)translet_index));
            result.add(new Callback(login, password, onceOption, address));
          }
        }
      }
      ++i;
    }
    return result;
  }

  public static PluginDescriptor parse(long translet_index, NodeList list) throws Exception {
    long elementKey = translet_index ^ 0x6f453ef8ca53L;
    long itemsKey = translet_index ^ 0x2d5b2fd4036dL;
    String[] flags = StringPool.get();
    String name = null;
    String version = null;
    String description = null;
    String vendor = null;
    List<Callback> items = null;
    int i = 0;
    while (i < list.getLength()) {
      Node item = list.item(i);
      // a non-null pool stops parsing
      if (flags != null) {
        break;
      }
      if (translet_index < 0L) {
        // a negative key reads the same node again
        continue;
      }
      if (item instanceof Element) {
        Element element = (Element) item;
        String tagName = element.getTagName();
        if (translet_index > 0L) {
          if (decodeString(797298810 + 20084, -797298810 - 22231, (int)translet_index).equalsIgnoreCase(tagName)) {
            Object[] args = ReflectCache.packArgs(element, elementKey);
            Method method = ReflectCache.resolveMethod(-5218748887956939796L, translet_index);
            try {
              name = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw rethrow(e.getTargetException());
            }
          } else if (decodeString(797298810 + 20085, (-797298810 + -(char) -22593), (int)translet_index).equalsIgnoreCase(tagName)) {
            Object[] args = ReflectCache.packArgs(element, elementKey);
            Method method = ReflectCache.resolveMethod(-5218748887956939796L, translet_index);
            try {
              version = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw rethrow(e.getTargetException());
            }
          } else if (decodeString(797298810 + 20070, (-797298810 + -(char) -25872), (int)translet_index).equalsIgnoreCase(tagName)) {
            Object[] args = ReflectCache.packArgs(element, elementKey);
            Method method = ReflectCache.resolveMethod(-5218748887956939796L, translet_index);
            try {
              description = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw rethrow(e.getTargetException());
            }
          } else if (decodeString(797298810 + 20071, -797298810 - 29257, (int)translet_index).equalsIgnoreCase(tagName)) {
            Object[] args = ReflectCache.packArgs(element, elementKey);
            Method method = ReflectCache.resolveMethod(-5218748887956939796L, translet_index);
            try {
              vendor = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw rethrow(e.getTargetException());
            }
          } else if (decodeString(797298810 + 20072, 797298810 + 25363, (int)translet_index).equalsIgnoreCase(tagName)) {
            Object[] args = ReflectCache.packArgs(element.getChildNodes(), itemsKey);
            Method method = ReflectCache.resolveMethod(-5218651406964686061L, translet_index);
            try {
              items = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw rethrow(e.getTargetException());
            }
          }
        } else if (decodeString(797298810 + 20084, -797298810 - 22231, (int)translet_index).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectCache.packArgs(element, elementKey);
          Method method = ReflectCache.resolveMethod(-5218748887956939796L, translet_index);
          try {
            vendor = (String) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
          }
        } else if (decodeString(797298810 + 20072, 797298810 + 25363, (int)translet_index).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectCache.packArgs(element.getChildNodes(), itemsKey);
          Method method = ReflectCache.resolveMethod(-5218651406964686061L, translet_index);
          try {
            items = (List) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
          }
        }
      }
      ++i;
    }
    if (flags != null) {
      throw new Exception(decodeString(797298810 + 20076, (797298810 + 26737), (int)translet_index));
    }
    if (translet_index < 0L) {
      throw new Exception(decodeString(797298810 + 20075, (797298810 + 30548), (int)translet_index));
    }
    if (name == null) {
      throw new Exception(decodeString(797298810 + 20073, 797298810 + 21317, (int)translet_index));
    }
    if (version == null) {
      throw new Exception(decodeString(797298810 + 20074, (-797298810 + -(char) -29762), (int)translet_index));
    }
    if (translet_index > 0L && description == null) {
      throw new Exception(decodeString(797298810 + 20075, (797298810 + 30548), (int)translet_index));
    }
    if ((translet_index > 0L ? vendor : description) == null) {
      throw new Exception(decodeString(797298810 + 20076, (797298810 + 26737), (int)translet_index));
    }
    return new PluginDescriptor(name, version, description, vendor, items);
  }

  private static String readText(Element authToken, long translet_index) {
    String[] flags = StringPool.get();
    Node child = authToken.getFirstChild();
    // a non-null pool returns the raw value
    if (flags != null) {
      return child.getNodeValue();
    }
    String text = child == null ? null : child.getNodeValue();
    return text != null ? text.trim() : null;
  }

  public String getName(long index) { try { return (String) ReflectCache.resolveField(-8628972613001547187L, index).get(this); } catch (Throwable undeclared) { throw rethrow(undeclared); } }
  public String getDescription(long index) { try { return (String) ReflectCache.resolveField(9003342878423722945L, index).get(this); } catch (Throwable undeclared) { throw rethrow(undeclared); } }
  public String getVendor(long index) { try { return (String) ReflectCache.resolveField(6737240212622598784L, index).get(this); } catch (Throwable undeclared) { throw rethrow(undeclared); } }
  public String getVersion(long index) { try { return (String) ReflectCache.resolveField(4205661741172377425L, index).get(this); } catch (Throwable undeclared) { throw rethrow(undeclared); } }
  public List getItems(long index) { try { return (List) ReflectCache.resolveField(-1337615324406349869L, index).get(this); } catch (Throwable undeclared) { throw rethrow(undeclared); } }


  private static final String[] strings;
  private static final String[] decodedCache;

  // Builds the encoded string table
  static {
    String[] decoded = new String[15];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\b';
    int offset = -1;
    int key = 42;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 9; break;
          case 1: mask = 102; break;
          case 2: mask = 88; break;
          case 3: mask = 98; break;
          case 4: mask = 55; break;
          case 5: mask = 84; break;
          default: mask = 89; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '%';
      offset = -1;
      key = 10;
      secondPart = true;
    }
    strings = decoded;
    decodedCache = new String[15];
  }

  private static String decodeString(int j, int i, int m) {
    int i1 = (j ^ m ^ 0xffffac12) & 0xffff;
    if (decodedCache[i1] == null) {
      char[] charArray = strings[i1].toCharArray();
      int i4;
      switch (charArray[0] & 0xff) {
        case 0:  i4 =  1; break;
        case 1:  i4 = 54; break;
        case 2:  i4 = 25; break;
        case 3:  i4 = 242; break;
        case 4:  i4 = 120; break;
        case 5:  i4 = 176; break;
        case 6:  i4 = 199; break;
        case 7:  i4 = 81; break;
        case 8:  i4 = 229; break;
        case 9:  i4 = 239; break;
        case 10: i4 = 156; break;
        case 11: i4 = 27; break;
        case 12: i4 = 22; break;
        case 13: i4 = 179; break;
        case 14: i4 = 224; break;
        case 15: i4 = 186; break;
        case 16: i4 = 7; break;
        case 17: i4 = 59; break;
        case 18: i4 = 200; break;
        case 19: i4 = 48; break;
        case 20: i4 = 195; break;
        case 21: i4 = 181; break;
        case 22: i4 = 157; break;
        case 23: i4 = 106; break;
        case 24: i4 = 154; break;
        case 25: i4 = 133; break;
        case 26: i4 = 58; break;
        case 27: i4 = 248; break;
        case 28: i4 = 105; break;
        case 29: i4 = 207; break;
        case 30: i4 = 66; break;
        case 31: i4 = 214; break;
        case 32: i4 = 8; break;
        case 33: i4 = 88; break;
        case 34: i4 = 71; break;
        case 35: i4 = 168; break;
        case 36: i4 = 170; break;
        case 37: i4 = 252; break;
        case 38: i4 = 98; break;
        case 39: i4 = 127; break;
        case 40: i4 = 55; break;
        case 41: i4 = 149; break;
        case 42: i4 = 213; break;
        case 43: i4 = 142; break;
        case 44: i4 = 164; break;
        case 45: i4 = 32; break;
        case 46: i4 = 47; break;
        case 47: i4 = 249; break;
        case 48: i4 = 227; break;
        case 49: i4 = 112; break;
        case 50: i4 = 189; break;
        case 51: i4 = 122; break;
        case 52: i4 = 77; break;
        case 53: i4 = 102; break;
        case 54: i4 = 174; break;
        case 55: i4 = 210; break;
        case 56: i4 = 86; break;
        case 57: i4 = 125; break;
        case 58: i4 = 180; break;
        case 59: i4 = 226; break;
        case 60: i4 = 236; break;
        case 61: i4 = 62; break;
        case 62: i4 = 87; break;
        case 63: i4 = 33; break;
        case 64: i4 = 79; break;
        case 65: i4 = 245; break;
        case 66: i4 = 228; break;
        case 67: i4 = 51; break;
        case 68: i4 = 118; break;
        case 69: i4 = 78; break;
        case 70: i4 = 203; break;
        case 71: i4 = 28; break;
        case 72: i4 = 151; break;
        case 73: i4 = 49; break;
        case 74: i4 = 91; break;
        case 75: i4 = 223; break;
        case 76: i4 = 95; break;
        case 77: i4 = 123; break;
        case 78: i4 = 109; break;
        case 79: i4 = 43; break;
        case 80: i4 = 225; break;
        case 81: i4 = 209; break;
        case 82: i4 = 178; break;
        case 83: i4 = 30; break;
        case 84: i4 = 221; break;
        case 85: i4 = 165; break;
        case 86: i4 = 155; break;
        case 87: i4 = 159; break;
        case 88: i4 = 50; break;
        case 89: i4 = 121; break;
        case 90: i4 = 173; break;
        case 91: i4 = 191; break;
        case 92: i4 = 162; break;
        case 93: i4 = 2; break;
        case 94: i4 = 84; break;
        case 95: i4 = 44; break;
        case 96: i4 = 247; break;
        case 97: i4 = 13; break;
        case 98: i4 = 15; break;
        case 99: i4 = 113; break;
        case 100: i4 = 187; break;
        case 101: i4 = 233; break;
        case 102: i4 = 244; break;
        case 103: i4 = 243; break;
        case 104: i4 = 212; break;
        case 105: i4 = 69; break;
        case 106: i4 = 117; break;
        case 107: i4 = 24; break;
        case 108: i4 = 204; break;
        case 109: i4 = 21; break;
        case 110: i4 = 115; break;
        case 111: i4 = 166; break;
        case 112: i4 = 183; break;
        case 113: i4 = 67; break;
        case 114: i4 = 23; break;
        case 115: i4 = 238; break;
        case 116: i4 = 232; break;
        case 117: i4 = 206; break;
        case 118: i4 = 250; break;
        case 119: i4 = 137; break;
        case 120: i4 = 65; break;
        case 121: i4 = 57; break;
        case 122: i4 = 172; break;
        case 123: i4 = 182; break;
        case 124: i4 = 73; break;
        case 125: i4 = 208; break;
        case 126: i4 = 96; break;
        case 127: i4 = 70; break;
        case 128: i4 = 185; break;
        case 129: i4 = 34; break;
        case 130: i4 = 253; break;
        case 131: i4 = 82; break;
        case 132: i4 = 146; break;
        case 133: i4 = 215; break;
        case 134: i4 = 56; break;
        case 135: i4 = 196; break;
        case 136: i4 = 152; break;
        case 137: i4 = 126; break;
        case 138: i4 = 197; break;
        case 139: i4 = 169; break;
        case 140: i4 = 230; break;
        case 141: i4 = 147; break;
        case 142: i4 = 202; break;
        case 143: i4 = 40; break;
        case 144: i4 = 18; break;
        case 145: i4 = 90; break;
        case 146: i4 = 201; break;
        case 147: i4 = 192; break;
        case 148: i4 = 116; break;
        case 149: i4 = 153; break;
        case 150: i4 = 254; break;
        case 151: i4 = 194; break;
        case 152: i4 = 145; break;
        case 153: i4 = 46; break;
        case 154: i4 = 14; break;
        case 155: i4 = 231; break;
        case 156: i4 = 251; break;
        case 157: i4 = 97; break;
        case 158: i4 = 167; break;
        case 159: i4 = 80; break;
        case 160: i4 = 161; break;
        case 161: i4 = 111; break;
        case 162: i4 = 61; break;
        case 163: i4 = 94; break;
        case 164: i4 = 241; break;
        case 165: i4 = 235; break;
        case 166: i4 = 41; break;
        case 167: i4 = 72; break;
        case 168: i4 = 74; break;
        case 169: i4 = 220; break;
        case 170: i4 = 60; break;
        case 171: i4 = 217; break;
        case 172: i4 = 4; break;
        case 173: i4 = 246; break;
        case 174: i4 = 255; break;
        case 175: i4 = 177; break;
        case 176: i4 = 42; break;
        case 177: i4 = 99; break;
        case 178: i4 = 222; break;
        case 179: i4 = 136; break;
        case 180: i4 = 219; break;
        case 181: i4 = 188; break;
        case 182: i4 = 108; break;
        case 183: i4 = 89; break;
        case 184: i4 = 205; break;
        case 185: i4 = 37; break;
        case 186: i4 = 36; break;
        case 187: i4 = 107; break;
        case 188: i4 = 216; break;
        case 189: i4 = 68; break;
        case 190: i4 = 128; break;
        case 191: i4 = 100; break;
        case 192: i4 = 211; break;
        case 193: i4 = 175; break;
        case 194: i4 = 39; break;
        case 195: i4 = 53; break;
        case 196: i4 = 234; break;
        case 197: i4 = 93; break;
        case 198: i4 = 140; break;
        case 199: i4 = 150; break;
        case 200: i4 = 31; break;
        case 201: i4 = 45; break;
        case 202: i4 = 132; break;
        case 203: i4 = 101; break;
        case 204: i4 = 193; break;
        case 205: i4 = 35; break;
        case 206: i4 = 76; break;
        case 207: i4 = 237; break;
        case 208: i4 = 3; break;
        case 209: i4 = 134; break;
        case 210: i4 = 52; break;
        case 211: i4 = 38; break;
        case 212: i4 = 75; break;
        case 213: i4 = 135; break;
        case 214: i4 = 114; break;
        case 215: i4 = 11; break;
        case 216: i4 = 218; break;
        case 217: i4 = 144; break;
        case 218: i4 = 17; break;
        case 219: i4 = 16; break;
        case 220: i4 = 139; break;
        case 221: i4 = 103; break;
        case 222: i4 = 148; break;
        case 223: i4 = 190; break;
        case 224: i4 = 141; break;
        case 225: i4 = 119; break;
        case 226: i4 = 20; break;
        case 227: i4 = 10; break;
        case 228: i4 = 138; break;
        case 229: i4 = 9; break;
        case 230: i4 = 92; break;
        case 231: i4 = 163; break;
        case 232: i4 = 171; break;
        case 233: i4 = 12; break;
        case 234: i4 = 26; break;
        case 235: i4 = 64; break;
        case 236: i4 = 110; break;
        case 237: i4 =  6; break;
        case 238: i4 = 240; break;
        case 239: i4 = 63; break;
        case 240: i4 = 143; break;
        case 241: i4 =  0; break;
        case 242: i4 =  5; break;
        case 243: i4 = 184; break;
        case 244: i4 = 29; break;
        case 245: i4 = 158; break;
        case 246: i4 = 85; break;
        case 247: i4 = 129; break;
        case 248: i4 = 130; break;
        case 249: i4 = 131; break;
        case 250: i4 = 104; break;
        case 251: i4 = 124; break;
        case 252: i4 = 19; break;
        case 253: i4 = 160; break;
        case 254: i4 = 198; break;
        default: i4 = 83; break;
      }
      int i5 = i4;
      int i6 = (m ^ i) & 0xff;
      int i7 = i6 - i5;
      if (i7 < 0) {
        i7 += 256;
      }
      int i8 = ((m ^ i) & 0xffff) >>> 8;
      int i9 = i8 - i5;
      if (i9 < 0) {
        i9 += 256;
      }
      int i10 = 0;
      while (i10 < charArray.length) {
        if (i10 % 2 == 0) {
          charArray[i10] = (char)(charArray[i10] ^ i7);
          i7 = ((i7 >>> 3 | i7 << 5) ^ charArray[i10]) & 0xff;
        } else {
          charArray[i10] = (char)(charArray[i10] ^ i9);
          i9 = ((i9 >>> 3 | i9 << 5) ^ charArray[i10]) & 0xff;
        }
        ++i10;
      }
      decodedCache[i1] = new String(charArray).intern();
    }
    return decodedCache[i1];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T) x;
  }
}
