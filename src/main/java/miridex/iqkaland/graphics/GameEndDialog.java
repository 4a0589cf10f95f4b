/*
 * Builds and shows the end-of-game screen inside the activity's gameEndLayout container, in one of
 * three forms: a single-player win, a win over the robot or a robot win. The constructor inflates
 * the layout, wires its images to one click handler and prepares three self-repeating idle
 * animations. show() attaches the view and fades the container in. Only after that fade does
 * onViewShown remove every other child of the surrounding layout, start the pulses and animations,
 * and schedule the spoken summary. Taps play sounds or repeat spoken lines chosen by the win
 * state.
 */
package miridex.iqkaland.graphics;

import android.os.Build;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;

public class GameEndDialog implements View.OnClickListener
{
    /**
     * userWon is not set by the constructor: the two winning factories set it afterwards, and it
     * stays false for a robot win; onClick and the spoken lines depend on it.
     */
    private boolean single, pivotSet, userWon;
    private final GameActivity activity;
    private final FrameLayout background;
    private final ConstraintLayout parent;
    private final TextView textView;
    private final ImageView backButton, childImg, helperImg, mainText, castle;
    private final ImageView princessHand, butterfly;
    private ImageView goldImg;
    private final View view;
    private final Handler handler;
    private final Random random;
    private final Runnable moveButterflyRunnable, movePrincessHandRunnable, moveChildRunnable;

    private GameEndDialog(GameActivity activity, boolean userWon, boolean singlePlay)
    {
        this.activity = activity;
        this.single = singlePlay;
        this.random = new Random();
        this.handler = activity.getHandler();
        this.background = activity.findViewById(R.id.gameEndLayout);
        this.parent = ((ConstraintLayout) background.getParent());

        final LayoutInflater inflater = LayoutInflater.from(activity);
        this.view = inflater.inflate(R.layout.game_end_dialog_single, null);

        this.childImg = view.findViewById(R.id.gameEndChildImg);
        this.textView = view.findViewById(R.id.gameEndText);
        this.mainText = view.findViewById(R.id.gratView);
        this.mainText.setOnClickListener(this);
        this.castle = view.findViewById(R.id.castle);
        this.helperImg = view.findViewById(R.id.gameEndHelp);
        this.princessHand = view.findViewById(R.id.hand);
        this.butterfly = view.findViewById(R.id.butterfly);
        // Only a winning dialog keeps the gold image and its listener. Otherwise the image is
        // hidden and goldImg stays null, so the gold branch in onClick and the gold pulse in
        // onViewShown never apply.
        if (userWon)
        {
            this.goldImg = view.findViewById(R.id.gold);
            this.goldImg.setOnClickListener(this);
        }
        else view.findViewById(R.id.gold).setVisibility(View.GONE);
        this.backButton = view.findViewById(R.id.gameEndBackButton);

        castle.setOnClickListener(this);
        textView.setOnClickListener(this);
        helperImg.setOnClickListener(this);
        childImg.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);

        this.moveButterflyRunnable = new Runnable()
        {
            public void run()
            {
                // The sway distance is a tenth of the butterfly's height, e.g. 120 pixels gives
                // 12, in a random direction on each axis. A zero result means the view is not laid
                // out yet, so the runnable retries after 500 ms.
                int dif = butterfly.getHeight() / 10;
                // CycleInterpolator(3) swings out and back three times over 4 s and ends at the
                // start position. The end action reruns this runnable, so the motion loops with a
                // new random direction each round.
                if (dif != 0) butterfly.animate()
                        .translationY(random.nextBoolean() ? dif : -dif)
                        .translationX(random.nextBoolean() ? -dif : dif)
                        .setInterpolator(new CycleInterpolator(3))
                        .setDuration(4000).withEndAction(this);
                else handler.postDelayed(this, 500);
            }
        };

        this.movePrincessHandRunnable = new Runnable()
        {
            public void run()
            {
                // The pivots depend on the hand's measured size, so the rotation waits and retries
                // every 500 ms until setPivots manages to set them.
                if (!pivotSet) setPivots();

                if (pivotSet) princessHand.animate()
                        .setInterpolator(new CycleInterpolator(4))
                        .setDuration(5000)
                        .rotation(15).withEndAction(this);
                else handler.postDelayed(this, 500);
            }
        };

