/*
 * Hashes a string with MD5 and returns the 16 digest bytes as 32 lowercase hex characters.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as hex, used as a cache file name.
 */
public class Md5Tool {
    public static String hashKey(String key) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking gives the byte's unsigned value from 0 to 255, so byte -1 prints as ff
                // and byte 5 as 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the key's hashCode in decimal is returned instead, which is
            // shorter and not hex.
            return String.valueOf(key.hashCode());
        }
    }
}
