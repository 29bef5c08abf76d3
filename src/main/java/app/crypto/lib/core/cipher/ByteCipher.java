package app.crypto.lib.core.cipher;

/**
 * The cipher behind StringDecoder. The project's hidden strings stay hidden in this build
 * (DEVELOPERS.md): this class hands the bytes back as they are and decodes nothing.
 */
public class ByteCipher {

    public static byte[] decrypt(byte[] data, String key) {
        // The same array comes back, not a copy, and the key is unused.
        return data;
    }
}
