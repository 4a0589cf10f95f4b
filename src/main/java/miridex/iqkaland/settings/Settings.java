/*
 * Keeps the game's persistent data in one private SharedPreferences file named by SETTINGS:
 * cumulative game statistics, the coin balance, per-item bought flags and the chosen child picture
 * index. getFullStat reads every statistic into a FullStat snapshot through its chaining setters,
 * and addStats updates them once per finished game. Coin and picture helpers read or write single
 * keys, and the public key names let other code use the same file.
 */
package miridex.iqkaland.settings;

import android.content.Context;
import android.content.SharedPreferences;

import miridex.iqkaland.R;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.Stat;

public class Settings {

    public static final String SETTINGS = "settings";
    private static final String MAX_STEP = "max_step";
    private static final String MIN_STEP = "min_step";
    private static final String BOT_GAME_COUNT = "bot_game_count";
    private static final String GAME_COUNT = "game_count";
    private static final String WON_BOT_GAME_COUNT = "won_bot_game_count";
    private static final String STEP_COUNT_SUM = "step_count_sum";
    private static final String WELL_DONE_TASK_COUNT = "well_done_task_count";
    public static final String BOARD_MODE = "board_mode";
    private static final String TASK_COUNT = "task_count";
    public static final String READ_ALL = "read_all";
    public static final String SOUND = "sound";
    public static final String CHILD_IMAGE_INDEX = "cii";
    private static final String COIN_COUNT = "coin_count";
    public static final String BOUGHT = "bought";
    /**
     * Child pictures indexed by the stored CHILD_IMAGE_INDEX; getChildImageRes indexes this array
     * directly, so the stored index must lie between 0 and 14 or the lookup throws.
     */
    public static final int[] CHILD_IMAGE_RESOURCES = new int[]{
            R.drawable.child0,
            R.drawable.child1,
            R.drawable.child2,
            R.drawable.child3,
            R.drawable.child4,
            R.drawable.child5,
            R.drawable.child6,
            R.drawable.child7,
            R.drawable.child8,
            R.drawable.child9,
            R.drawable.child10,
            R.drawable.child11,
            R.drawable.child12,
            R.drawable.child13,
            R.drawable.child14
    };

    /**
     * Small variants in the same order as CHILD_IMAGE_RESOURCES, so one stored index selects a
     * matching large and small picture.
     */
    public static final int[] CHILD_SMALL_IMAGE_RESOURCES = new int[]{
            R.drawable.child0_small,
            R.drawable.child1_small,
            R.drawable.child2_small,
            R.drawable.child3_small,
            R.drawable.child4_small,
            R.drawable.child5_small,
            R.drawable.child6_small,
            R.drawable.child7_small,
            R.drawable.child8_small,
            R.drawable.child9_small,
            R.drawable.child10_small,
            R.drawable.child11_small,
            R.drawable.child12_small,
            R.drawable.child13_small,
            R.drawable.child14_small
    };

    /**
     * Snapshot of the stored statistics; the setters are package-private and return this so
     * getFullStat can build it in one chain, while other packages read the fields and derived
     * values.
     */
    public static class FullStat {

        public int minStep;

        public int maxStep;
        public int wonBotGameCount;
        public int botGameCount;
        public int gameCount;
        public int coinCount;
        int stepCount;
        int wellDoneTaskCount;
        int taskCount;

        public int getTaskPercent() {
            // Percentage of well-done tasks, rounded: 7 of 9 gives 7 / 9 * 100 = 77.8, returned as
            // 78; no tasks returns 0.
            if (taskCount == 0) {
                return 0;
            }
            return Math.round((float) wellDoneTaskCount / taskCount * 100);
        }

        public int getStepAverage() {
            // Average steps per game, rounded half up: 50 steps over 4 games gives 12.5, returned
            // as 13; zero steps returns 0 before dividing.
            if (stepCount == 0) {
                return 0;
            }
            return Math.round((float) stepCount / gameCount);
        }

        public int getSingleGameCount() {
            // Games that were not bot games, derived as the total minus bot games.
            return gameCount - botGameCount;
        }

        FullStat setCoinCount(int coinCount) {
            this.coinCount = coinCount;
            return this;
        }

        FullStat setGameCount(int gameCount) {
            this.gameCount = gameCount;
            return this;
        }

        FullStat setBotGameCount(int botGameCount) {
            this.botGameCount = botGameCount;
            return this;
        }

        FullStat setWonBotGameCount(int wonBotGameCount) {
            this.wonBotGameCount = wonBotGameCount;
            return this;
        }

        FullStat setStepCount(int stepCount) {
            this.stepCount = stepCount;
            return this;
        }

        FullStat setTaskCount(int taskCount) {
            this.taskCount = taskCount;
            return this;
        }

