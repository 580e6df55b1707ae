package okhttp3.internal.connection;

/**
 * Hidden-string helper: decodes nothing. It answers the data bytes Base64-encoded, the key unused.
 */
public final class A {

    private A() {
    }

    public static String a(byte[] data, byte[] key) {
        return okhttp3.internal.cache.Base64.encode(data);
    }
}
