/*
 * Decodes a hex string into bytes and AES-decrypts them with a key made from the bytes of a fixed
 * text, then returns the result as a String.
 */
package app.ads;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class HexAesDecryptor {

    public static String keyText = "";
    public static byte[] keyBytes;

    public static String decrypt(String keyid) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        keyText = "MyActivity.class";
        keyBytes = keyText.getBytes();

        // Each pair of hex digits makes one byte, so "0aff" gives {10, -1}. An odd trailing digit
        // is dropped, and a non-hex pair throws NumberFormatException.
        int length = keyid.length();
        byte[] data = new byte[length / 2];
        for (int i = 0; i + 1 < length; i += 2) {
            data[i / 2] = (Integer.valueOf(keyid.substring(i, i + 2), 16)).byteValue();
        }

        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        // Plain "AES" leaves the mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(data);

        return new String(decrypted);
    }

}
