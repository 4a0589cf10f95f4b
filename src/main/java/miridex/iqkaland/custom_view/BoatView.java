/*
 * Draws the coin badge: a copy of the boat drawable with a treasure chest and a coin on it,
 * followed by the stored coin count plus " arany" as outlined text, and sets the result as this
 * view's image. init prepares the paints and reusable rects, reads the count from Settings and
 * builds the image once. loadCoinCount re-reads the count and rebuilds it, decoding the drawables
 * again each time.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import miridex.iqkaland.R;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.util.ConvertHelper;
import miridex.iqkaland.util.DrawUtils;
import miridex.iqkaland.util.TypeFaces;

/**
 * Ezen rajzolunk ki egy hajót, egy ládát, egy pénzt és aranyak darabszámát
 */
public class BoatView extends AppCompatImageView {
	
	private int padding;
	private int coinCount;
	private Rect boxR;
	private Rect coinR;
	private Paint bitmapPaint;
	private RectF destRect;
	/**
	 * Width over height of the chest drawable. 0 means it has not been measured yet, so it is
	 * computed only on the first createBitmap.
	 */
	private float boxRatio;
	int darkbrown;
	int goldLight;
	private Paint textPaint;
	/**
	 * Centre point handed to DrawUtils. It is reused for the chest and then for the coin by
	 * overwriting y.
	 */
	private Point point;
	private Paint alphaPaint;
	
	public BoatView(Context context) {
		super(context);
		init();
	}
	
	public BoatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BoatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Nothing refreshes the count after init, so call this whenever the stored value changes.
	 */
	public void loadCoinCount() {
		coinCount = Settings.getCoinCount(getContext());
		createBitmap();
	}
	
	private void init() {
		padding = (int) ConvertHelper.convertDpToPixel(8, getContext());
		Resources resources = getResources();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		alphaPaint = new Paint();
		alphaPaint.setAntiAlias(true);
		alphaPaint.setFilterBitmap(true);
		alphaPaint.setAlpha(120);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		darkbrown = resources.getColor(R.color.darkbrown);
		goldLight = resources.getColor(R.color.gold_light);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setStrokeWidth(padding / 2f);
		textPaint.setTypeface(TypeFaces.getTypeFace(getContext(), "fonts/crayon.ttf"));
		point = new Point(0, 0);
		
		coinCount = Settings.getCoinCount(getContext());
		destRect = new RectF(0,0,0,0);
		coinR = new Rect();
		boxR = new Rect();
		createBitmap();
	}
	
	/**
	 * Loads the bitmap from resources and creates a new canvas
	 */
	private void createBitmap() {
		Resources resources = getResources();
		Bitmap coinBmp = BitmapFactory.decodeResource(resources, R.drawable.coin);
		Bitmap boxBmp = BitmapFactory.decodeResource(resources, R.drawable.treasure_chest);
		coinR.set(0, 0, coinBmp.getWidth(), coinBmp.getHeight());
		boxR.set(0, 0, boxBmp.getWidth(), boxBmp.getHeight());
		if(boxRatio == 0) boxRatio = (float) boxBmp.getWidth() / boxBmp.getHeight();
		
		Bitmap boatBmp = BitmapFactory.decodeResource(resources, R.drawable.boat);
		// Decoded resource bitmaps are immutable and a Canvas needs a mutable one, so the boat is
		// copied first.
		boatBmp = boatBmp.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(boatBmp);
		int bmpWidth = boatBmp.getWidth();
		destRect.set(0,0, bmpWidth, bmpWidth);
		float halfBmpWidth = bmpWidth / 2F;
		float halfBmpHeight = halfBmpWidth / boxRatio;
		point.x = bmpWidth / 2;
		// Integer division runs before the multiply. For a 100 px wide boat, 100 / 11 = 9, so the
		// chest centre lands at y 45 and the coin centre at y 36.
		point.y = bmpWidth / 11 * 5;
		DrawUtils.drawBitmapWithMiddlePoint(boxBmp, bitmapPaint, boxR, canvas, halfBmpWidth, halfBmpHeight, point);
		point.y = bmpWidth / 11 * 4;
		float coinHalfBmpWidth = halfBmpWidth / 2;
		DrawUtils.drawBitmapWithMiddlePoint(coinBmp, coinCount > 0 ? bitmapPaint : alphaPaint, coinR, canvas, coinHalfBmpWidth, coinHalfBmpWidth, point);
		textPaint.setTextSize(bmpWidth / 6F);
		textPaint.setColor(goldLight);
		// The text is drawn twice, outline in gold first and then the same text filled in dark
		// brown on top, which gives bordered lettering.
		textPaint.setStyle(Paint.Style.STROKE);
		String text = coinCount + " arany";
		// For a 100 px wide boat, the text centre is x = 14 * 3 = 42 and y = 25 * 3 = 75.
		int x = bmpWidth / 7 * 3;
		int y = bmpWidth / 4 * 3;
		DrawUtils.drawTextCentered(text, x, y, textPaint, canvas);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(darkbrown);
		DrawUtils.drawTextCentered(coinCount + " arany", x, y, textPaint, canvas);
		setImageBitmap(boatBmp);
	}
}
