package okhttp3.internal.connection;

/**
 * Names shared by the device-info JSON, the attribution event and the stored values.
 */
public final class f {

    private f() {
    }

    /** The file the stored values live in. */
    public static final class a {
        public static final a a = new a();

        private a() {
        }

        public String a() {
            return "game_values";
        }
    }

    /** Keys of stored values that the device-info JSON and the attribution event carry. */
    public static final class c {
        public static final c a = new c();

        private c() {
        }

        public String a() {
            return "user_id";
        }

        public String b() {
            return "locale";
        }

        public String c() {
            return "campaign";
        }

        public String d() {
            return "level";
        }

        public String e() {
            return "source";
        }

        public String f() {
            return "media_source";
        }

        public String g() {
            return "store";
        }
    }
}
