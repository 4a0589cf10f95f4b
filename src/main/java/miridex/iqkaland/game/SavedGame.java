/*
 * Saves game progress to a compact JSON string and reads it back. To write, getSavedGameStr copies
 * data from a SingleGame or a BotGame: the positions, the pending card index, the Stat counters,
 * stayOut, and the indexes of the remaining deck in order. To read, getSavedGame parses every key
 * back into the public fields. The caller can then restore counters with Stat.set and rebuild the
 * deck with getTaskCardList.
 */
package miridex.iqkaland.game;

import java.util.ArrayList;

import miridex.iqkaland.bot_game.BotGame;
import miridex.iqkaland.game.task_card.TaskCard;
import miridex.iqkaland.single_game.SingleGame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedGame {
    /**
     * Short JSON keys. Renaming any key makes strings saved earlier fail to load.
     */
    private static final String USER_PLACE = "up",
    BOT_PLACE = "bp",
    STAY_OUT = "so",
    CURRENT_TASK_INDEX = "cti",
    STEP_COUNT = "sc",
    TASK_COUNT = "tc",
    WELL_DONE_TASK_COUNT = "wdtc",
    TASK_CARD_ARRAY = "tca",
    USER_ROUND = "ur";

    /**
     * Every key is required: getInt or getBoolean throws JSONException when a key is missing or
     * has the wrong type, so the whole load fails.
     */
    public static SavedGame getSavedGame(String playStr) throws JSONException {
            JSONObject json = new JSONObject(playStr);
            return new SavedGame().
                    setBotPlace(json.getInt(BOT_PLACE)).
                    setUserPlace(json.getInt(USER_PLACE)).
                    setCurrentTask(json.getInt(CURRENT_TASK_INDEX)).
                    setStepCount(json.getInt(STEP_COUNT)).
                    setStayOut(json.getBoolean(STAY_OUT)).
                    setTaskCount(json.getInt(TASK_COUNT)).
                    setWellDoneTaskCount(json.getInt(WELL_DONE_TASK_COUNT)).
                    setUserRound(json.getBoolean(USER_ROUND)).
                    setCardList(SavedGame.getCardList(json));
    }

    /**
     * Reads the card indexes in array order, so the deck is restored with its drawing order
     * intact.
     */
    private static ArrayList<Integer> getCardList(JSONObject json) throws JSONException {
        ArrayList<Integer> list = new ArrayList<>();
        JSONArray arr = json.getJSONArray(TASK_CARD_ARRAY);
        for (int i = 0, l = arr.length(); i < l; i++)
            list.add(arr.getInt(i));
        return list;
    }

    public int taskCount;
    public int wellDoneTaskCount;
    /**
     * -1 when no card was pending.
     */
    public int currentTask;
    public int stepCount;
    /**
     * Single games always store -1 here.
     */
    public int botPlace;
    public int userPlace;
    private ArrayList<Integer> cardList;
    public boolean stayOut;
    public boolean userRound;

    /**
     * Private constructor
     */
    private SavedGame() {}

    /**
     * A single-game save always gives the turn to the user and has no bot position.
     */
    private SavedGame(SingleGame singleGame, int placeToSave) {
        userRound = true;
        userPlace = placeToSave;
        botPlace = -1;
        loadCommon(singleGame);
    }

    private SavedGame(BotGame botGame, int userPlaceToSave, int botPlaceToSave, boolean userRound) {
        this.userRound = userRound;
        userPlace = userPlaceToSave;
        botPlace = botPlaceToSave;
        loadCommon(botGame);
    }

    /**
     * Reads stayOut straight from the protected field, since both classes share a package.
     * getTaskCards must not be null here.
     */
    private void loadCommon(Game game) {
        currentTask = game.getCurrentTaskCardIndex();
        Stat stat = game.getStat();
        stepCount = stat.getStepCount();
        taskCount = stat.getTaskCount();
        stayOut = game.stayOut;
        wellDoneTaskCount = stat.getWellDoneTaskCount();
        cardList = new ArrayList<>();
        for (TaskCard t : game.getTaskCards())
            cardList.add(t.index);
    }

    private String getString() throws JSONException {
        return new JSONObject().
                put(USER_PLACE, userPlace).
                put(BOT_PLACE, botPlace).
                put(STAY_OUT, stayOut).
                put(CURRENT_TASK_INDEX, currentTask).
                put(STEP_COUNT, stepCount).
                put(TASK_COUNT, taskCount).
                put(WELL_DONE_TASK_COUNT, wellDoneTaskCount).
                put(USER_ROUND, userRound).
                put(TASK_CARD_ARRAY, getCardListAsArray(cardList)).toString();
    }

    private SavedGame setStayOut(boolean stayOut) {
        this.stayOut = stayOut;
        return this;
    }

    public static String getSavedGameStr(SingleGame game, int userPlaceToSave)
            throws JSONException {
        return new SavedGame(game, userPlaceToSave).getString();
    }

    public static String getSavedGameStr(BotGame game, int userPlaceToSave, int botPlaceToSave,
                                         boolean isUserRound) throws JSONException {
        return new SavedGame(game, userPlaceToSave, botPlaceToSave, isUserRound).getString();
    }

    private JSONArray getCardListAsArray(ArrayList<Integer> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i : list)
            jsonArray.put(i);
        return jsonArray;
    }

    /**
     * The type decides which pack each index is built from, so it must match the mode the game was
     * saved in.
     */
    public ArrayList<TaskCard> getTaskCardList(GameConstants.GameType type) {
        ArrayList<TaskCard> list = new ArrayList<>();
        for (Integer i : cardList)
            list.add(TaskCard.create(i, type));
        return list;
    }

    private SavedGame setUserPlace(int userPlace) {
        this.userPlace = userPlace;
        return this;
    }

    private SavedGame setBotPlace(int botPlace) {
        this.botPlace = botPlace;
        return this;
    }

    private SavedGame setCurrentTask(int currentTask) {
        this.currentTask = currentTask;
        return this;
    }

    private SavedGame setStepCount(int stepCount) {
        this.stepCount = stepCount;
        return this;
    }

    private SavedGame setTaskCount(int taskCount) {
        this.taskCount = taskCount;
        return this;
    }

    private SavedGame setWellDoneTaskCount(int wellDoneTaskCount) {
        this.wellDoneTaskCount = wellDoneTaskCount;
        return this;
    }

    private SavedGame setCardList(ArrayList<Integer> cardList) {
        this.cardList = cardList;
        return this;
    }

    private SavedGame setUserRound(boolean userRound) {
        this.userRound = userRound;
        return this;
    }
}
