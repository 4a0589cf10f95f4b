package miridex.iqkaland.main_screen;

import android.view.View;
import android.widget.LinearLayout;

import miridex.iqkaland.R;
import miridex.iqkaland.game.GameConstants;

/**
 * Offers to continue the saved game of the chosen type or to start a new one.
 */
public class SavedGameDialog extends Dialog implements View.OnClickListener
{
	private GameConstants.GameType gameType;
	private View continueButton, newGameButton, close;
	/**
	 * False until the dialog is fully shown, and false again after the first choice or a close.
	 */
	private boolean canClick;

	public SavedGameDialog(MainActivity activity)
	{
		super(activity);
	}

	public void show(GameConstants.GameType gameType)
	{
		// Stored before showing, so the choice passes on the type this dialog was opened for.
		this.gameType = gameType;
		show();
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.saved_game_dialog;
	}

	@Override
	protected LinearLayout.LayoutParams getParams()
	{
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void doBeforeShow()
	{
		continueButton = myView.findViewById(R.id.continueButton);
		newGameButton = myView.findViewById(R.id.newGameButton);
		close = myView.findViewById(R.id.savedGameClose);
		continueButton.setOnClickListener(this);
		newGameButton.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	/**
	 * Choices are taken only once the dialog is fully shown, and only the first one counts.
	 */
	@Override
	protected void doAfterShow()
	{
		canClick = true;
	}

	@Override
	public void onClick(final View v)
	{
		if (!canClick)
		{
			return;
		}
		// Closing goes through hide(), which clears canClick itself and reports onDialogClosed
		// rather than a choice.
		if (v == close)
		{
			hide();
			return;
		}
		// Cleared before the hide starts, so a second tap during the hide is dropped and only one
		// choice reaches the activity.
		canClick = false;
		hide(new Runnable()
		{
			@Override
			public void run()
			{
				// Any view but continueButton counts as newGameButton, since close has already
				// returned.
				if (v == continueButton)
				{
					activity.onUserChooseContinue(gameType);
				}
				else
				{
					activity.onUserChooseNewGame(gameType);
				}
			}
		});
	}

	/**
	 * Closing without a choice.
	 */
	public void hide()
	{
		canClick = false;
		hide(new Runnable()
		{
			@Override
			public void run()
			{
				activity.onDialogClosed();
			}
		});
	}
}
