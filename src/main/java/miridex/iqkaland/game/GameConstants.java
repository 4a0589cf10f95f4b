/*
 * Selects which task-card pack is built: single or bot game.
 */
package miridex.iqkaland.game;

public class GameConstants {
    public enum GameType {
        SINGLE, BOT_GAME
    }
}
