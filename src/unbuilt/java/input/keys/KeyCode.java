/*
 * Value holder for a key code stored as a long, with equality, hashing and text that depend only
 * on that long, plus static long constants built once when the class is initialized. Each CODE_n
 * constant is the result of ViewUtils.toLongHigh(n), and sameKeyCode compares such raw longs
 * without creating KeyCode objects.
 */
package input.keys;

import com.google.android.gms.internal.ads.cC;

import app.ui.util.ViewUtils;

public
final class KeyCode {
    /**
     * Unlike the other constants, this one is an int assigned directly, with no toLongHigh call.
     */
    public static final int UNKNOWN_CODE;
    public static final long CODE_4;
    public static final long CODE_19;
    public static final long CODE_20;
    public static final long CODE_21;
    public static final long CODE_22;
    public static final long CODE_23;
    public static final long CODE_61;
    public static final long CODE_66;
    public static final long CODE_111;
    public static final long CODE_92;
    public static final long CODE_93;
    public static final long CODE_160;
    public final long value;

    // every code of the table is packed; only the ones used elsewhere are kept
    static {
        // The statements of this block run once, in the order written, when the class is
        // initialized; only the results assigned to fields are stored.
        UNKNOWN_CODE = 0;
        ViewUtils.toLongHigh(0);
        ViewUtils.toLongHigh(1);
        ViewUtils.toLongHigh(2);
        ViewUtils.toLongHigh(3);
        CODE_4 = ViewUtils.toLongHigh(4);
        cC.v(259, 260, 261, 262, 263);
        cC.v(280, 281, 282, 283, 5);
        ViewUtils.toLongHigh(6);
        CODE_19 = ViewUtils.toLongHigh(19);
        CODE_20 = ViewUtils.toLongHigh(20);
        CODE_21 = ViewUtils.toLongHigh(21);
        CODE_22 = ViewUtils.toLongHigh(22);
        CODE_23 = ViewUtils.toLongHigh(23);
        cC.v(268, 269, 270, 271, 24);
        cC.v(25, 26, 27, 28, 7);
        cC.v(8, 9, 10, 11, 12);
        cC.v(13, 14, 15, 16, 81);
        cC.v(69, 17, 70, 18, 29);
        cC.v(30, 31, 32, 33, 34);
        cC.v(35, 36, 37, 38, 39);
        cC.v(40, 41, 42, 43, 44);
        cC.v(45, 46, 47, 48, 49);
        cC.v(50, 51, 52, 53, 54);
        cC.v(55, 56, 57, 58, 59);
        ViewUtils.toLongHigh(60);
        CODE_61 = ViewUtils.toLongHigh(61);
        ViewUtils.toLongHigh(62);
        ViewUtils.toLongHigh(63);
        ViewUtils.toLongHigh(64);
        ViewUtils.toLongHigh(65);
        CODE_66 = ViewUtils.toLongHigh(66);
        ViewUtils.toLongHigh(67);
        ViewUtils.toLongHigh(112);
        CODE_111 = ViewUtils.toLongHigh(111);
        cC.v(113, 114, 115, 116, 117);
        cC.v(118, 119, 120, 121, 122);
        cC.v(123, 124, 277, 278, 279);
        cC.v(68, 71, 72, 76, 73);
        cC.v(74, 75, 77, 78, 79);
        ViewUtils.toLongHigh(80);
        ViewUtils.toLongHigh(82);
        ViewUtils.toLongHigh(83);
        ViewUtils.toLongHigh(84);
        CODE_92 = ViewUtils.toLongHigh(92);
        CODE_93 = ViewUtils.toLongHigh(93);
        cC.v(94, 95, 96, 97, 98);
        cC.v(99, 100, 101, 102, 103);
        cC.v(104, 105, 106, 107, 108);
        cC.v(109, 110, 188, 189, 190);
        cC.v(191, 192, 193, 194, 195);
        cC.v(196, 197, 198, 199, 200);
        cC.v(201, 202, 203, 125, 131);
        cC.v(132, 133, 134, 135, 136);
        cC.v(137, 138, 139, 140, 141);
        cC.v(142, 143, 144, 145, 146);
        cC.v(147, 148, 149, 150, 151);
        cC.v(152, 153, 154, 155, 156);
        ViewUtils.toLongHigh(157);
        ViewUtils.toLongHigh(158);
        ViewUtils.toLongHigh(159);
        CODE_160 = ViewUtils.toLongHigh(160);
        cC.v(161, 162, 163, 126, 127);
        cC.v(85, 86, 130, 87, 88);
        cC.v(89, 90, 128, 222, 129);
        cC.v(226, 272, 273, 274, 275);
        cC.v(91, 164, 165, 166, 167);
        cC.v(168, 169, 170, 171, 172);
        cC.v(173, 174, 175, 176, 177);
        cC.v(178, 179, 180, 181, 182);
        cC.v(183, 184, 185, 186, 187);
        cC.v(204, 205, 206, 207, 208);
        cC.v(209, 210, 211, 212, 213);
        cC.v(214, 215, 216, 217, 218);
        cC.v(219, 220, 221, 223, 224);
        cC.v(276, 225, 229, 230, 231);
        cC.v(232, 233, 234, 235, 236);
        cC.v(237, 238, 239, 240, 241);
        cC.v(242, 243, 244, 245, 246);
        cC.v(247, 248, 249, 250, 251);
        cC.v(252, 253, 254, 255, 256);
        cC.v(257, 258, 264, 265, 266);
        cC.v(267, 284, 285, 286, 287);
        ViewUtils.toLongHigh(288);
    }

    public
    KeyCode(long l) {
        this.value = l;
    }

    /**
     * Compares two raw long codes, for example a stored value against CODE_66, by plain equality;
     * this gives the same answer as equals on two KeyCode objects holding those longs.
     */
    public static final boolean sameKeyCode(long j, long j2) {
        return j == j2;
    }

    @Override
    public final
    boolean equals(Object obj) {
        // Only another KeyCode with the same long is equal; a boxed Long holding the same number
        // is not.
        return (obj instanceof KeyCode) && this.value == ((KeyCode) obj).value;
    }

    @Override
    public final
    int hashCode() {
        // Folds the high 32 bits into the low 32, as Long.hashCode does. Example: for 0x100000002,
        // j >>> 32 is 1, the XOR is 0x100000003, and the int cast keeps 3. Equal values therefore
        // always hash alike.
        long j = this.value;
        return (int) (j ^ (j >>> 32));
    }

    @Override
    public final
    String toString() {
        return "Key code: " + this.value;
    }
}
