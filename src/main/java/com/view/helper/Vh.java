/*
 * Assembles encrypted values from fragments returned by Sc, Rm, Dm and Pc, then Base64-decodes and
 * AES/CBC-decrypts them with the key and IV from Xb. Every public getter goes through
 * decryptOrEmpty, so missing or undecryptable input yields an empty string instead of an
 * exception, and the h* checks and verifyAuth treat that empty string as absent. i() prefers a
 * terminal id stored by si() over the decrypted value.
 */
package com.view.helper;

import ali.sec.Xb;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kod.util.Dm;
import kod.util.Rm;

import tv.danmaku.ijk.media.cfg.Pc;
import tv.danmaku.ijk.media.cfg.Sc;

/**
 * Joins split Base64 fragments and decrypts them with AES/CBC; returns "" when a value is missing
 * or cannot be decrypted.
 */
public class Vh {
    /**
     * Written only by si(); while non-empty it short-circuits i().
     */
    private static String terminalId;

    private static String aesDecrypt(String cipherText) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // The key and IV strings become UTF-8 bytes, and AES needs a 16, 24 or 32 byte key and a
        // 16 byte IV, or init throws and the caller gets an empty result.
        byte[] raw = Base64.decode(cipherText, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(Xb.getKey().getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(Xb.getIV().getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
        byte[] original = cipher.doFinal(raw);
        return new String(original, "UTF-8");
    }

    public static String c() {
        String merged = concat3(Sc.a(), Sc.b(), Sc.c());
        return decryptOrEmpty(merged);
    }

    public static String decryptConfig(String encrypted) {
        return decryptOrEmpty(encrypted);
    }

    private static String decryptOrEmpty(String encrypted) {
        // Null, empty, bad Base64, wrong padding and key errors all collapse to the empty string,
        // so callers cannot tell a missing value from a failed decryption.
        if (encrypted == null || encrypted.equals("")) return "";
        try {
            return aesDecrypt(encrypted);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAuthCode() {
        String merged = concat3(Rm.d(), Rm.e(), Rm.f());
        return decryptOrEmpty(merged);
    }

    public static boolean hc() {
        String config = c();
        return config != null && !config.equals("");
    }

    public static boolean hm() {
        String value = m();
        return value != null && !value.equals("");
    }

    public static boolean hr() {
        String[] tokens = r();
        // Returns true as soon as any of the three tokens decrypts to non-empty text.
        for (String token : tokens) {
            if (token != null && !token.equals("")) return true;
        }
        return false;
    }

    public static String i() {
        if (terminalId != null && !terminalId.equals("")) return terminalId;
        // Only two fragments are joined here; the third argument is empty.
        String merged = concat3(Pc.a(), Pc.b(), "");
        return decryptOrEmpty(merged);
    }

    /**
     * Null fragments are skipped, so concat3("ab", null, "cd") gives "abcd".
     */
    private static String concat3(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        if (a != null) sb.append(a);
        if (b != null) sb.append(b);
        if (c != null) sb.append(c);
        return sb.toString();
    }

    public static String m() {
        String merged = concat3(Dm.a(), Dm.b(), Dm.c());
        return decryptOrEmpty(merged);
    }

    public static String[] r() {
        String t1 = decryptOrEmpty(concat3(Rm.a(), Rm.b(), Rm.c()));
        // Uses the same fragments as getAuthCode, so r()[1] equals getAuthCode().
        String t2 = decryptOrEmpty(concat3(Rm.d(), Rm.e(), Rm.f()));
        String t3 = decryptOrEmpty(concat3(Rm.g(), Rm.h(), Rm.i()));
        return new String[]{t1, t2, t3};
    }

    public static void si(String tid) {
        terminalId = tid;
    }

    public static boolean verifyAuth(String encryptedAuthCode) {
        // The stored code and the given one are decrypted with the same key and compared as plain
        // text; false covers empty input, an undecryptable expected code and a mismatch alike.
        if (encryptedAuthCode == null || encryptedAuthCode.equals("")) return false;

        String expected = getAuthCode();
        if (expected == null || expected.equals("")) return false;

        String decrypted = decryptOrEmpty(encryptedAuthCode);
        if (decrypted == null || decrypted.equals("")) return false;

        return expected.equals(decrypted);
    }
}
