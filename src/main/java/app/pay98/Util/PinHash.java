/*
 * Stores and checks the offline PIN. save writes a fresh random salt and the PBKDF2 hash of the
 * PIN. matches recomputes the hash with the stored salt and compares the two. A legacy plain entry
 * is upgraded on its first successful match.
 */
package app.pay98.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The offline PIN in PinSetting: "Pin" holds a salted PBKDF2 hash of it and "Salt" its salt, never
 * the PIN itself. A PIN saved in plain before (no "Salt") is checked as it was kept once, then
 * saved hashed.
 */
public class PinHash {

    public static void save(Context context, String pin) {
        // Each save draws a new 16-byte salt, so saving the same PIN twice stores different
        // hashes.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Both keys are written in one edit, and commit writes them before returning.
        context.getSharedPreferences("PinSetting", Context.MODE_PRIVATE).edit()
                .putString("Salt", Base64.encodeToString(salt, Base64.NO_WRAP))
                .putString("Pin", Base64.encodeToString(hash(pin, salt), Base64.NO_WRAP))
                .commit();
    }

    public static boolean matches(Context context, String pin) {
        SharedPreferences setting = context.getSharedPreferences("PinSetting", Context.MODE_PRIVATE);
        String stored = setting.getString("Pin", "");
        String salt = setting.getString("Salt", null);
        if (salt == null) {
            // With no salt stored, the stored value is the plain PIN and is compared as text.
            if (!stored.equals(pin)) return false;
            // The plain entry is rewritten as a salt and a hash, so every later call takes the
            // hashed branch.
            save(context, pin);
            return true;
        }
        // MessageDigest.isEqual compares the stored hash bytes with the recomputed ones in
        // constant time.
        return MessageDigest.isEqual(Base64.decode(stored, Base64.NO_WRAP), hash(pin, Base64.decode(salt, Base64.NO_WRAP)));
    }

    private static byte[] hash(String pin, byte[] salt) {
        try {
            // 10000 iterations with a 256-bit output give 32 bytes, which Base64 stores as 44
            // characters.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(pin.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so save and matches declare no
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
