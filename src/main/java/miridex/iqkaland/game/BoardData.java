/*
 * Per-field lookup tables for a board of FIELD_COUNT fields, numbered 0 to 53. Both arrays are
 * indexed by field number, and the trailing comment on each entry gives that index. PULL_CARD
 * holds one flag per field. STONE_COLORS gives each field a StoneColor, and getColorRes maps that
 * color to an Android color resource.
 */
package miridex.iqkaland.game;

import miridex.iqkaland.R;

public class BoardData {
    /**
     * Both PULL_CARD and STONE_COLORS hold exactly 54 entries, so any valid field number lies
     * between 0 and FIELD_COUNT - 1. If a field is added or removed, all three must change
     * together.
     */
    public static final int FIELD_COUNT = 54;

    /**
     * Indexed by field number: 23 of the 54 entries are true. The first field (0) and the last
     * field (53) are both false.
     */
    public static final boolean PULL_CARD[] = new boolean[] {
        false, // 0
        false, // 1
        true, // 2
        true, // 3
        false, // 4
        true, // 5
        false, // 6
        true, // 7
        true, // 8
        false, // 9
        false, // 10
        true, // 11
        false, // 12
        false, // 13
        false, // 14
        true, // 15
        true, // 16
        true, // 17
        false, // 18
        false, // 19
        false, // 20
        false, // 21
        true, // 22
        false, // 23
        true, // 24
        false, // 25
        false, // 26
        true, // 27
        true, // 28
        false, // 29
        false, // 30
        false, // 31
        true, // 32
        true, // 33
        false, // 34
        false, // 35
        true, // 36
        false, // 37
        false, // 38
        false, // 39
        true, // 40
        false, // 41
        true, // 42
        true, // 43
        false, // 44
        false, // 45
        true, // 46
        true, // 47
        true, // 48
        false, // 49
        false, // 50
        true, // 51
        false, // 52
        false, // 53
    };

    /**
     * Six colors for board fields. The order of the constants does not matter to the shown code,
     * because getColorRes switches on each constant by name.
     */
    public enum StoneColor {
        DARK_GREEN, LIGHT_GREEN, YELLOW, ORANGE, PINK, BROWN;

        /**
         * Get color resource of board color
         * @return Color resource
         */
        public int getColorRes() {
            // Every constant has its own case, so the default branch returning 0 is reached only
            // if a constant is added without a matching case.
            switch (this) {
                case DARK_GREEN: return R.color.dark_green_stone_bg;
                case LIGHT_GREEN: return R.color.light_green_stone_bg;
                case YELLOW: return R.color.yellow_stone_bg;
                case ORANGE: return R.color.orange_stone_bg;
                case PINK: return R.color.pink_stone_bg;
                case BROWN: return R.color.brown_stone_bg;
                default: return 0;
            }
        }
    }

    /**
     * Indexed by field number, like PULL_CARD. DARK_GREEN appears only at the two ends, field 0
     * and field 53; the other fields use the remaining five colors.
     */
    public static final StoneColor[] STONE_COLORS = new StoneColor[] {
        StoneColor.DARK_GREEN, // 0
        StoneColor.LIGHT_GREEN, // 1
        StoneColor.YELLOW, // 2
        StoneColor.LIGHT_GREEN, // 3
        StoneColor.ORANGE, // 4
        StoneColor.ORANGE, // 5
        StoneColor.PINK, // 6
        StoneColor.LIGHT_GREEN, // 7
        StoneColor.ORANGE, // 8
        StoneColor.YELLOW, // 9
        StoneColor.YELLOW, // 10
        StoneColor.ORANGE, // 11
        StoneColor.PINK, // 12
        StoneColor.PINK, // 13
        StoneColor.BROWN, // 14
        StoneColor.ORANGE, // 15
        StoneColor.LIGHT_GREEN, // 16
        StoneColor.LIGHT_GREEN, // 17
        StoneColor.YELLOW, // 18
        StoneColor.PINK, // 19
        StoneColor.BROWN, // 20
        StoneColor.ORANGE, // 21
        StoneColor.LIGHT_GREEN, // 22
        StoneColor.YELLOW, // 23
        StoneColor.LIGHT_GREEN, // 24
        StoneColor.PINK, // 25
        StoneColor.ORANGE, // 26
        StoneColor.PINK, // 27
        StoneColor.PINK, // 28
        StoneColor.LIGHT_GREEN, // 29
        StoneColor.YELLOW, // 30
        StoneColor.BROWN, // 31
        StoneColor.BROWN, // 32
        StoneColor.PINK, // 33
        StoneColor.LIGHT_GREEN, // 34
        StoneColor.PINK, // 35
        StoneColor.YELLOW, // 36
        StoneColor.LIGHT_GREEN, // 37
        StoneColor.ORANGE, // 38
        StoneColor.ORANGE, // 39
        StoneColor.YELLOW, // 40
        StoneColor.BROWN, // 41
        StoneColor.ORANGE, // 42
        StoneColor.YELLOW, // 43
        StoneColor.PINK, // 44
        StoneColor.PINK, // 45
        StoneColor.LIGHT_GREEN, // 46
        StoneColor.ORANGE, // 47
        StoneColor.YELLOW, // 48
        StoneColor.LIGHT_GREEN, // 49
        StoneColor.LIGHT_GREEN, // 50
        StoneColor.BROWN, // 51
        StoneColor.BROWN, // 52
        StoneColor.DARK_GREEN, // 53
    };
}