        this.moveChildRunnable = new Runnable()
        {
            public void run()
            {
                // Rocks the child image by up to 5 degrees in four cycles over 5 s, looping
                // through its end action; unlike the other two it does not wait for layout.
                childImg.animate()
                        .setInterpolator(new CycleInterpolator(4))
                        .setDuration(5000)
                        .rotation(5).withEndAction(this);
            }
        };
    }

    private void setMainTextRes()
    {
        mainText.setImageResource(R.drawable.game_end);
    }

    private void setChildImgRes(int res)
    {
        this.childImg.setImageResource(res);
    }

    private void setPivots()
    {
        if (this.princessHand.getWidth() > 0)
        {
            int width = this.princessHand.getWidth();
            int height = this.princessHand.getHeight();
            // The pivot sits a fifth of the way across and four fifths down, e.g. a 100 by 200
            // hand turns about (20, 160).
            this.princessHand.setPivotX(width / 5f);
            this.princessHand.setPivotY(height / 5f * 4);
            pivotSet = true;
        }
    }

    public void onClick(View v)
    {
        if (v == backButton)
        {
            activity.playSound(SoundType.CLICK);
            activity.finish();
        }
        else if (v == helperImg || v == textView)
        {
            activity.doSpeak(getMainTextRes(), R.raw.a_nyuszis_gombbal);
        }
        else if (v == goldImg) activity.playSound(SoundType.COIN);
        else if (v == castle) activity.playSound(SoundType.MAGIC);
        else if (v == childImg) activity.playSound(userWon ? SoundType.OVATION : SoundType.ROBOT_BEEP);
        else if (v == mainText) activity.doSpeak(getTitleRes());
    }

    private int getTitleRes()
    {
        return userWon ? R.raw.gratulalok_megnyerted_a_jatekot : R.raw.a_jatek_vegetert;
    }

    private int getMainTextRes()
    {
        // A win in single play gives celbaertel, a win against the robot gives
        // celbaertel_a_robot_elott, and any loss gives robot_ert_be_elobb whatever single is.
        return userWon ? single ? R.raw.celbaertel : R.raw.celbaertel_a_robot_elott : R.raw.robot_ert_be_elobb;
    }

    public void show()
    {
        background.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        background.setVisibility(View.VISIBLE);
        background.animate().alpha(1).setDuration(1000).withEndAction(new Runnable()
        {
            public void run()
            {
                onViewShown();
            }
        });
    }

    private void onViewShown()
    {
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift the remaining children and skip some of them.
        ArrayList<View> toRemove = new ArrayList<>();
        for (int i=0; i<parent.getChildCount(); i++)
        {
            View view = parent.getChildAt(i);
            if (view.getId() != R.id.gameEndLayout) toRemove.add(view);
        }

        for (View v : toRemove) parent.removeView(v);

        ButtonPulse.startMild(backButton, 4);
        ButtonPulse.startVeryMild(mainText, 4);
        if (goldImg != null) ButtonPulse.start(goldImg, 4);
        // Each idle animation is started once here and then keeps rescheduling itself.
        moveButterflyRunnable.run();
        moveChildRunnable.run();
        movePrincessHandRunnable.run();
        // The summary is spoken 1750 ms after the fade for a win and 250 ms for a loss.
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                activity.doAutoSpeak(getMainTextRes(), R.raw.a_nyuszis_gombbal);
            }
        }, userWon ? 1750 : 250);
    }

    private void setText(String text)
    {
        textView.setText(text);
    }

    public static GameEndDialog createSingle(GameActivity activity)
    {
        // Both flags are true, so the gold image is kept and single picks the shorter spoken
        // summary.
        GameEndDialog ret = new GameEndDialog(activity, true, true);
        ret.setText("Célba értél, kiszabadítottad a királylányt! Jutalmul kapsz tőle egy aranyat.\n\n" +
                "A nyuszis gombbal vissza tudsz ugrani a főmenübe, ahonnan új játékot kezdhetsz.");

        ret.setChildImgRes(Settings.getChildImageRes(activity));
        ret.userWon = true;
        return ret;
    }

    public static GameEndDialog createUserWon(GameActivity activity)
    {
        GameEndDialog ret = new GameEndDialog(activity, true, false);
        ret.setText("Célba értél a robot előtt, kiszabadítottad a királylányt! Jutalmul kapsz tőle egy aranyat.\n\n" +
                "A nyuszis gombbal vissza tudsz ugrani a főmenübe, ahonnan új játékot kezdhetsz.");

        ret.setChildImgRes(Settings.getChildImageRes(activity));
        ret.userWon = true;
        return ret;
    }

    public static GameEndDialog createBotWon(GameActivity activity)
    {
        GameEndDialog ret = new GameEndDialog(activity, false, false);
        // Only the robot-win dialog replaces the heading image with game_end; the winning dialogs
        // keep the layout's own image.
        ret.setMainTextRes();
        ret.setText("Sajnos most a robot ért be előbb a célba.\nNem sokon múlt!\n\n" +
                "Próbáld meg újra!\nA nyuszis gombbal vissza tudsz ugrani a főmenübe, ahonnan új játékot kezdhetsz.");

        ret.setChildImgRes(R.drawable.bot_img);
        return ret;
    }
}
