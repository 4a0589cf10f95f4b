package miridex.iqkaland.graphics.fullscreen_tasks;

import android.graphics.Point;

/**
 * Grid maze of WIDTH x HEIGHT cells built from one of ten fixed layouts. In a layout row '#' is a
 * wall, 'S' the start and every other cell is open; the one open cell of the last column
 * (x == 8) is the exit. Cells outside the grid count as walls.
 */
public class Maze {

    /**
     * WIDTH is the length of every layout string, HEIGHT the number of rows.
     */
    public static final int WIDTH = 9;
    public static final int HEIGHT = 7;

    /**
     * One row string per y, top to bottom; each string holds WIDTH cells, left to right.
     */
    private static final String[][] LAYOUTS = {
            // 0
            {".......##", "##.###.##", "S#.#.#.##", ".#.#.#.##", ".#.#.#...", ".#.#.#.##", "...#...##"},
            // 1
            {"...#...##", ".#.#.#.##", "S#...#.##", "######.##", ".....#...", ".###.#.##", "...#...##"},
            // 2
            {".......##", ".#####.##", "S#...#.##", "####.#.##", ".....#.##", ".#.###.##", ".#......."},
            // 3
            {"...#...##", ".###.#.##", ".....#...", ".#####.##", ".....#.##", "######.##", "S......##"},
            // 4
            {"S....#.##", "####.#.##", ".....#...", ".#####.##", ".......##", "######.##", ".......##"},
            // 5
            {".......##", "######.##", ".....#.##", ".###.#.##", "S#.#.#.##", "##.#.#.##", "........."},
            // 6
            {"...#...##", ".###.#.##", ".....#...", ".#####.##", ".#...#.##", "##.#.#.##", "S..#...##"},
            // 7
            {"...#.....", ".#.#.####", "S#.#...##", "##.###.##", ".#...#.##", ".###.#.##", ".......##"},
            // 8
            {"...#.....", ".#.###.##", "S#.#...##", "##.#.####", "...#...##", ".#####.##", ".......##"},
            // 9
            {".#.....##", ".#.###.##", ".....#...", "####.#.##", "S..#.#.##", "##.###.##", ".......##"},
    };

    public enum Align {LEFT, RIGHT, UP, DOWN}

    private final String[] rows;
    /**
     * move replaces this with a new Point.
     */
    public Point currentPlace;

    public Maze(int layoutIndex) {
        // layoutIndex must be 0..9. The rows are the static layout itself.
        rows = LAYOUTS[layoutIndex];
        for (int y = 0; y < HEIGHT; y++) {
            // Each layout has exactly one 'S'. With none, currentPlace would stay null.
            int x = rows[y].indexOf('S');
            if (x >= 0) {
                currentPlace = new Point(x, y);
            }
        }
    }

    public boolean isWall(int x, int y) {
        // The bounds are tested before charAt, so a step off the grid is a wall, not an exception.
        // Example: RIGHT from the exit at x = 8 gives x = 9, a wall.
        return x < 0 || y < 0 || x >= WIDTH || y >= HEIGHT || rows[y].charAt(x) == '#';
    }

    public boolean canMove(Align align) {
        Point next = getNext(align);
        return !isWall(next.x, next.y);
    }

    /**
     * Steps one cell in the given direction; the caller checks canMove first.
     */
    public Point move(Align align) {
        // Walls are not checked here.
        currentPlace = getNext(align);
        return currentPlace;
    }

    private Point getNext(Align align) {
        switch (align) {
            case LEFT: return new Point(currentPlace.x - 1, currentPlace.y);
            case RIGHT: return new Point(currentPlace.x + 1, currentPlace.y);
            case UP: return new Point(currentPlace.x, currentPlace.y - 1);
            // DOWN is the default.
            default: return new Point(currentPlace.x, currentPlace.y + 1);
        }
    }
}
