/*
 * Counters for tasks tried, tasks done well, and steps taken. Game updates them during play,
 * SavedGame reads them when saving, and set restores them from a loaded save.
 */
package miridex.iqkaland.game;

/**
 * Variables representing current game info
 */
public class Stat {
    private int taskCount, wellDoneTaskCount, stepCount;

    /**
     * Copies only the three counters from the loaded save.
     */
    public void set(SavedGame savedGame) {
        this.taskCount = savedGame.taskCount;
        this.wellDoneTaskCount = savedGame.wellDoneTaskCount;
        this.stepCount = savedGame.stepCount;
    }

    /**
     * Set stat to zero
     */
    public Stat() {
        taskCount = wellDoneTaskCount = stepCount = 0;
    }

    public void incrementStepCount() {
        stepCount++;
    }

    /**
     * Game calls this for THROW_AGAIN so that the step added by the bonus throw cancels out.
     */
    public void decrementStepCount() {
        stepCount--;
    }

    public void incrementWellDoneTaskCount() {
        wellDoneTaskCount++;
    }

    public void incrementTaskCount() {
        taskCount++;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getWellDoneTaskCount() {
        return wellDoneTaskCount;
    }

    public void setWellDoneTaskCount(int wellDoneTaskCount) {
        this.wellDoneTaskCount = wellDoneTaskCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
