/*
 * Encodes strings to UTF-8 bytes with one shared charset; the protected constructor lets Util
 * extend it.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text encoding.
 */
public class TextEncoding {
    public static final Charset charset = StandardCharsets.UTF_8;

    protected TextEncoding() {
    }

    public static byte[] utf8Bytes(String text) {
        return text.getBytes(charset);
    }
}
