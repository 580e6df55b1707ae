package okhttp3.internal.connection;

import java.util.Locale;

/**
 * The default identity: the package an install is known by when its attribution names none.
 */
public final class w {
    public static final w a = new w();

    private w() {
    }

    /** The given name as given, in lower case. */
    public String a(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
