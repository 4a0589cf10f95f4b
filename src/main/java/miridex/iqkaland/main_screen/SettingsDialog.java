/*
 * Builds a full-screen settings dialog over MainActivity where the user toggles automatic reading
 * and sound effects, picks a scrollable or full board, and opens the child picker. doBeforeShow
 * finds the views and loads the current values from the activity, attaching each listener only
 * after its value is set, so opening the dialog plays no click sounds or announcements.
 * doAfterShow then enables taps and starts the button pulses, and every tap or checkbox change is
 * handled in a runnable posted to the handler. Closing through hide() disables taps, stops pulses
 * and speech, and releases the view fields.
 */
package miridex.iqkaland.main_screen;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.GameActivity;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.sound.SoundType;
import miridex.iqkaland.util.ButtonPulse;
import miridex.iqkaland.util.TypeFaces;

public class SettingsDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private ImageView childImg;
    private ImageView scrollableImg;
    private ImageView tableImg;
    private TextView close;
    private TextView childTitle;
    private RadioGroup chooseModeGroup;
    private TextView tableTitle;
    private ImageView autoSpeechImg;
    private View settingsDialog;
    private ImageView soundImg;
    private TextView soundTitle;
    private CheckBox soundEffectsCb;
    private CheckBox autoSpeechCb;
    private TextView autoSpeechTitle;
    /**
     * Gate for tap handling: false until doAfterShow runs and set false again when closing or
     * leaving for the child picker, so taps queued on the handler at those moments are dropped.
     */
    private boolean canClick;

    public SettingsDialog(MainActivity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.settings_dialog;
    }

    @Override
    protected LinearLayout.LayoutParams getParams() {
        // Both dimensions match the parent, so the dialog fills its container.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void doBeforeShow() {
        // The settings heading can be tapped to play the settings audio again.
        myView.findViewById(R.id.settingsTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.doSpeak(R.raw.settings);
            }
        });
        childImg = myView.findViewById(R.id.settingsChild);
        scrollableImg = myView.findViewById(R.id.scrollableMode);
        tableImg = myView.findViewById(R.id.fullBoardMode);
        close = myView.findViewById(R.id.settingsIcon);
        childTitle = myView.findViewById(R.id.chooseChildTitle);
        chooseModeGroup = myView.findViewById(R.id.tableGroup);
        autoSpeechImg = myView.findViewById(R.id.autoSpeechImg);
        settingsDialog = myView.findViewById(R.id.settings_dialog);
        soundImg = myView.findViewById(R.id.soundEffectsImg);
        soundImg.setOnClickListener(this);
        soundTitle = myView.findViewById(R.id.soundEffectTitle);
        soundTitle.setOnClickListener(this);
        soundEffectsCb = myView.findViewById(R.id.soundEffectsText);
        autoSpeechCb = myView.findViewById(R.id.auto_speech);
        settingsDialog.setOnClickListener(this);
        childImg.setOnClickListener(this);
        Typeface tfMain = TypeFaces.getTypeFace(activity, "fonts/simple.ttf");

        autoSpeechCb.setTypeface(tfMain);
        soundEffectsCb.setTypeface(tfMain);

        // Applies the stored auto-read state to the label and icon alpha and reports it to the
        // activity again; speech is false so nothing is spoken on open.
        setAutoSpeech(activity.isReadAllText(), false);
        // Checked before the listener is attached on the next line, so this initial value does not
        // trigger onCheckedChanged with its click sound and announcement.
        autoSpeechCb.setChecked(activity.isReadAllText());
        autoSpeechCb.setOnCheckedChangeListener(this);
        autoSpeechImg.setOnClickListener(this);
        autoSpeechTitle = myView.findViewById(R.id.autoSpeakTitle);
        autoSpeechTitle.setOnClickListener(this);
        tableTitle = myView.findViewById(R.id.tableModeTitle);
        tableTitle.setOnClickListener(this);
        // Same order as for auto reading: apply the state silently, set the box, then attach the
        // listener.
        setSoundEffects(activity.isSoundOn(), false);
        soundEffectsCb.setChecked(activity.isSoundOn());
        soundEffectsCb.setOnCheckedChangeListener(this);
        scrollableImg.setOnClickListener(this);
        tableImg.setOnClickListener(this);
        close.setOnClickListener(this);
        childTitle.setOnClickListener(this);
        childImg.setImageResource(Settings.getChildImageRes(activity));
        // The radio button is selected before the group listener is set, so opening the dialog
        // does not report the board type again or play its confirmation.
        chooseModeGroup.check(activity.getBoardType() == GameActivity.BoardType.SCROLLABLE ? R.id.rbScrollable
                : R.id.rbBoard);
        chooseModeGroup.setOnCheckedChangeListener(this);


    }

    private void setAutoSpeech(boolean on, boolean speech) {
        if (autoSpeechCb == null || autoSpeechImg == null)
            return;
        // Full opacity when on and 0.4 when off, so the icon dims while disabled; the label also
        // switches between two fixed strings.
        autoSpeechImg.setAlpha(on ? 1.0F : 0.4F);
        autoSpeechCb.setText(on ? "BEKAPCSOLVA" : "KIKAPCSOLVA");
        activity.onReadAllTextSet(on);
        // Only switching on is announced, and only when speech is true, which holds for user
        // changes coming from onCheckedChanged but not for the setup in doBeforeShow.
        if (on && speech) {
            activity.doSpeak(R.raw.turned_on_auto_read);
        }
    }

    private void setSoundEffects(boolean on, boolean speech) {
        if (soundEffectsCb == null || soundImg == null)
            return;
        soundImg.setAlpha(on ? 1.0F : 0.4F);
        soundEffectsCb.setText(on ? "BEKAPCSOLVA" : "KIKAPCSOLVA");
        activity.setSoundEffects(on);
        if (on && speech) {
            // Announced through doAutoSpeak, whereas setAutoSpeech uses doSpeak.
            activity.doAutoSpeak(R.raw.turned_sound_on);
        }
    }

    @Override
    public void onClick(final View view) {

        // canClick is read inside the posted runnable rather than at tap time, so a close that
        // starts before the runnable runs still blocks the tap.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canClick) {
                    return;
                }
                if (view == close) {
                    hide();
                } else if (view == childImg) {
                    // Taps are disabled and pulses stopped before hiding, and the chooser is shown
                    // from the hide callback. This calls the inherited hide(Runnable) directly,
                    // not this class's hide(), so speech is not stopped, onDialogClosed is not
                    // reported and the view fields stay set.
                    canClick = false;
                    stopPulse();
                    hide(new Runnable() {
                        @Override
                        public void run() {
                            activity.showChooseChildDialog();
                        }
                    });
                } else if (view == scrollableImg) {
                    // Selecting the radio button fires onCheckedChanged(RadioGroup, int), which
                    // plays the click, announces the choice and reports the board type, so the
                    // image acts as a second way to pick the mode.
                    chooseModeGroup.check(R.id.rbScrollable);
                } else if (view == tableImg) {
                    chooseModeGroup.check(R.id.rbBoard);
                } else if (view == childTitle) {
                    activity.doSpeak(R.raw.you_can_change_piece_here);
                } else if (view == soundTitle || view == soundImg) {
                    activity.doSpeak(R.raw.sound_is_on);
                } else if (view == autoSpeechTitle) {
                    activity.doSpeak(R.raw.can_choose_if_i_read);
                } else if (view == autoSpeechImg) {
                    // Announces the current auto-read state as read from the activity.
                    activity
                            .doSpeak(activity.isReadAllText() ? R.raw.auto_read_is_turned_on
                                    : R.raw.auto_read_is_turned_off);
                } else if (view == tableTitle) {
                    activity.doSpeak(R.raw.can_choose_table);
                }
            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The click sound plays for every group change, including ones made by tapping the mode
        // images; an id matching neither button only plays the sound.
        activity.playSound(SoundType.CLICK);
        if (checkedId == R.id.rbScrollable) {
            activity.doAutoSpeak(R.raw.you_chose_scrollable);
            activity.onBoardTypeChosen(GameActivity.BoardType.SCROLLABLE);


        } else if (checkedId == R.id.rbBoard) {
            activity.doAutoSpeak(R.raw.you_chose_board_view);
            activity.onBoardTypeChosen(GameActivity.BoardType.FULL);
        }
    }

    @Override
    protected void doAfterShow() {
        // Taps are accepted only from here on, so taps made while the dialog is opening are
        // ignored.
        canClick = true;
        startPulse();
        activity.doAutoSpeak(R.raw.settings);
    }

    private void stopPulse() {
        // Stops the same four views that startPulse animates; both lists must stay in step.
        ButtonPulse.stop(childImg);
        ButtonPulse.stop(close);
        ButtonPulse.stop(scrollableImg);
        ButtonPulse.stop(tableImg);
    }

    private void startPulse() {
        ButtonPulse.startMild(childImg, 4);
        ButtonPulse.startMild(close, 4);
        ButtonPulse.startMild(scrollableImg, 4);
        ButtonPulse.startMild(tableImg, 4);
    }

    /**
     * Stops taps, pulses and speech first, then after the hide finishes reports the close and
     * drops every view reference. Later calls to setAutoSpeech or setSoundEffects then return
     * early, because they check for null.
     */
    public void hide() {
        canClick = false;
        stopPulse();
        activity.stopSpeak();
        hide(new Runnable() {
            @Override
            public void run() {
                activity.onDialogClosed();
                childImg = null;
                scrollableImg = null;
                tableImg = null;
                close = null;
                childTitle = null;
                chooseModeGroup = null;
                autoSpeechImg = null;
                settingsDialog = null;
                soundImg = null;
                soundTitle = null;
                soundEffectsCb = null;
                autoSpeechCb = null;
                autoSpeechTitle = null;
                tableTitle = null;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The click sound plays at once, while the state change is posted to the handler and
        // applied with speech enabled, so switching on is announced.
        activity.playSound(SoundType.CLICK);
        if (buttonView == autoSpeechCb) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setAutoSpeech(isChecked, true);
                }
            });
        } else if (buttonView == soundEffectsCb) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setSoundEffects(isChecked, true);
                }
            });
        }
    }

}
