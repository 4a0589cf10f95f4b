/*
 * Renders a Maze grid and one token on a canvas, with no touch handling of its own. setMyMaze and
 * setType choose what onDraw paints, setPlace jumps the token to a cell and moveToPlace animates
 * it there, and each requests a redraw. The token is kept in float cell coordinates so it can be
 * drawn between cells during a move. A maze must be set before the first draw, because onDraw
 * reads its walls without a check.
 */
package miridex.iqkaland.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import miridex.iqkaland.graphics.fullscreen_tasks.Maze;
import miridex.iqkaland.graphics.fullscreen_tasks.MazeTask;

/**
 * Draws a Maze as square cells centred in the view and the token on its current cell: a carriage
 * on a path among trees (FOREST) or a ship on water among rocks (BOAT). The exit cells of the last
 * column are marked gold.
 */
public class MazeView extends View {

    /**
     * Opaque ARGB colours (alpha byte FF) for the cell kinds and the two token shapes.
     */
    private static final int FOREST_GROUND = 0xFFD9BF8C;
    private static final int FOREST_TREE = 0xFF43A047;
    private static final int WATER = 0xFF4FA3E0;
    private static final int ROCK = 0xFF8D8D8D;
    private static final int EXIT = 0xFFFFD54F;
    private static final int CARRIAGE = 0xFFB5452A;
    private static final int HULL = 0xFF6D4C41;

    private Maze maze;
    private MazeTask.MazeTaskType type;
    // the token's cell, fractional while it moves
    private float tokenX;
    private float tokenY;
    private Paint paint;
    private Path path;
    private RectF rect;

    public MazeView(Context context) {
        super(context);
        init();
    }

    public MazeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        path = new Path();
        rect = new RectF();
    }

    public void setMyMaze(Maze maze) {
        this.maze = maze;
        invalidate();
    }

    public void setType(MazeTask.MazeTaskType type) {
        this.type = type;
        invalidate();
    }

    /**
     * Jumps without animation; the Point is in cell units (column x, row y), not pixels.
     */
    public void setPlace(Point place) {
        tokenX = place.x;
        tokenY = place.y;
        invalidate();
    }

    /**
     * Slides the token from its cell to the given one in 400 ms, then runs endAction.
     */
    public void moveToPlace(Point place, final Runnable endAction) {
        // Endpoints are captured once, so every frame interpolates linearly from where the token
        // stood at the call, e.g. from (2,3) to (3,3) at fraction 0.5 gives (2.5,3).
        final float fromX = tokenX;
        final float fromY = tokenY;
        final float toX = place.x;
        final float toY = place.y;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                tokenX = fromX + (toX - fromX) * fraction;
                tokenY = fromY + (toY - fromY) * fraction;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // endAction must not be null; it also runs after a cancel, since onAnimationEnd
                // follows onAnimationCancel.
                endAction.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cell is the largest square that fits all WIDTH x HEIGHT cells: a 900x560 view gives
        // min(100, 80) = 80 px, and the 180 px of spare width is split evenly, so left = 90 and
        // top = 0.
        float cell = Math.min(getWidth() / (float) Maze.WIDTH, getHeight() / (float) Maze.HEIGHT);
        float left = (getWidth() - cell * Maze.WIDTH) / 2f;
        float top = (getHeight() - cell * Maze.HEIGHT) / 2f;
        // Any type other than FOREST, including null before setType, gets the BOAT look.
        boolean forest = type == MazeTask.MazeTaskType.FOREST;

        for (int y = 0; y < Maze.HEIGHT; y++) {
            for (int x = 0; x < Maze.WIDTH; x++) {
                float cellLeft = left + x * cell;
                float cellTop = top + y * cell;
                // Walls are tested before the exit colour, so only open cells of the last column
                // turn gold.
                paint.setColor(maze.isWall(x, y) ? (forest ? FOREST_TREE : ROCK)
                        : x == Maze.WIDTH - 1 ? EXIT
                        : forest ? FOREST_GROUND : WATER);
                canvas.drawRect(cellLeft, cellTop, cellLeft + cell, cellTop + cell, paint);
            }
        }

        // Adding 0.5 moves from the cell's top-left corner to its centre.
        float cx = left + (tokenX + 0.5f) * cell;
        float cy = top + (tokenY + 0.5f) * cell;
        if (forest) {
            // carriage: a box
            paint.setColor(CARRIAGE);
            rect.set(cx - cell * 0.35f, cy - cell * 0.3f, cx + cell * 0.35f, cy + cell * 0.3f);
            canvas.drawRoundRect(rect, cell * 0.08f, cell * 0.08f, paint);
        } else {
            // ship: a hull
            paint.setColor(HULL);
            path.reset();
            // A trapezoid 0.8 cell wide on top and 0.5 cell at the keel, so the ship stays inside
            // one cell.
            path.moveTo(cx - cell * 0.4f, cy - cell * 0.2f);
            path.lineTo(cx + cell * 0.4f, cy - cell * 0.2f);
            path.lineTo(cx + cell * 0.25f, cy + cell * 0.25f);
            path.lineTo(cx - cell * 0.25f, cy + cell * 0.25f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
