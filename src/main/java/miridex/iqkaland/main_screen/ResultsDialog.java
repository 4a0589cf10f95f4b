/*
 * A dialog that fills one text view with the stored game statistics just before it shows, and only
 * afterwards lets its close control react. doBeforeShow reads Settings.getFullStat and finds the
 * close view, doAfterShow attaches the click listener, and hide detaches it before the base class
 * hides the dialog with a callback to the activity's onDialogClosed.
 */
package miridex.iqkaland.main_screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import miridex.iqkaland.R;
import miridex.iqkaland.settings.Settings;

/**
 * Shows the stored statistics of the finished games; opened by tapping the boat.
 */
public class ResultsDialog extends Dialog implements View.OnClickListener
{
	private View close;

	public ResultsDialog(MainActivity activity)
	{
		super(activity);
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.results_dialog;
	}

	@Override
	protected LinearLayout.LayoutParams getParams()
	{
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void doBeforeShow()
	{
		// Read here rather than in the constructor, so the figures are the ones stored when the
		// dialog opens.
		Settings.FullStat stat = Settings.getFullStat(activity);
		((TextView) myView.findViewById(R.id.resultsText)).setText(
				"Játékok: " + stat.gameCount +
				"\nEgyszemélyes játékok: " + stat.getSingleGameCount() +
				"\nRobot elleni játékok: " + stat.botGameCount +
				"\nRobot elleni győzelmek: " + stat.wonBotGameCount +
				"\nLegkevesebb lépés: " + stat.minStep +
				"\nLegtöbb lépés: " + stat.maxStep +
				"\nÁtlagos lépésszám: " + stat.getStepAverage() +
				"\nSikeres feladatok: " + stat.getTaskPercent() + "%" +
				"\nAranyak: " + stat.coinCount);
		close = myView.findViewById(R.id.resultsClose);
	}

	/**
	 * The close control works only once the dialog is fully shown.
	 */
	@Override
	protected void doAfterShow()
	{
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		hide();
	}

	public void hide()
	{
		// Detaching first means further taps while the dialog is hiding do not start a second
		// hide.
		close.setOnClickListener(null);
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
