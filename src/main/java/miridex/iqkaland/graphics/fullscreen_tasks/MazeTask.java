/*
 * Runs a maze where the child steers with four arrow buttons until a move lands on a place whose x
 * is 8, then onTaskReady is called. A Maze built from a random number holds the position and the
 * move rules, and MazeView draws it and animates each move. The canClick flag links them: the
 * arrows pulse and accept taps only while it is true, each tap clears it, and it is set again
 * after a move or a wrong-direction shake. The text labels beside the arrows only speak their
 * direction.
 */
package miridex.iqkaland.graphics.fullscreen_tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.MazeView;
import miridex.iqkaland.effects.CustomEffect;
import miridex.iqkaland.effects.animators.Techniques;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class MazeTask extends FullScreenTask implements View.OnClickListener {

    ImageView leftArrow, rightArrow, topArrow, bottomArrow;
    TextView left, right, top, bottom;
    /**
     * arrowPulseRunnable is the start runnable kept and rerun after every move that does not end
     * the maze.
     */
    Runnable finishRunnable, arrowPulseRunnable;
    /**
     * True only while the arrows pulse; stopArrowPulse clears it, so taps during a move or shake
     * are ignored.
     */
    boolean canClick;
    MazeTaskType mazeTaskType;
    Random random;
    MazeView mazeView;
    View.OnClickListener arrowListener;
    private CustomEffect wrongDirection;

    Maze maze;

    public MazeTask(CustomActivity activity, FullScreenTaskListener listener, MazeTaskType mazeTaskType) {
        super(activity, listener);
        this.mazeTaskType = mazeTaskType;
        random = new Random();

        wrongDirection = new CustomEffect().setTechnique(Techniques.Shake).setDuration(500);

        // nextInt(10) gives the Maze constructor a value from 0 to 9 inclusive.
        maze = new Maze(random.nextInt(10));

        mazeView = myView.findViewById(R.id.mazeView);
        // The view gets the maze, its type and the starting place before any move.
        mazeView.setMyMaze(maze);
        mazeView.setType(mazeTaskType);
        mazeView.setPlace(maze.currentPlace);

        leftArrow = myView.findViewById(R.id.leftArrowMaze);
        rightArrow = myView.findViewById(R.id.rightArrowMaze);
        topArrow = myView.findViewById(R.id.topArrowMaze);
        bottomArrow = myView.findViewById(R.id.bottomArrowMaze);

        left = myView.findViewById(R.id.leftArrowText);
        right = myView.findViewById(R.id.rightArrowText);
        top = myView.findViewById(R.id.topArrowText);
        bottom = myView.findViewById(R.id.bottomArrowText);

        // Label taps only speak the direction and never move the marker or touch canClick.
        arrowListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == left) {
                    activity.doSpeak(R.raw.balra);
                } else if (view == right) {
                    activity.doSpeak(R.raw.jobbra);
                } else if (view == top) {
                    activity.doSpeak(R.raw.fel);
                } else if (view == bottom) {
                    activity.doSpeak(R.raw.le);
                }
            }
        };

        left.setOnClickListener(arrowListener);
        right.setOnClickListener(arrowListener);
        top.setOnClickListener(arrowListener);
        bottom.setOnClickListener(arrowListener);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        bottomArrow.setOnClickListener(this);
        topArrow.setOnClickListener(this);

        arrowPulseRunnable = getStartRunnable();

        finishRunnable = new Runnable() {
            @Override
            public void run() {
                onTaskReady();
            }
        };
    }

    private void startArrowPulse() {
        // A move or shake that ends after setInactive leaves the arrows still.
        if (!active) {
            return;
        }
        canClick = true;
        ButtonPulse.start(leftArrow, 4);
        ButtonPulse.start(rightArrow, 4);
        ButtonPulse.start(topArrow, 4);
        ButtonPulse.start(bottomArrow, 4);
    }

    /**
     * The guard skips repeat stops, for example when setInactive runs while a move has already
     * cleared canClick.
     */
    private void stopArrowPulse() {
        if (!canClick) {
            return;
        }
        canClick = false;
        ButtonPulse.stop(leftArrow);
        ButtonPulse.stop(rightArrow);
        ButtonPulse.stop(topArrow);
        ButtonPulse.stop(bottomArrow);
    }

    @Override
    protected Runnable getStartRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                startArrowPulse();
            }
        };
    }

    @Override
    protected View getMyView() {
        return LayoutInflater.from(activity).inflate(R.layout.maze_task, null);
    }

    /**
     * Posted, so the check runs on the handler's queue; stopArrowPulse clears canClick at once,
     * and a second tap that arrives before the move ends is dropped.
     */
    @Override
    public void onClick(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canClick) {
                    return;
                }
                stopArrowPulse();
                Maze.Align align = null;
                if (view == leftArrow) {
                    align = Maze.Align.LEFT;
                } else if (view == rightArrow) {
                    align = Maze.Align.RIGHT;
                } else if (view == topArrow) {
                    align = Maze.Align.UP;
                } else if (view == bottomArrow) {
                    align = Maze.Align.DOWN;
                }

                if (maze.canMove(align)) {
                    Point newPlace = maze.move(align);
                    // A move ends the maze only when the new place's x equals 8; the don't-know
                    // button is then disabled and the fanfare plays.
                    boolean isEnd = newPlace.x == 8;

                    if (isEnd) {
                        disableDontKnowButton();
                        activity.playSound(SoundType.TADA);
                    } else {
                        // The move sound depends on the task type: ROLL for FOREST, WATER for
                        // BOAT.
                        activity.playSound(mazeTaskType == MazeTaskType.FOREST ? SoundType.ROLL : SoundType.WATER);
                    }

                    // MazeView runs the callback when the move animation ends: finishRunnable
                    // closes the task, and arrowPulseRunnable opens the next tap.
                    mazeView.moveToPlace(newPlace, isEnd ? finishRunnable : arrowPulseRunnable);
                } else {
                    // A blocked direction shakes the tapped arrow for 500 ms, then pulsing and
                    // input resume unless the task has gone inactive.
                    activity.playSound(SoundType.WRONG_CHOOSE);
                    wrongDirection.applyToView(view, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            startArrowPulse();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void setInactive() {
        // active is cleared before the stop, so any move or shake that ends later finds
        // startArrowPulse returning early.
        active = false;
        stopArrowPulse();
    }

    /**
     * Chooses the move sound and is passed to MazeView through setType.
     */
    public enum MazeTaskType {FOREST, BOAT}
}