        FullStat setWellDoneTaskCount(int wellDoneTaskCount) {
            this.wellDoneTaskCount = wellDoneTaskCount;
            return this;
        }

        FullStat setMaxStep(int maxStep) {
            this.maxStep = maxStep;
            return this;
        }

        FullStat setMinStep(int minStep) {
            this.minStep = minStep;
            return this;
        }

    }

    public static FullStat getFullStat(Context context) {
        // Every method here goes through the application context, so any Context passed in reaches
        // the same preference file.
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(
                SETTINGS,
                Context.MODE_PRIVATE);
        // Each missing key reads as 0, including the minimum step count, so before any game both
        // step extremes report 0.
        return new FullStat()
                .setBotGameCount(settings.getInt(BOT_GAME_COUNT, 0))
                .setCoinCount(settings.getInt(COIN_COUNT, 0))
                .setGameCount(settings.getInt(GAME_COUNT, 0))
                .setMaxStep(settings.getInt(MAX_STEP, 0))
                .setMinStep(settings.getInt(MIN_STEP, 0))
                .setStepCount(settings.getInt(STEP_COUNT_SUM, 0))
                .setTaskCount(settings.getInt(TASK_COUNT, 0))
                .setWellDoneTaskCount(settings.getInt(WELL_DONE_TASK_COUNT, 0))
                .setWonBotGameCount(settings.getInt(WON_BOT_GAME_COUNT, 0));
    }

    public static void addStats(Context context, GameConstants.GameType gameType, Stat stat, boolean win) {
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // All changes are staged in one editor and applied at the end, so one game's updates are
        // written together.
        SharedPreferences.Editor editor = settings.edit();


        // Every game counts toward the total, and bot games and won bot games are counted on top,
        // which is what lets getSingleGameCount derive the rest by subtraction.
        incrementValue(1, GAME_COUNT, editor, settings);


        if (gameType == GameConstants.GameType.BOT_GAME) {
            incrementValue(1, BOT_GAME_COUNT, editor, settings);
            if (win) {
                incrementValue(1, WON_BOT_GAME_COUNT, editor, settings);

            }
        }
        int stepCount = stat.getStepCount();
        // Adds this game's steps to a running sum, which getStepAverage later divides by the game
        // count.
        incrementValue(stepCount, STEP_COUNT_SUM, editor, settings);

        incrementValue(stat.getTaskCount(), TASK_COUNT, editor, settings);
        incrementValue(stat.getWellDoneTaskCount(), WELL_DONE_TASK_COUNT, editor, settings);
        // Reads come from the stored values, not from the editor, which works here because each
        // key is staged at most once per call.
        int maxStep = settings.getInt(MAX_STEP, 0);
        if (stepCount > maxStep) {
            editor.putInt(MAX_STEP, stepCount);
        }
        // A missing minimum defaults to Integer.MAX_VALUE here, so the first game always sets it,
        // while getFullStat reports a missing minimum as 0.
        int minStep = settings.getInt(MIN_STEP, Integer.MAX_VALUE);
        if (stepCount < minStep) {
            editor.putInt(MIN_STEP, stepCount);
        }

        editor.apply();
    }

    private static void incrementValue(int increment, String key, SharedPreferences.Editor editor, SharedPreferences settings) {
        // Reads the stored value, treating a missing key as 0, and stages value plus increment;
        // nothing is written until the caller applies the editor.
        int value = settings.getInt(key, 0);
        editor.putInt(key, value + increment);
    }

    public static int getChildImageRes(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        int index = settings.getInt(CHILD_IMAGE_INDEX, 0);
        return CHILD_IMAGE_RESOURCES[index];
    }

    public static int getChildImageResSmall(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        int index = settings.getInt(CHILD_IMAGE_INDEX, 0);
        return CHILD_SMALL_IMAGE_RESOURCES[index];
    }

    public static void incrementCoinCount(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Adds exactly one coin to the value stored at call time and writes it back in the
        // background with apply.
        int coinCount = settings.getInt(COIN_COUNT, 0);
        settings.edit().putInt(COIN_COUNT, coinCount + 1).apply();
    }

    public static void onItemBought(Context context, int costITems, int index) {
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Deducts the cost from the coin balance and sets a flag keyed by BOUGHT followed by the
        // item index, for example "bought3" for index 3; commit writes both together
        // synchronously, unlike the apply calls elsewhere in this class.
        settings
                .edit()
                .putInt(COIN_COUNT, settings.getInt(COIN_COUNT, 0) - costITems)
                .putBoolean(BOUGHT + index, true)
                .commit();
    }

    public static int getCoinCount(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return settings.getInt(COIN_COUNT, 0);
    }
}
