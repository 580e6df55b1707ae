/*
 * Holds thirty-four string constants and five int constants behind one shared instance, with one
 * getter for each value it exposes. Each string is computed once, when the class is initialised,
 * by s.decode, which Base64-encodes its first array and ignores the second, so every read returns
 * that same fixed value. Getter numbers often differ from the slot numbers they return, so match
 * callers by getter name, not by slot. FallbackStore reads statusFailed for both status fields of
 * its fallback result.
 */
package okhttp3.internal.cache;

import org.jetbrains.annotations.NotNull;

/**
 * The hidden strings, read when the class is loaded, plus a few int constants: the ok and failed request statuses among them.
 */
public final class HiddenValues {

    /**
     * INSTANCE is created before the string fields are set, but its constructor reads none of
     * them, so nothing sees an unset field.
     */
    @NotNull
    public static final HiddenValues INSTANCE = new HiddenValues();
    @NotNull
    private static final String STRING_SLOT_1 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_2 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_3 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_4 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_5 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_6 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_7 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_8 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_9 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_10 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_11 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_12 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_13 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_14 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_15 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_16 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_17 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_18 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_19 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_20 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_21 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_22 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_23 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_24 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_25 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_26 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_27 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_28 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_29 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_30 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_31 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_32 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_33 = s.decode(new byte[]{}, new byte[]{});
    @NotNull
    private static final String STRING_SLOT_34 = s.decode(new byte[]{}, new byte[]{});
    /**
     * INT_SLOT_3 and INT_SLOT_4 repeat the values of INT_SLOT_1 and INT_SLOT_2 but are separate
     * constants, read through getIntSlot3 and getIntSlot4.
     */
    private static final int INT_SLOT_1 = 0x00000001;
    private static final int INT_SLOT_2 = 0x00000002;
    private static final int INT_SLOT_3 = 0x00000001;
    private static final int INT_SLOT_4 = 0x00000002;
    private static final int INT_SLOT_5 = 0x00000003;

    private HiddenValues() {
    }

    /**
     * getSlot23 returns STRING_SLOT_24, and getSlot24 below returns STRING_SLOT_23.
     */
    @NotNull
    public final String getSlot23() {
        return STRING_SLOT_24;
    }

    @NotNull
    public final String getSlot34() {
        return STRING_SLOT_34;
    }

    @NotNull
    public final String getSlot24() {
        return STRING_SLOT_23;
    }

    /**
     * getSlot17b returns STRING_SLOT_16, getSlot17 returns STRING_SLOT_15 and getSlot16 returns
     * STRING_SLOT_17.
     */
    @NotNull
    public final String getSlot17b() {
        return STRING_SLOT_16;
    }

    @NotNull
    public final String getSlot8() {
        return STRING_SLOT_8;
    }

    @NotNull
    public final String getSlot9() {
        return STRING_SLOT_9;
    }

    /**
     * getSlot33 returns STRING_SLOT_27, getSlot32 returns STRING_SLOT_33 and getSlot31 returns
     * STRING_SLOT_26.
     */
    @NotNull
    public final String getSlot33() {
        return STRING_SLOT_27;
    }

    @NotNull
    public final String getSlot32() {
        return STRING_SLOT_33;
    }

    @NotNull
    public final String getSlot31() {
        return STRING_SLOT_26;
    }

    @NotNull
    public final String getSlot29() {
        return STRING_SLOT_29;
    }

    /**
     * getSlot12 returns STRING_SLOT_6, and getSlot26 returns STRING_SLOT_7.
     */
    @NotNull
    public final String getSlot12() {
        return STRING_SLOT_6;
    }

    @NotNull
    public final String getSlot26() {
        return STRING_SLOT_7;
    }

    @NotNull
    public final String getSlot20() {
        return STRING_SLOT_21;
    }

    @NotNull
    public final String getSlot1() {
        return STRING_SLOT_1;
    }

    @NotNull
    public final String getSlot2() {
        return STRING_SLOT_2;
    }

    /**
     * getSlot3 returns STRING_SLOT_31, and getSlot4 returns STRING_SLOT_30.
     */
    @NotNull
    public final String getSlot3() {
        return STRING_SLOT_31;
    }

    @NotNull
    public final String getSlot4() {
        return STRING_SLOT_30;
    }

    public final int getIntSlot4() {
        return INT_SLOT_4;
    }

    public final int getIntSlot3() {
        return INT_SLOT_3;
    }

    @NotNull
    public final String getSlot10() {
        return STRING_SLOT_10;
    }

    @NotNull
    public final String getSlot25() {
        return STRING_SLOT_25;
    }

    /**
     * Answers 2; FallbackStore puts this value in both status fields of its CacheResult.
     */
    public final int getStatusFailed() {
        return INT_SLOT_2;
    }

    /**
     * Answers 1, the value kept in INT_SLOT_1.
     */
    public final int getStatusOk() {
        return INT_SLOT_1;
    }

    @NotNull
    public final String getSlot17() {
        return STRING_SLOT_15;
    }

    /**
     * getSlot14 returns STRING_SLOT_13, getSlot13 returns STRING_SLOT_12 and getSlot15 returns
     * STRING_SLOT_14.
     */
    @NotNull
    public final String getSlot14() {
        return STRING_SLOT_13;
    }

    @NotNull
    public final String getSlot13() {
        return STRING_SLOT_12;
    }

    @NotNull
    public final String getSlot19() {
        return STRING_SLOT_19;
    }

    @NotNull
    public final String getSlot11() {
        return STRING_SLOT_11;
    }

    @NotNull
    public final String getSlot18() {
        return STRING_SLOT_18;
    }

    @NotNull
    public final String getSlot15() {
        return STRING_SLOT_14;
    }

    /**
     * getSlot27 returns STRING_SLOT_32, and getSlot5 returns STRING_SLOT_3.
     */
    @NotNull
    public final String getSlot27() {
        return STRING_SLOT_32;
    }

    @NotNull
    public final String getSlot5() {
        return STRING_SLOT_3;
    }

    @NotNull
    public final String getSlot16() {
        return STRING_SLOT_17;
    }

    /**
     * Answers 3; this is the only getter for INT_SLOT_5.
     */
    public final int getIntSlot5() {
        return INT_SLOT_5;
    }

    @NotNull
    public final String getSlot28() {
        return STRING_SLOT_28;
    }

    /**
     * getSlot6 returns STRING_SLOT_4, getSlot7 returns STRING_SLOT_5 and getSlot21 returns
     * STRING_SLOT_20.
     */
    @NotNull
    public final String getSlot6() {
        return STRING_SLOT_4;
    }

    @NotNull
    public final String getSlot7() {
        return STRING_SLOT_5;
    }

    @NotNull
    public final String getSlot21() {
        return STRING_SLOT_20;
    }

    @NotNull
    public final String getSlot22() {
        return STRING_SLOT_22;
    }
}
