package okhttp3.internal.connection;

/**
 * Names shared by the device-info JSON, the attribution event and the stored values.
 */
public final class StoredValueNames {

    private StoredValueNames() {
    }

    /** The file the stored values live in. */
    public static final class File {
        public static final File INSTANCE = new File();

        private File() {
        }

        public String name() {
            return "game_values";
        }
    }

    /** Keys of stored values that the device-info JSON and the attribution event carry. */
    public static final class Keys {
        public static final Keys INSTANCE = new Keys();

        private Keys() {
        }

        public String userId() {
            return "user_id";
        }

        public String locale() {
            return "locale";
        }

        public String campaign() {
            return "campaign";
        }

        public String level() {
            return "level";
        }

        public String source() {
            return "source";
        }

        public String mediaSource() {
            return "media_source";
        }

        public String store() {
            return "store";
        }
    }
}
