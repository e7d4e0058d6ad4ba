/*
 * Guards the app with a PIN. The PIN is turned into a salted PBKDF2 key and stored Base64-encoded
 * in the default shared preferences, together with the salt and the time of last activity. A
 * single shared instance comes from getInstance: setPinCode stores a PIN, checkPinCode re-derives
 * the key and compares it, and clearPin blanks it. isShouldLockScreen compares the stored activity
 * time with a timeout, and showLockScreen opens PinActivity as a fresh task.
 */
package ru.elmenia.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import ru.elmenia.medcabinet.pin.PinActivity;

public class LockManager {

    public static final int INIT_PIN = 1;
    public static final int CONFIRM_PIN = 2;
    public static final int UNLOCK_PIN = 3;
    /**
     * This is 300000 ms. The screen locks only when strictly more than this has passed since
     * setLastActive.
     */
    public static final long LOCK_TIMEOUT = 5 * 60 * 1000; // 5 minutes

    private static final int KEY_LENGTH = 256;
    private static final String PREFERENCE_KEY_DEFAULT_SALT = "kLqxx1aZqAiT";
    private static final String PREFERENCE_KEY_PIN = "PREFERENCE_KEY_PIN";
    private static final String PREFERENCE_KEY_PIN_SALT = "PREFERENCE_KEY_PIN_SALT";
    @Deprecated
    private static final String PREFERENCE_KEY_PIN_CHANGE = "PREFERENCE_KEY_PIN_CHANGE";
    private static final String PREFERENCE_KEY_LAST_ACTIVE = "PREFERENCE_KEY_LAST_ACTIVE1";
    private static LockManager mInstance;

    private final SharedPreferences mSharedPref;
    private final SecretKeyFactory secretKeyFactory;

    /**
     * HMAC-SHA1 is used below API 26 and HMAC-SHA256 from API 26 on, so the same PIN yields
     * different keys on the two. A missing algorithm becomes a RuntimeException.
     */
    public LockManager(Context context) {
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2withHmacSHA1");
            } else {
                secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2withHmacSHA256");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The instance is created on the first call only. Later calls return it whatever context they
     * pass.
     */
    public static LockManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LockManager(context);
        }
        return mInstance;
    }

    public boolean isPinCodeSet() {
        // clearPin writes an empty string instead of removing the key, so an empty value also
        // counts as no PIN.
        return mSharedPref.contains(PREFERENCE_KEY_PIN) && !Objects.equals(mSharedPref.getString(PREFERENCE_KEY_PIN, ""), "");
    }

    /**
     * setPinCode stores the salt Base64-encoded, and it is decoded here. If no salt is stored yet,
     * a new one is generated and saved.
     */
    private String getSalt() {
        String s = mSharedPref.getString(PREFERENCE_KEY_PIN_SALT, null);
        if (s == null) {
            s = generateSalt();
            setSalt(s);
        } else {
            s = new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        return s;
    }

    private void setSalt(String salt) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(PREFERENCE_KEY_PIN_SALT, salt);
        editor.apply();
    }

    /**
     * Fills 256 random bytes and returns them as Arrays.toString text, a bracketed list of signed
     * numbers. This text, not the raw bytes, is what gets hashed.
     */
    private String generateSalt() {
        final byte[] saltBytes = new byte[KEY_LENGTH];
        try {
            final SecureRandom number = SecureRandom.getInstance("SHA1PRNG");
            number.nextBytes(saltBytes);
            return Arrays.toString(saltBytes);
        } catch (NoSuchAlgorithmException e) {
            return Base64.encodeToString(PREFERENCE_KEY_DEFAULT_SALT.getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * Returns true on success and throws rather than returning false. The key and the salt are
     * written in one apply.
     */
    public boolean setPinCode(String newCode) {
        String saltkey = getSalt();
        SecretKey secretKey = null;
        try {
            secretKey = getSecretKey(newCode, saltkey);
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putString(PREFERENCE_KEY_PIN, Base64.encodeToString(secretKey.getEncoded(), Base64.DEFAULT));
            editor.putString(PREFERENCE_KEY_PIN_SALT, Base64.encodeToString(saltkey.getBytes(), Base64.DEFAULT));
            editor.apply();
            return true;
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean checkPinCode(String codeStr) {
        String saltkey = getSalt();

        SecretKey secretKey;
        try {
            secretKey = getSecretKey(codeStr, saltkey);

            String savedPinStr = mSharedPref.getString(PREFERENCE_KEY_PIN, "");
            byte[] savedPin = Base64.decode(savedPinStr, Base64.DEFAULT);

            // The comparison is on raw key bytes after Base64-decoding the stored value. With no
            // PIN stored, the decoded array is empty and never equals the 32-byte derived key.
            if (Arrays.equals(secretKey.getEncoded(), savedPin)) {
                return true;
            }
            // A PIN set below API 26 was hashed with HMAC-SHA1, so it is also compared that way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                KeySpec spec = new PBEKeySpec(codeStr.toCharArray(), saltkey.getBytes(), 10000, KEY_LENGTH);
                return Arrays.equals(SecretKeyFactory.getInstance("PBKDF2withHmacSHA1").generateSecret(spec).getEncoded(), savedPin);
            }
            return false;
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }

    private SecretKey getSecretKey(String codeStr, String salt) throws InvalidKeySpecException {
        // Uses 10000 PBKDF2 iterations and a 256-bit key, which gives 32 encoded bytes.
        // checkPinCode repeats these parameters for its SHA1 retry, so the two must change
        // together.
        KeySpec spec = new PBEKeySpec(codeStr.toCharArray(), salt.getBytes(), 10000, KEY_LENGTH);
        return secretKeyFactory.generateSecret(spec);
    }

    public boolean isShouldLockScreen() {
        long lastActive = getLastActive();
        long currentTime = System.currentTimeMillis();
        // For example, last active at 1000000 ms and now 1400000 ms gives a lag of 400000, which
        // is above 300000, so the screen locks. A stored 0, whether unset or written by clearPin,
        // makes any current time lock.
        long lag = currentTime - lastActive;
        return (lag > LOCK_TIMEOUT);

    }

    public void showLockScreen(Context context) {
        Intent intent = new Intent(context, PinActivity.class);
        // NEW_TASK lets a context that is not an activity start it, and CLEAR_TASK removes the
        // existing activities so Back cannot return past the PIN screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void clearPin() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(PREFERENCE_KEY_PIN, "");
        // Resetting the activity time to 0 makes isShouldLockScreen report true at once.
        editor.putLong(PREFERENCE_KEY_LAST_ACTIVE, 0);
        editor.apply();
    }

    public long getLastActive() {
        return mSharedPref.getLong(PREFERENCE_KEY_LAST_ACTIVE, 0);
    }

    public void setLastActive() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putLong(PREFERENCE_KEY_LAST_ACTIVE, System.currentTimeMillis());
        editor.apply();
    }
}
