/*
 * A message class with a shared default instance, registered in a static block. dynamicMethod
 * answers numbered requests for the default, new instances, a builder, schema info and a lazily
 * built parser. Presence of optional fields is tracked as bits in bitField0_: setName sets bit 1,
 * and the has methods test bits 2, 4 and 8.
 */
package unnamed;

public final class SettingsMessage3 extends BaseHost {
    private static volatile MessageParser PARSER;
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    private boolean active_;
    private int bitField0_;
    private boolean enabled_;
    private int reserved_;
    private String name_ = "";

    static {
        BaseHost.registerDefaultInstance(SettingsMessage3.class, DEFAULT_INSTANCE);
    }

    public final void setName(String name) {
        // Null is rejected with a NullPointerException before the presence bit is set.
        name.getClass();
        this.bitField0_ |= 1;
        this.name_ = name;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted down by one. Method 1 returns the byte 1, 3 schema info, 4 a new
        // instance, 5 a builder, 6 the default and 7 the parser; any other code, 2 included,
        // reaches throw null and fails with NullPointerException.
        switch (method - 1) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            }
            case 3 -> {
                return new SettingsMessage3();
            }
            case 4 -> {
                return new SettingsMessage3Builder(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                // Double-checked locking: the volatile PARSER is read again inside the lock, so
                // two threads never install different parsers.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InstanceParser(DEFAULT_INSTANCE);
                            SettingsMessage3.PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            default -> {
            }
        }

        throw null;
    }

    public final String getName() {
        return this.name_;
    }

    /**
     * A bitField0_ of 5 makes this false and hasLimit true.
     */
    public final boolean hasDescription() {
        boolean result;
        int bits = this.bitField0_;

        boolean present = true;
        if ((bits & 2) != 0) {
            result = present;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasLimit() {
        boolean result;
        int bits = this.bitField0_;

        boolean present = true;
        if ((bits & 4) != 0) {
            result = present;
        } else {
            result = false;
        }

        return result;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean hasTimeout() {
        boolean result;
        int bits = this.bitField0_;

        boolean present = true;
        if ((bits & 8) != 0) {
            result = present;
        } else {
            result = false;
        }

        return result;
    }

    public final int getCount() {
        return this.reserved_;
    }
}
