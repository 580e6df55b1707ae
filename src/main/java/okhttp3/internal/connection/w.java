package okhttp3.internal.connection;

import java.util.Locale;

/**
 * The default identity: the package an install is known by when its attribution names none.
 */
public final class w {
    public static final w a = new w();

    private static final String ORGANIC = "organic";

    private w() {
    }

    /** The given name in lower case, or "organic" when it is blank. */
    public String a(String name) {
        String identity = name.trim().toLowerCase(Locale.ROOT);
        return identity.isEmpty() ? ORGANIC : identity;
    }
}
