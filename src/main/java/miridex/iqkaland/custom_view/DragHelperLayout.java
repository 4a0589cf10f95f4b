package miridex.iqkaland.custom_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import miridex.iqkaland.util.Layout;

/**
 * Ez csak egy linearlayout, aminek a setOnDragListener-re csináltunk egy új listenert, aminek küldünk egy visszahívást, ha
 * vége egy dragDropnak.
 */
public class DragHelperLayout extends LinearLayout {
	
	private DragHelperLayoutListener layoutListener;
	private Handler handler;
	
	public DragHelperLayout(Context context) {
		super(context);
		// Each constructor installs this listener. A later setOnDragListener call would replace
		// it, and onDragEnded would stop firing.
		setOnDragListener(new MyOnDragListener());
	}
	
	public DragHelperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnDragListener(new MyOnDragListener());
	}
	
	public DragHelperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnDragListener(new MyOnDragListener());
	}
	
	public void setDragHelperLayoutListener(DragHelperLayoutListener dragHelperLayoutListener) {
		layoutListener = dragHelperLayoutListener;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Listener, ami a layouton belül fogja kezelni a drag drop-okat. ACTION_DROP és ACTION_DRAG_ENDED esetén a húzott nézetet
	 * újra láthatóvá tesszük, és értesítjük a listenert
	 */
	class MyOnDragListener implements OnDragListener {
		@Override
		public boolean onDrag(View v, DragEvent event) {
			// Returning true for every event, including ACTION_DRAG_STARTED, keeps this layout
			// receiving the rest of the drag's events.
			switch(event.getAction()) {
				case DragEvent.ACTION_DRAG_STARTED:
					break;
				case DragEvent.ACTION_DRAG_ENTERED:
					break;
				case DragEvent.ACTION_DRAG_EXITED:
					break;
				case DragEvent.ACTION_DROP:
					// The local state is the view passed when the drag started; without it, there
					// is nothing to restore.
					final View view = (View) event.getLocalState();
					if(view == null) break;
					// setHandler and setDragHelperLayoutListener must both be called before a
					// drop. The view is shown again on a later message, and only if it still has a
					// parent.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(view.getParent() != null) {
								Layout.setViewVisibility(view, View.VISIBLE);
								layoutListener.onDragEnded();
							}
						}
					});
					break;
				// Both ACTION_DROP and ACTION_DRAG_ENDED restore visibility, so onDragEnded can
				// run twice for one drag.
				case DragEvent.ACTION_DRAG_ENDED:
					final View draggedView = (View) event.getLocalState();
					if(draggedView == null) break;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(draggedView.getParent() != null) {
								Layout.setViewVisibility(draggedView, View.VISIBLE);
								layoutListener.onDragEnded();
							}
						}
					});
					break;
			}
			return true;
		}
	}
	
	/**
	 * setOnDragListener-re nem lehet, azt felülirja alattam az MyOnDragListener
	 */
	public interface DragHelperLayoutListener {
		void onDragEnded();
	}
}
