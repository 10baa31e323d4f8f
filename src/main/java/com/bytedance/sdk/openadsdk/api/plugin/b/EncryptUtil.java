/*
 * Builds a payload string from text: a random 32-character sign, its halves swapped as the secret,
 * and a random 16-character IV are passed with the content to a.a, and the result is prefixed with
 * "3", the sign and the IV. The JSONObject overload puts that payload under "message" with
 * "cypher" 3, or the plain JSON text with "cypher" 0 when the payload is empty or a step throws.
 * Random bytes come from secureRandom.
 */
package com.bytedance.sdk.openadsdk.api.plugin.b;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.JProtect;

import java.security.SecureRandom;

import org.json.JSONObject;

public class EncryptUtil {
  /** 16 字节（32 hex）随机密钥。 */
  public static String randomKey32() {
    // 32 hex -> 16 bytes
    String hex = randomHex(16);
    // The length check turns a null or wrongly sized result from randomHex into null.
    return (hex != null && hex.length() == 32) ? hex : null;
  }

  /** 生成指定字节数随机数据的 hex 字符串。 */
  public static String randomHex(int byteCount) {
    SecureRandom rnd = secureRandom();
    try {
      byte[] buf = new byte[byteCount];
      rnd.nextBytes(buf);
      // Any exception, such as a negative byteCount, yields null, which randomKey32 and randomIv16
      // pass on.
      return c.a(buf);
    } catch (Exception e) {
      return null;
    }
  }

  @JProtect
  @Keep
  public static String encrypt(String content) {
    // Null or empty input is returned unchanged, with no "3" prefix.
    if (TextUtils.isEmpty(content)) return content;

    String sign = randomKey32();
    // For example, the sign "0123456789abcdef" + "fedcba9876543210" gives the secret
    // "fedcba9876543210" + "0123456789abcdef".
    String secret = rotateHalves(sign, 32);

    String iv = randomIv16();
    String data = null;
    if (secret != null && iv != null) {
      data = a.a(content, iv, secret);
    }
    // The secret is not written out, but rotateHalves on the sign rebuilds it.
    return "3" + sign + iv + data;
  }

  /** 随机 16 hex（8 字节）。 */
  public static String randomIv16() {
    String hex = randomHex(8);
    return (hex != null && hex.length() == 16) ? hex : null;
  }

  /** 交换前后两半，长度不符时返回 null。 */
  public static String rotateHalves(String sign, int keyLen) {
    if (sign == null || sign.length() != keyLen) return null;
    int mid = keyLen / 2;
    return sign.substring(mid, keyLen) + sign.substring(0, mid);
  }

  @JProtect
  @Keep
  public static JSONObject encrypt(JSONObject jsonObject) {
    JSONObject result = new JSONObject();
    // Null input gives an empty object, not null.
    if (jsonObject == null) return result;

    try {
      String content = jsonObject.toString();
      String encrypt = encrypt(content);
      boolean noEmpty = !TextUtils.isEmpty(encrypt);

      if (noEmpty) {
        result.put("message", encrypt);
        // A value of 3 matches the prefix written by encrypt(String), and 0 marks plain text.
        result.put("cypher", 3);
      } else {
        result.put("message", content);
        result.put("cypher", 0);
      }
    } catch (Throwable ignore) {
      // 出错时回退为明文
      try {
        result.put("message", jsonObject.toString());
        result.put("cypher", 0);
      } catch (Throwable ignored) {
      }
    }

    return result;
  }

  /** 优先使用强随机数；低版本退回普通 SecureRandom。 */
  private static SecureRandom secureRandom() {
    // getInstanceStrong exists from API 26 and can throw, so a plain SecureRandom is the fallback.
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        return SecureRandom.getInstanceStrong();
      } catch (Throwable ignored) {
        // fallthrough
      }
    }
    return new SecureRandom();
  }
}
