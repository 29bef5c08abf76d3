package app.strings;

import java.io.UnsupportedEncodingException;

import app.crypto.lib.core.cipher.ByteCipher;
import app.common.lib.core.support.util.codec.JsonUtils;

public final class StringDecoder {
    public static final ByteCipher cipher = new ByteCipher();

    public static String decode(String obfuscated) {
        try {
            return new String(ByteCipher.decrypt(JsonUtils.decodeBase64(obfuscated, 2), "zmolqpak"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(ByteCipher.decrypt(JsonUtils.decodeBase64(obfuscated, 2), "zmolqpak"));
        }
    }
}
