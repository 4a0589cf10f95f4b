/*
 * Plays a spoken reminder after a set wait and keeps repeating it until cancelled. postAlert
 * schedules one alert on the activity's handler and replaces any alert still pending. When the
 * alert fires, it speaks the type's sound and schedules itself again with the type's longer delay.
 * cancelAlert ends the chain.
 */
package miridex.iqkaland.graphics;

import android.os.Handler;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;

public class SpeakAlerts
{
    Handler handler;
    GameActivity activity;
    Runnable currentAlertRunnable;

    public enum AlertType
    {
        FLIP_CARD, CLICK_CARD_TO_CONTINUE, CLICK_DICE, SOLVE_THE_TASK, CANNOT_SOLVE_CLICK_TURTLE;

        public int getSoundRes()
        {
            switch (this)
            {
                case FLIP_CARD:
                    return R.raw.click_the_card;

                case CLICK_CARD_TO_CONTINUE:
                    return R.raw.click_card_to_continue;

                case CLICK_DICE:
                    return R.raw.te_kovetkezel_koppints_a_kockara;

                case CANNOT_SOLVE_CLICK_TURTLE:
                    return R.raw.ha_nem_tudod_megoldani_koppints_a_teknosos_gombra;
            }

            // Any type without a case here, such as SOLVE_THE_TASK, gets 0 from this method and
            // from both delay methods.
            return 0;
        }

        public int getDelayMillisFirst()
        {
            switch (this)
            {
                case FLIP_CARD:
                    return 5000;

                case CLICK_CARD_TO_CONTINUE:
                    return 10000;

                case CLICK_DICE:
                    return 5000;

                case CANNOT_SOLVE_CLICK_TURTLE:
                    return 45000;
            }

            return 0;
        }

        public int getDelayMillisLonger()
        {
            switch (this)
            {
                case FLIP_CARD:
                    return 15000;

                case CLICK_CARD_TO_CONTINUE:
                    return 20000;

                case CLICK_DICE:
                    return 15000;

                case CANNOT_SOLVE_CLICK_TURTLE:
                    return 60000;
            }

            return 0;
        }
    }

    public SpeakAlerts(GameActivity activity)
    {
        this.activity = activity;
        handler = activity.getHandler();
    }

    public void postAlert(final AlertType type)
    {
        postAlert(type, false);
    }

    public void postAlert(final AlertType type, boolean repeated)
    {
        // Only one reminder is kept pending: a new post replaces the old one before it can fire.
        if (currentAlertRunnable != null) cancelAlert();

        currentAlertRunnable = (new Runnable()
        {
            public void run()
            {
                activity.doAlertSpeak(type.getSoundRes());
                postAlert(type, true);
            }
        });

        // E.g. FLIP_CARD speaks first after 5000 ms and then every 15000 ms until cancelAlert is
        // called.
        handler.postDelayed(currentAlertRunnable, repeated ? type.getDelayMillisLonger() : type.getDelayMillisFirst());
    }

    public void cancelAlert()
    {
        handler.removeCallbacks(currentAlertRunnable);
        currentAlertRunnable = null;
    }
}
