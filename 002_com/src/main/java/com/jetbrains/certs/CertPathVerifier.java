package com.jetbrains.certs;

import com.intellij.ide.remote.AccountStore;
import app.reflect.ReflectCache;
import com.jetbrains.license.model.CertificateInfo;
import com.jetbrains.codeWithMe.util.ProductLicense;
import com.jetbrains.license.model.crypto.rsa.key.values.RSAValues;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertPathVerifier  {
  /*
   * This class verifies the certificate chain.
   */

  private final ProductLicense store;

  public CertPathVerifier(ProductLicense store) {
    this.store = store;
  }

  @NotNull
  protected Object loadCertificate(long type) throws Exception {
    try {
      Object factory = invoke(
        null,
        ReflectCache.packArgs(
          decodeString(
            -2116911570 - -(char) -22756, 2116911570 - (char) -27803, (int) type
          )
        ),
        5867950229559392397L, type
      );

      Object licenseStore = ReflectCache.resolveField(5859976115516742032L, type).get(this);

      return (Certificate) invoke(
        factory,
        ReflectCache.packArgs(
          new ByteArrayInputStream(
            (byte[]) ReflectCache.resolveField(5999308260795556376L, type).get(licenseStore)
          )
        ),
        5868072895445839766L, type
      );
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  public final Object validatePath(long type,
                    byte[] leaf,
                    Collection intermediates,
                    boolean skipCertificateParameter)
    throws Exception
  {
    try {
      long u_key = type ^ 0x7d0e60ce39feL;
      long k_key = type ^ 0x5bebd6890f40L;
      long rsa_key = type ^ 0x46b8c272a2d3L;
      long o_key = type ^ 0x1966e33c7597L;
      long sub_key = type ^ 0x3c9375759b6cL;

      CertificateFactory factory = (CertificateFactory) invoke(
        null,
        ReflectCache.packArgs(
          decodeString(
            -518250780 - -(char) -559, 518119710 + (char) -5880, (int) type
          )
        ),
        7534901140886978931L, type
      );

      Object licenseStore = ReflectCache.resolveField(7542592818052079726L, type).get(this);
      Collection userStore = (Collection) invoke(
        factory,
        ReflectCache.packArgs(
          new ByteArrayInputStream(
            (byte[]) ReflectCache.resolveField(7691313517135620280L, type).get(licenseStore)
          )
        ),
        7534991656481747067L, type
      );

      /*
       * User provided cert chain
       */
      X509Certificate certificate = (X509Certificate) invoke(
        factory,
        ReflectCache.packArgs(new ByteArrayInputStream(leaf)),
        7535058992237352552L, type
      );

      Set<Certificate> certificates = new HashSet<>();
      certificates.add(certificate);

      boolean isValid = false;
      int errorSeed = 0;

      try {
        X509Certificate anchorCert = (X509Certificate) invoke(
          this,
          ReflectCache.packArgs(u_key),
          7542664037895426550L, type
        );

        X509CertSelector selector = new X509CertSelector();
        invoke(selector, ReflectCache.packArgs(certificate), 7543026807097872665L, type);

        /*
         * Construct the PKIX builder parameters to do validation.
         */
        PKIXBuilderParameters builderParams = new PKIXBuilderParameters(
          Collections.singleton(new TrustAnchor(anchorCert, null)), selector);

        invoke(builderParams, ReflectCache.packArgs(false), 7543042500783809854L, type);
        if (!skipCertificateParameter) {
          Object certificateValue = invoke(
            certificate, ReflectCache.packArgs(), 7543116211602699307L, type);
          invoke(builderParams, ReflectCache.packArgs(certificateValue), 7543231897420805859L, type);
        }

        for (Iterator iterator = intermediates.iterator(); iterator.hasNext();) {
          byte[] interCert = (byte[]) iterator.next();
          Certificate intermediate = (Certificate) invoke(
            factory,
            ReflectCache.packArgs(new ByteArrayInputStream(interCert)),
            7535058992237352552L, type
          );
          certificates.add(intermediate);
        }

        Object certStore = invoke(
          null,
          ReflectCache.packArgs(
            decodeString(
              -518250780 - -(char) -558, -518250780 - -(char) -4529, (int) type
            ),
            new CollectionCertStoreParameters(certificates)
          ),
          7542694722858905661L, type
        );
        invoke(builderParams, ReflectCache.packArgs(certStore), 7543275568436501934L, type);

        Object certPathBuilder = invoke(
          null,
          ReflectCache.packArgs(
            decodeString(
              -518250780 - -(char) -557, -518119710 + -(char) -21970, (int) type
            )
          ),
          7542797704241478574L, type
        );

        Object builderResult = invoke(
          certPathBuilder, ReflectCache.packArgs(builderParams), 7543371061372923991L, type);
        CertPath certPath = (CertPath) invoke(
          builderResult, ReflectCache.packArgs(), 7543424473658224675L, type);

        if (certPath != null) {
          Object validator = invoke(
            null,
            ReflectCache.packArgs(
              decodeString(
                -518250780 - -(char) -564, -518119710 + -(char) -9151, (int) type
              )
            ),
            7542858497639464366L, type
          );

          CertPathValidatorResult result = (CertPathValidatorResult) invoke(
            validator, ReflectCache.packArgs(certPath, builderParams), 7543479622061983233L, type);
          isValid = result != null;

          List<Certificate> certs = (List<Certificate>) invoke(
            certPath, ReflectCache.packArgs(), 7542414260276553871L, type);

          if (certs != null && !certs.isEmpty()) {
            /*
             * Walk the chain up to the trust anchor; each certificate's key
             * must verify the signature of the one before it.
             */
            List<Certificate> path = new ArrayList<>(certs);
            path.add(anchorCert);

            X509Certificate prev = null;
            for (Iterator iterator = path.iterator(); iterator.hasNext(); ) {
              Certificate next = (Certificate) iterator.next();
              X509Certificate xCert = X509Certificate.class.cast(next);
              if (prev == null) {
                prev = xCert;
                continue;
              }

              PublicKey key = (PublicKey) invoke(
                xCert, ReflectCache.packArgs(), 7553755311769784947L, type);
              String algorithm = (String) invoke(
                prev, ReflectCache.packArgs(), 7542915247174395887L, type);

              ProductLicense lic = (ProductLicense) invoke(
                null, ReflectCache.packArgs(k_key, algorithm), 7537586052525504641L, type);

              if (lic != null && key instanceof RSAPublicKey) {
                BigInteger mod = (BigInteger) invoke(
                  RSAPublicKey.class.cast(key), ReflectCache.packArgs(), 7537700865006514366L, type);
                BigInteger exp = (BigInteger) invoke(
                  RSAPublicKey.class.cast(key), ReflectCache.packArgs(), 7537793259215066585L, type);

                RSAValues rsaValues = new RSAValues(false, mod, rsa_key, exp);

                byte[] toVerify = (byte[]) invoke(
                  prev, ReflectCache.packArgs(), 7541893781946458231L, type);
                byte[] encoded = (byte[]) invoke(
                  prev, ReflectCache.packArgs(), 7541944927026662706L, type);

                isValid = (Boolean) invoke(
                  null,
                  ReflectCache.packAll(o_key, lic, rsaValues, toVerify, encoded),
                  7537852142464354896L, type
                );
              }
              else {
                /*
                 * Verify the signature with the standard Signature API
                 */
                Signature sig = (Signature) invoke(
                  null, ReflectCache.packArgs(algorithm), 7566262298761513555L, type);
                invoke(sig, ReflectCache.packArgs(key), 7542015209837940794L, type);

                byte[] toVerify = (byte[]) invoke(
                  prev, ReflectCache.packArgs(), 7541893781946458231L, type);
                invoke(sig, ReflectCache.packArgs(toVerify), 7574601650999412446L, type);

                byte[] encoded = (byte[]) invoke(
                  prev, ReflectCache.packArgs(), 7541944927026662706L, type);
                isValid = (Boolean) invoke(
                  sig, ReflectCache.packArgs(encoded), 7574672214726009322L, type);
              }

              if (isValid && key instanceof RSAPublicKey) {
                Object exp = invoke(
                  RSAPublicKey.class.cast(key), ReflectCache.packArgs(), 7537793259215066585L, type);
                Object mod = invoke(
                  RSAPublicKey.class.cast(key), ReflectCache.packArgs(), 7537700865006514366L, type);
                Supplier supplier = (Supplier) invoke(
                  null, ReflectCache.packArgs(exp, mod), 7542084448227991090L, type);
                boolean keyWorks = (Boolean) supplier.get();
                if (!keyWorks) {
                  isValid = false;
                  errorSeed = 1;
                }
              }

              if (!isValid) {
                break;
              }
              prev = xCert;
            }
          }
        }
      }
      catch (Exception e) {
        isValid = false;
        errorSeed = 2;
      }

      if (isValid) {
        for (Object crlObject : userStore) {
          CRL crl = (CRL) crlObject;
          for (Certificate checked : certificates) {
            boolean revoked = (Boolean) invoke(
              crl, ReflectCache.packArgs(checked), 7542523164702101279L, type);
            if (revoked) {
              throw new NoStackTraceException(this,
                decodeString(
                  -518250780 - -(char) -561, 518119710 + (char) -20421, (int) type
                )
              );
            }
          }
        }

        CertificateInfo info = (CertificateInfo) invoke(
          null, ReflectCache.packArgs(certificate, sub_key), 7623119557328996537L, type);
        if (AccountStore.current() != null) {
          setDecodedStrings(new String[4]);
        }
        return info;
      }

      String errorStr =
        (errorSeed > 0)
          ? decodeString(
              -518250780 - -(char) -563, 518119710 + (char) -5314, (int) type
             ) + errorSeed + ""
          : "";
      throw new NoStackException(this,
        decodeString(
          -518250780 - -(char) -562, -518250780 - -(char) -3611, (int) type
        )
          + errorStr
      );
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /*
   * Compares the key's own modular exponentiation of a random value
   * with the result of modularPower.
   */
  private static Supplier<Boolean> myTestConfig(final BigInteger exponent,
                                                final BigInteger modulus) {
    return () -> {
      try {
        long m_key = 84065924330392L;
        long exc_key = m_key ^ 0x20c3a09adae6L;
        int bits = (Integer) invoke(
          modulus, ReflectCache.packArgs(), -5692735406831795551L, m_key);

        BigInteger value = new BigInteger(Math.max(bits >> 1, 128), new Random());

        Object reduced = invoke(
          modulus, ReflectCache.packArgs(value), -5692771729755719043L, m_key);
        reduced = invoke(
          reduced, ReflectCache.packArgs(modulus), -5693186249600314293L, m_key);
        boolean xz = (Boolean) invoke(
          value, ReflectCache.packArgs(reduced), -5693382396300823755L, m_key);
        if (!xz) {
          return false;
        }

        Object expected = invoke(
          value, ReflectCache.packArgs(exponent, modulus), -5692570997376554518L, m_key);
        Object actual = invoke(
          null, ReflectCache.packArgs(value, exponent, exc_key, modulus), -5692667245292559853L, m_key);
        xz = (Boolean) invoke(
          expected, ReflectCache.packArgs(actual), -5693382396300823755L, m_key);
        return xz;
      } catch (Throwable t) {
        throw rethrow(t);
      }
    };
  }

  /*
   * Square-and-multiply modular exponentiation.
   */
  private static Object modularPower(BigInteger base, BigInteger exponent, long key,
                                     BigInteger modulus)
  {
    try {
      BigInteger result = (BigInteger) ReflectCache.resolveField(7645840586077400224L, key).get(null);

      boolean unitModulus = (Boolean) invoke(
        result, ReflectCache.packArgs(modulus), 7645751125334567379L, key);
      if (unitModulus) {
        return (BigInteger) ReflectCache.resolveField(7645959604820364338L, key).get(null);
      }

      result = (BigInteger) ReflectCache.resolveField(7645840586077400224L, key).get(null);

      base = (BigInteger) invoke(
        base, ReflectCache.packArgs(modulus), 7645877994211610285L, key);

      while ((Integer) invoke(
               exponent,
               ReflectCache.packArgs(ReflectCache.resolveField(7645959604820364338L, key).get(null)),
               7644951895340311971L, key) > 0) {
        boolean lowBit = (Boolean) invoke(
          exponent, ReflectCache.packArgs(0), 7644874216195980990L, key);
        if (lowBit) {
          Object product = invoke(
            result, ReflectCache.packArgs(base), 7645080451327534287L, key);
          result = (BigInteger) invoke(
            product, ReflectCache.packArgs(modulus), 7645877994211610285L, key);
        }

        exponent = (BigInteger) invoke(
          exponent, ReflectCache.packArgs(1), 7645049405380148297L, key);

        Object square = invoke(
          base, ReflectCache.packArgs(base), 7645080451327534287L, key);
        base = (BigInteger) invoke(
          square, ReflectCache.packArgs(modulus), 7645877994211610285L, key);
      }

      return result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void setDecodedStrings(String[] decodedStrings) {
    CertPathVerifier.decodedStrings = decodedStrings;
  }

  public static String[] getDecodedStrings() {
    return decodedStrings;
  }

  /*
   * Looks up the method after the arguments are built and unwraps
   * exceptions thrown by the invoked method.
   */
  private static Object invoke(Object target, Object[] arguments, long key, long type) throws Throwable {
    Method method = ReflectCache.resolveMethod(key, type);
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decodeString(int key, int seed, int type) {
    int origIndex = (key ^ type ^ 0x777A) & 0xFFFF;
    if (stringCache[origIndex] == null) {
      char[] str = encodedStrings[origIndex].toCharArray();
      int value = str[0] & 0xFF;
      int xKey = 180;
      switch (value) {
      case 0:
        xKey = 158;
        break;
      case 1:
        xKey = 74;
        break;
      case 2:
        xKey = 253;
        break;
      case 3:
        xKey = 190;
        break;
      case 4:
        xKey = 203;
        break;
      case 5:
        xKey = 58;
        break;
      case 6:
        xKey = 4;
        break;
      case 7:
        xKey = 42;
        break;
      case 8:
        xKey = 150;
        break;
      case 9:
        xKey = 128;
        break;
      case 10:
        xKey = 41;
        break;
      case 11:
        xKey = 113;
        break;
      case 12:
        xKey = 239;
        break;
      case 13:
        xKey = 47;
        break;
      case 14:
        xKey = 7;
        break;
      case 15:
        xKey = 156;
        break;
      case 16:
        xKey = 233;
        break;
      case 17:
        xKey = 185;
        break;
      case 18:
        xKey = 80;
        break;
      case 19:
        xKey = 51;
        break;
      case 20:
        xKey = 195;
        break;
      case 21:
        xKey = 131;
        break;
      case 22:
        xKey = 75;
        break;
      case 23:
        xKey = 179;
        break;
      case 24:
        xKey = 248;
        break;
      case 25:
        xKey = 232;
        break;
      case 26:
        xKey = 6;
        break;
      case 27:
        xKey = 54;
        break;
      case 28:
        xKey = 217;
        break;
      case 29:
        xKey = 174;
        break;
      case 30:
        xKey = 132;
        break;
      case 31:
        xKey = 153;
        break;
      case 32:
        xKey = 160;
        break;
      case 33:
        xKey = 196;
        break;
      case 34:
        xKey = 85;
        break;
      case 35:
        xKey = 68;
        break;
      case 36:
        xKey = 219;
        break;
      case 37:
        xKey = 91;
        break;
      case 38:
        xKey = 50;
        break;
      case 39:
        xKey = 109;
        break;
      case 40:
        xKey = 149;
        break;
      case 41:
        xKey = 235;
        break;
      case 42:
        xKey = 139;
        break;
      case 43:
        xKey = 40;
        break;
      case 44:
        xKey = 189;
        break;
      case 45:
        xKey = 138;
        break;
      case 46:
        xKey = 241;
        break;
      case 47:
        xKey = 143;
        break;
      case 48:
        xKey = 5;
        break;
      case 49:
        xKey = 141;
        break;
      case 50:
        xKey = 140;
        break;
      case 51:
        xKey = 240;
        break;
      case 52:
        xKey = 78;
        break;
      case 53:
        xKey = 118;
        break;
      case 54:
        xKey = 192;
        break;
      case 55:
        xKey = 114;
        break;
      case 56:
        xKey = 191;
        break;
      case 57:
        xKey = 216;
        break;
      case 58:
        xKey = 89;
        break;
      case 59:
        xKey = 238;
        break;
      case 60:
        xKey = 3;
        break;
      case 61:
        xKey = 245;
        break;
      case 62:
        xKey = 15;
        break;
      case 63:
        xKey = 115;
        break;
      case 64:
        xKey = 27;
        break;
      case 65:
        xKey = 251;
        break;
      case 66:
        xKey = 134;
        break;
      case 67:
        xKey = 103;
        break;
      case 68:
        xKey = 187;
        break;
      case 69:
        xKey = 32;
        break;
      case 70:
        xKey = 8;
        break;
      case 71:
        xKey = 29;
        break;
      case 72:
        xKey = 97;
        break;
      case 73:
        xKey = 31;
        break;
      case 74:
        xKey = 81;
        break;
      case 75:
        xKey = 112;
        break;
      case 76:
        xKey = 34;
        break;
      case 77:
        xKey = 28;
        break;
      case 78:
        xKey = 243;
        break;
      case 79:
        xKey = 20;
        break;
      case 80:
        xKey = 101;
        break;
      case 81:
        xKey = 198;
        break;
      case 82:
        xKey = 16;
        break;
      case 83:
        xKey = 45;
        break;
      case 84:
        xKey = 13;
        break;
      case 85:
        xKey = 21;
        break;
      case 86:
        xKey = 226;
        break;
      case 87:
        xKey = 10;
        break;
      case 88:
        xKey = 48;
        break;
      case 89:
        xKey = 246;
        break;
      case 90:
        xKey = 172;
        break;
      case 91:
        xKey = 25;
        break;
      case 92:
        xKey = 55;
        break;
      case 93:
        xKey = 125;
        break;
      case 94:
        xKey = 57;
        break;
      case 95:
        xKey = 207;
        break;
      case 96:
        xKey = 9;
        break;
      case 97:
        xKey = 194;
        break;
      case 98:
        xKey = 236;
        break;
      case 99:
        xKey = 222;
        break;
      case 100:
        xKey = 88;
        break;
      case 101:
        xKey = 66;
        break;
      case 102:
        xKey = 12;
        break;
      case 103:
        xKey = 35;
        break;
      case 104:
        xKey = 237;
        break;
      case 105:
        xKey = 170;
        break;
      case 106:
        xKey = 67;
        break;
      case 107:
        xKey = 162;
        break;
      case 108:
        xKey = 152;
        break;
      case 109:
        xKey = 92;
        break;
      case 110:
        xKey = 183;
        break;
      case 111:
        xKey = 120;
        break;
      case 112:
        xKey = 83;
        break;
      case 113:
        xKey = 166;
        break;
      case 114:
        xKey = 104;
        break;
      case 115:
        xKey = 202;
        break;
      case 116:
        xKey = 176;
        break;
      case 117:
        xKey = 129;
        break;
      case 118:
        xKey = 0;
        break;
      case 119:
        xKey = 133;
        break;
      case 120:
        xKey = 199;
        break;
      case 121:
        xKey = 102;
        break;
      case 122:
        xKey = 142;
        break;
      case 123:
        xKey = 159;
        break;
      case 124:
        xKey = 71;
        break;
      case 125:
        xKey = 214;
        break;
      case 126:
        xKey = 33;
        break;
      case 127:
        xKey = 106;
        break;
      case 128:
        xKey = 65;
        break;
      case 129:
        xKey = 169;
        break;
      case 130:
        xKey = 181;
        break;
      case 131:
        xKey = 90;
        break;
      case 132:
        xKey = 121;
        break;
      case 133:
        xKey = 98;
        break;
      case 134:
        xKey = 220;
        break;
      case 135:
        xKey = 175;
        break;
      case 136:
        xKey = 73;
        break;
      case 137:
        xKey = 79;
        break;
      case 138:
        xKey = 168;
        break;
      case 139:
        xKey = 157;
        break;
      case 140:
        xKey = 136;
        break;
      case 141:
        xKey = 182;
        break;
      case 142:
        xKey = 39;
        break;
      case 143:
        xKey = 84;
        break;
      case 144:
        xKey = 135;
        break;
      case 145:
        xKey = 77;
        break;
      case 146:
        xKey = 177;
        break;
      case 147:
        xKey = 221;
        break;
      case 148:
        xKey = 59;
        break;
      case 149:
        xKey = 49;
        break;
      case 150:
        xKey = 147;
        break;
      case 151:
        xKey = 38;
        break;
      case 152:
        xKey = 56;
        break;
      case 153:
        xKey = 210;
        break;
      case 154:
        xKey = 107;
        break;
      case 155:
        xKey = 130;
        break;
      case 156:
        xKey = 111;
        break;
      case 157:
        xKey = 228;
        break;
      case 158:
        xKey = 99;
        break;
      case 159:
        xKey = 224;
        break;
      case 160:
        xKey = 76;
        break;
      case 161:
        xKey = 225;
        break;
      case 162:
        xKey = 206;
        break;
      case 163:
        xKey = 26;
        break;
      case 164:
        xKey = 93;
        break;
      case 165:
        xKey = 173;
        break;
      case 166:
        xKey = 105;
        break;
      case 167:
        xKey = 64;
        break;
      case 168:
        xKey = 244;
        break;
      case 169:
        xKey = 151;
        break;
      case 170:
        xKey = 250;
        break;
      case 171:
        xKey = 69;
        break;
      case 172:
        xKey = 144;
        break;
      case 173:
        xKey = 24;
        break;
      case 174:
        xKey = 18;
        break;
      case 175:
        xKey = 254;
        break;
      case 176:
        xKey = 201;
        break;
      case 177:
        xKey = 63;
        break;
      case 178:
        xKey = 164;
        break;
      case 179:
        xKey = 95;
        break;
      case 180:
        xKey = 155;
        break;
      case 181:
        xKey = 127;
        break;
      case 182:
        xKey = 110;
        break;
      case 183:
        xKey = 186;
        break;
      case 184:
        xKey = 230;
        break;
      case 185:
        xKey = 23;
        break;
      case 186:
        xKey = 227;
        break;
      case 187:
        xKey = 247;
        break;
      case 188:
        xKey = 124;
        break;
      case 189:
        xKey = 184;
        break;
      case 190:
        xKey = 14;
        break;
      case 191:
        xKey = 1;
        break;
      case 192:
        xKey = 215;
        break;
      case 193:
        xKey = 44;
        break;
      case 194:
        xKey = 146;
        break;
      case 195:
        xKey = 212;
        break;
      case 196:
        xKey = 229;
        break;
      case 197:
        xKey = 86;
        break;
      case 198:
        xKey = 137;
        break;
      case 199:
        xKey = 209;
        break;
      case 200:
        xKey = 208;
        break;
      case 201:
        xKey = 126;
        break;
      case 202:
        xKey = 223;
        break;
      case 203:
        xKey = 2;
        break;
      case 204:
        xKey = 60;
        break;
      case 205:
        xKey = 255;
        break;
      case 206:
        xKey = 22;
        break;
      case 207:
        xKey = 211;
        break;
      case 208:
        xKey = 53;
        break;
      case 209:
        xKey = 231;
        break;
      case 210:
        xKey = 213;
        break;
      case 211:
        xKey = 82;
        break;
      case 212:
        xKey = 100;
        break;
      case 213:
        xKey = 19;
        break;
      case 214:
        xKey = 163;
        break;
      case 215:
        xKey = 43;
        break;
      case 216:
        xKey = 154;
        break;
      case 217:
        xKey = 117;
        break;
      case 218:
        xKey = 193;
        break;
      case 219:
        xKey = 148;
        break;
      case 220:
        xKey = 249;
        break;
      case 221:
        xKey = 11;
        break;
      case 222:
        xKey = 46;
        break;
      case 223:
        xKey = 30;
        break;
      case 224:
        xKey = 178;
        break;
      case 225:
        xKey = 204;
        break;
      case 226:
        xKey = 116;
        break;
      case 227:
        xKey = 167;
        break;
      case 228:
        xKey = 36;
        break;
      case 229:
        xKey = 96;
        break;
      case 230:
        xKey = 165;
        break;
      case 231:
        xKey = 119;
        break;
      case 232:
        xKey = 62;
        break;
      case 233:
        xKey = 145;
        break;
      case 234:
        xKey = 37;
        break;
      case 235:
        xKey = 200;
        break;
      case 236:
        xKey = 218;
        break;
      case 237:
        xKey = 70;
        break;
      case 238:
        xKey = 205;
        break;
      case 239:
        xKey = 242;
        break;
      case 240:
        xKey = 61;
        break;
      case 241:
        xKey = 122;
        break;
      case 242:
        xKey = 87;
        break;
      case 243:
        xKey = 171;
        break;
      case 244:
        xKey = 17;
        break;
      case 245:
        xKey = 123;
        break;
      case 246:
        xKey = 161;
        break;
      case 247:
        xKey = 94;
        break;
      case 248:
        xKey = 52;
        break;
      case 249:
        xKey = 252;
        break;
      case 250:
        xKey = 72;
        break;
      case 251:
        xKey = 108;
        break;
      case 252:
        xKey = 197;
        break;
      case 253:
        xKey = 188;
        break;
      case 254:
        xKey = 234;
        break;
      }

      int dKey1 = (((seed ^ type) & 0xFF) - xKey) & 0xFF;
      int dKey2 = ((((seed ^ type) & 0xFFFF) >>> 8) - xKey) & 0xFF;
      for (int i = 0; i < str.length; i++) {
        if (i % 2 == 0) {
          str[i] = (char)(str[i] ^ dKey1);
          int udKey = (dKey1 >>> 3) | (dKey1 << (8 - 3));
          udKey &= 0xFF;
          dKey1 = (udKey ^ str[i]) & 0xFF;
        }
        else {
          str[i] = (char)(str[i] ^ dKey2);
          int udKey = (dKey2 >>> 3) | (dKey2 << (8 - 3));
          udKey &= 0xFF;
          dKey2 = (udKey ^ str[i]) & 0xFF;
        }
      }
      stringCache[origIndex] = new String(str).intern();
    }
    return stringCache[origIndex];
  }
static private final String[] encodedStrings;
  private static String[] decodedStrings;
private static final String[] stringCache;
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }

  static {
    String[] decoded = new String[8];
    int count = 0;
    setDecodedStrings(null);
    String packed = "";
    int packedLength = "".length();
    char partLength = '\u0005';
    int position = -1;
    int seed = 26;
    boolean lastTable = false;

    while (true) {
      position++;
      char[] chars = packed.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
        case 0:
          mask = 67;
          break;
        case 1:
          mask = 8;
          break;
        case 2:
          mask = 111;
          break;
        case 3:
          mask = 35;
          break;
        case 4:
          mask = 17;
          break;
        case 5:
          mask = 107;
          break;
        default:
          mask = 18;
          break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
      } while (++index < chars.length);

      decoded[count++] = new String(chars).intern();

      if ((position += partLength) < packedLength) {
        partLength = packed.charAt(position);
        continue;
      }
      if (lastTable) {
        break;
      }

      /*
       * Second packed table uses its own seed.
       */
      packed = "";
      packedLength = "".length();
      partLength = 'P';
      position = -1;
      seed = 117;
      lastTable = true;
    }

    encodedStrings = decoded;
    stringCache = new String[8];
  }
}
