package miridex.iqkaland.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import miridex.iqkaland.R;
import miridex.iqkaland.settings.Settings;

/**
 * Egy CHILD kép, amit kiválaszthatunk
 * Ha még nem választható, félig átlátszó, és megvehető vagy nem megvehető jelzés kerül rá
 */
public class ChoosableChildImage extends AppCompatImageView implements View.OnClickListener {
	
	/**
	 * Indexe az ikonoknak
	 */
	int index;
	
	Paint bitmapPaint;
	RectF destRect;
	
	/**
	 * a buy item és cannot buy item bitmap-unk rajzolásához kell
	 */
	Rect sourceRect;
	ChooseChildListener listener;
	
	public ChoosableChildImage(Context context) {
		super(context);
		init();
	}
	
	public ChoosableChildImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ChoosableChildImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init() {
		// -1 until set() is called; createBitmap indexes the resource array with it, so it must
		// run only after set().
		index = -1;
		destRect = new RectF();
		sourceRect = new Rect();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
	}
	
	/**
	 * @see View.OnClickListener
	 */
	@Override
	public void onClick(View v) {
		// With no listener, clicks are ignored.
		if(listener != null) listener.onClick(this, index);
	}
	
	/**
	 *
	 * @param index a Settings.CHILD_IMAGE_RESOURCES tömbben elfoglalt indexe
	 * @param listener
	 */
	public void set(int index, ChooseChildListener listener) {
		this.index = index;
		this.listener = listener;
		setOnClickListener(this);
		//a bmp elkészítését postolom, hogy a layout után fusson
		post(new Runnable() {
			@Override
			public void run() {
				// listener is assigned before this is posted, and createBitmap calls it without a
				// null check.
				createBitmap();
			}
		});
	}
	
	private void createBitmap() {
		int imgRes = Settings.CHILD_IMAGE_RESOURCES[index];
		// A choosable child shows its plain image with no overlay.
		if(listener.canChoose(index)) {
			setImageResource(imgRes);
			return;
		}
		
		//Ha még nem választhatjuk a gyereket, félig átlátszóan rajzoljuk, és rárajzoljuk a vásárlási jelzést
		Resources resources = getResources();
		Bitmap defaultBitmap = BitmapFactory.decodeResource(resources, imgRes);
		Bitmap newBitmap = Bitmap.createBitmap(defaultBitmap.getWidth(), defaultBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		int bitmapWidth = newBitmap.getWidth();
		int bitmapHeight = newBitmap.getHeight();
		// Alpha 100 of 255 draws the child at about 39% opacity.
		bitmapPaint.setAlpha(100);
		canvas.drawBitmap(defaultBitmap, 0,0,bitmapPaint);
		// The paint is reused for the overlay and for later builds, so full opacity is restored.
		bitmapPaint.setAlpha(255);
		
		Bitmap overlayBitmap = null;
		if(listener.canBuy()) { //ha megveheted
			overlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.buy_item);
		} else {
			overlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.cannot_buy_item);
		}
		sourceRect.set(0,0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
		// The overlay spans the full width and a bottom band 0.58 × width tall. A 200x300 image
		// gets a band from 184 to 300.
		destRect.set(0, bitmapHeight - 0.58F * bitmapWidth, bitmapWidth, bitmapHeight);
		
		canvas.drawBitmap(overlayBitmap, sourceRect, destRect, bitmapPaint);
		
		setImageBitmap(newBitmap);
	}
	
	
	/**
	 * A set() függvénynek átadott listener
	 */
	public interface ChooseChildListener {
		/**
		 *
		 * @return true, ha a még nem választható elem megvehető
		 */
		boolean canBuy();
		
		/**
		 *
		 * @param childIndex: a Settings. CHILD_IMAGE_RESOURCES tömbben a kiválasztott elem indexe
		 * @return true, ha választhatunk gyereket ezzel az indexszel
		 */
		boolean canChoose(int childIndex);
		
		/**
		 * Rákattintottak erre az elemre
		 * @param imgView
		 * @param childIndex: a Settings. CHILD_IMAGE_RESOURCES tömbben a kiválasztott elem indexe
		 */
		void onClick(ChoosableChildImage imgView, int childIndex);
	}
}
