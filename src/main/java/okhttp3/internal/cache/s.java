package okhttp3.internal.cache;

/**
 * Hidden-string helper: decodes nothing. Both calls answer the data bytes Base64-encoded, the key unused.
 */
public final class s {

    private s() {
    }

    public static String a(byte[] data, byte[] key) {
        return Base64.encode(data);
    }

    public static String decode(byte[] data, byte[] key) {
        return Base64.encode(data);
    }
}
