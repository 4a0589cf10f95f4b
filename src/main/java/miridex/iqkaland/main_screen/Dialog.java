/*
 * Base class for overlays placed in the activity's shared dialog frame. show inflates the subclass
 * layout into the frame, calls doBeforeShow, fades the frame in and then calls doAfterShow. hide
 * fades the frame out, detaches the layout and runs an optional end action.
 */
package miridex.iqkaland.main_screen;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import miridex.iqkaland.R;
import miridex.iqkaland.sound.SoundType;

abstract class Dialog
{
	final MainActivity activity;
	private final LinearLayout dialogParent;
	final Handler handler;
	View myView;

	Dialog(MainActivity activity)
	{
		this.activity = activity;
		handler = activity.getHandler();
		dialogParent = activity.findViewById(R.id.dialogFrame);
	}

	public void show()
	{
		// A non-null myView means the dialog is shown, so a second show is ignored until hide
		// finishes.
		if (myView != null)
		{
			return;
		}
		myView = LayoutInflater.from(activity).inflate(getLayoutRes(), null);
		// The empty listener makes the frame consume taps, so views beneath it do not receive
		// them.
		dialogParent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//do nothing
			}
		});
		dialogParent.removeAllViews();
		dialogParent.addView(myView, getParams());
		doBeforeShow();
		// Posted so the fade begins from the frame's message queue after the layout has been
		// added.
		dialogParent.post(new Runnable()
		{
			@Override
			public void run()
			{
				dialogParent.setAlpha(0f);
				dialogParent.setVisibility(View.VISIBLE);
				activity.playSound(SoundType.DIALOG_SHOW);
				dialogParent.animate().alpha(1f).setDuration(700).withEndAction(new Runnable()
				{
					@Override
					public void run()
					{
						doAfterShow();
					}
				});
			}
		});
	}

	void hide(final Runnable endAction)
	{
		activity.playSound(SoundType.DIALOG_HIDE);
		dialogParent.animate().alpha(0f).setDuration(500).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				dialogParent.removeView(myView);
				dialogParent.setVisibility(View.GONE);
				dialogParent.setOnClickListener(null);
				// isShown stays true until this point, through the whole fade-out.
				myView = null;
				if (endAction != null)
				{
					endAction.run();
				}
			}
		});
	}

	protected abstract void doAfterShow();

	protected abstract void doBeforeShow();

	protected abstract int getLayoutRes();

	protected abstract LinearLayout.LayoutParams getParams();

	public boolean isShown()
	{
		return myView != null;
	}
}
