/*
 * Hosts the single-player game: onCreate picks the layout, shows a one-second loading state, then
 * loads the board and builds a SingleGame, from the saved JSON string if one exists. save writes
 * the game back under SAVED_GAME_NAME. showGameEnd closes the game, records stats and coins, and
 * shows the end dialog.
 */
package miridex.iqkaland.single_game;

import android.os.Bundle;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.SavedGame;
import miridex.iqkaland.game.Stat;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.graphics.GameEndDialog;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.sound.SoundType;

import org.json.JSONException;

public class SingleGameActivity extends GameActivity {

    public static final String SAVED_GAME_NAME = "single";

    private SingleGame singleGame;
    private GameEndDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(boardType == BoardType.FULL ? R.layout.activity_single_game_board : R.layout.activity_single_game);

        loadScreenData();

        // A full board in portrait stops here, so no board and no game are created in that
        // orientation.
        if (boardType == BoardType.FULL && !isLandscape())
            return;

        //Do a fake loading
        startWaiting(false);
        dragHelperLayout = findViewById(R.id.dragHelper);
        dragHelperLayout.setHandler(handler);

        //Load the board after the loading
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBoard();

                // A saved string that fails to parse falls back to a new game rather than leaving
                // singleGame null.
                if (savedGameString != null) {
                    try {
                        SavedGame savedGame = SavedGame.getSavedGame(savedGameString);
                        singleGame = new SingleGame(SingleGameActivity.this, gameBoard, savedGame);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        singleGame = new SingleGame(SingleGameActivity.this, gameBoard);
                    }
                } else {
                    singleGame = new SingleGame(SingleGameActivity.this, gameBoard);
                }

                // Runs only after singleGame is assigned, because the drag layout forwards its
                // events to the game's task view handler.
                dragHelperLayout.setDragHelperLayoutListener(singleGame.getTaskViewHandler());
                stopWaiting(true);
            }
        }, 1000);
    }

    @Override
    public void showGameEnd() {
        Stat stat = singleGame.getStat();
        // Clearing singleGame first makes any later save() return early, so the removed saved game
        // is not written back.
        singleGame = null;
        removeSavedGame();

        Settings.incrementCoinCount(this);
        Settings.addStats(this, GameConstants.GameType.SINGLE, stat, true);

        dialog = GameEndDialog.createSingle(SingleGameActivity.this);
        playSound(SoundType.WIN);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void save(int userPlace, int opponentField, boolean userRound) {
        if (singleGame == null)
            return;

        try {
            savedGamePrefs.edit().putString(SAVED_GAME_NAME, SavedGame.getSavedGameStr(singleGame, userPlace)).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected GameConstants.GameType getGameType() {
        return GameConstants.GameType.SINGLE;
    }

    @Override
    protected String getSavedGameName() {
        return SingleGameActivity.SAVED_GAME_NAME;
    }

}
