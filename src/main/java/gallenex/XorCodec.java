package gallenex;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class XorCodec {

    /**
     * XOR decode a Base64 string with the default key.
     */
    public static String decode(String data) {
        XorCodec crypt =  new XorCodec();
        return crypt.decode(data, "UTF-8");
    }

    /**
     * XOR decode a Base64 string with a secret key.
     */
    public String decode(String str, String key) {
        try {
            return new String(xor(Base64.decode(str, Base64.NO_WRAP),key), "UTF-8");

        } catch (UnsupportedEncodingException er) {
            return new String(xor(Base64.decode(str, Base64.NO_WRAP),key));
        }
    }

    /**
     * XORs the data in place with the repeating key.
     *
     * @param data    Source data
     * @param key     Secret key
     * @return        The same array, decoded.
     */
    private static byte[] xor(byte[] data, String key) {

        int key_length = key.length();
        int data_length = data.length;

        for (int i = 0, k = 0; i < data_length; i++, k++) {

            if (k >= key_length) {
                k = 0;
            }

            data[i] = (byte) (
                    data[i] ^ key.charAt(k));
        }

        return data;
    }
}
