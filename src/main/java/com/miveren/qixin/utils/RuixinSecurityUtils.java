/*
 * Encrypts and decrypts short strings, such as saved passwords, through one shared instance that
 * holds no state. Both directions build their cipher with cipher(), so the same key string must be
 * given to decrypt what was encrypted.
 */
package com.miveren.qixin.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的密码加解密：AES/CBC，密钥与 IV 由 key（登录名）的 SHA-256 导出，结果 Base64。
 * 空串或 null 原样返回；解密失败返回 null。
 */
public class RuixinSecurityUtils {
    /**
     * Stateless, so the single instance can be shared by any caller.
     */
    private static final RuixinSecurityUtils INSTANCE = new RuixinSecurityUtils();

    public static RuixinSecurityUtils getInstance() {
        return INSTANCE;
    }

    public String encryptString(String plain, String key) {
        // Null or empty input is returned unchanged and never encrypted.
        if (plain == null || plain.isEmpty()) {
            return plain;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP produces one line with no newline characters, which is the form
            // decryptString decodes.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure gives null, which callers can tell apart from an empty input.
            return null;
        }
    }

    public String decryptString(String encrypted, String key) {
        if (encrypted == null || encrypted.isEmpty()) {
            return encrypted;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A wrong key usually fails at the padding check and lands here, giving null.
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // String.valueOf turns a null key into "null". The 32-byte digest is split into a 16-byte
        // AES-128 key and a 16-byte IV, so equal text and key always give equal output.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(digest, 16, 16));
        return cipher;
    }
}
