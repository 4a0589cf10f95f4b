/*
 * Draws the robot-game button into a bitmap sized to the measured view: the orange background
 * drawable, then the bot, table icon and child pictures side by side in the top three quarters,
 * and the label "A robottal játszom" with a black shadow in the strip below. onMeasure stores the
 * size and calls createBitmap, which does nothing until both sides are non-zero. reloadChildBmp
 * swaps the child picture and rebuilds.
 */
package miridex.iqkaland.custom_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import miridex.iqkaland.R;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.util.ConvertHelper;
import miridex.iqkaland.util.DrawUtils;
import miridex.iqkaland.util.TypeFaces;

/**
 * Ezen jelenik meg a "A robottal játszom" gomb
 */
public class BotGameButton extends AppCompatImageView {
	
	private int height;
	private int width;
	private int padding;
	private int smallPadding;
	private Paint bitmapPaint;
	private Paint textPaint;
	private Rect childSourceRect;
	private Rect tableIconSourceRect;
	private Rect botSourceRect;
	private RectF destRect;
	private int childRes;
	
	public BotGameButton(Context context) {
		super(context);
		init();
	}
	
	public BotGameButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public BotGameButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * The index must be within Settings.CHILD_IMAGE_RESOURCES. Before the first measure only the
	 * drawable id is stored, and drawing waits for onMeasure.
	 */
	public void reloadChildBmp(int childPlace) {
		childRes = Settings.CHILD_IMAGE_RESOURCES[childPlace];
		createBitmap();
	}
	
	private void init() {
		padding = (int) ConvertHelper.convertDpToPixel(12, getContext());
		smallPadding = (int) ConvertHelper.convertDpToPixel(1, getContext());
		childRes = Settings.getChildImageRes(getContext());
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		childSourceRect = new Rect();
		tableIconSourceRect = new Rect();
		botSourceRect = new Rect();
		destRect = new RectF(0, 0, 0, 0);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(TypeFaces.getTypeFace(getContext(), "fonts/simple.ttf"));
		// The shadow blur is the 12 dp padding capped at 24 px, offset 1 dp down and right.
		int shadowRadius = Math.min(24, padding);
		textPaint.setShadowLayer(shadowRadius, smallPadding, smallPadding, Color.BLACK);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mWidth = MeasureSpec.getSize(widthMeasureSpec);
		int mHeight = MeasureSpec.getSize(heightMeasureSpec);
		// onMeasure can run repeatedly, so the bitmap is rebuilt only when the measured size
		// changes.
		if(width == mWidth && height == mHeight) return;
		width = mWidth;
		height = mHeight;
		createBitmap();
	}
	
	private void createBitmap() {
		if(width == 0 || height == 0) return;
		Resources resources = getResources();
		Bitmap childBmp = BitmapFactory.decodeResource(resources, childRes);
		float childRatio = (float)childBmp.getWidth() / childBmp.getHeight();
		Bitmap tableIconBmp = BitmapFactory.decodeResource(resources, R.drawable.game_table_icon);
		float tableRatio = (float)tableIconBmp.getWidth() / tableIconBmp.getHeight();
		Bitmap botBmp = BitmapFactory.decodeResource(resources, R.drawable.bot_img);
		float botRatio = (float)botBmp.getWidth() / botBmp.getHeight();
		childSourceRect.set(0,0, childBmp.getWidth(), childBmp.getHeight());
		tableIconSourceRect.set(0,0,tableIconBmp.getWidth(), tableIconBmp.getHeight());
		botSourceRect.set(0,0,botBmp.getWidth(), botBmp.getHeight());
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		newBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		Canvas canvas = new Canvas(newBitmap);
		Drawable originalBackground = resources.getDrawable(R.drawable.button_bg_orange);
		originalBackground.setBounds(0, 0, width, height);
		originalBackground.draw(canvas);
		float imgHeight = height / 4F * 3;
		// The images span from y = padding to imgHeight - smallPadding, so this value is their
		// height, and each width is it times the picture's ratio. For example, height 200, padding
		// 36 and smallPadding 3 give imgHeight 150 and imgWidth 111.
		float imgWidth = imgHeight - smallPadding - padding;
		float childWidth = imgWidth * childRatio;
		float tableWidth = imgWidth * tableRatio;
		float botWidth = imgWidth * botRatio;
		float spareWidth = width - childWidth - tableWidth - botWidth;
		// Clamped at 0, so when the pictures are wider than the button the row starts at the left
		// edge and runs past the right edge.
		float widthSpaces = Math.max(0F, spareWidth);
		// startXPos marks the gap between the bot and the table icon, and each of them sits
		// smallPadding away from it. The child starts 2 * smallPadding after the table.
		float startXPos = (widthSpaces / 2) + botWidth;
		float tableXPos = startXPos + smallPadding * 2 + tableWidth;
		
		destRect.set(startXPos - botWidth - smallPadding, padding, startXPos - smallPadding, imgHeight - smallPadding);
		canvas.drawBitmap(botBmp, botSourceRect, destRect, bitmapPaint);
		
		destRect.set(startXPos + smallPadding, padding, startXPos + tableWidth + smallPadding, imgHeight - smallPadding);
		canvas.drawBitmap(tableIconBmp, tableIconSourceRect, destRect, bitmapPaint);
		
		destRect.set(tableXPos + smallPadding, padding, tableXPos + childWidth + smallPadding, imgHeight - smallPadding);
		canvas.drawBitmap(childBmp, childSourceRect, destRect, bitmapPaint);
		
		// The text fills the strip under the images minus the padding. With the example numbers it
		// is 200 - 150 - 36 = 14 px, centred at y = 200 - (50 + 18) / 2 = 166.
		textPaint.setTextSize(height - imgHeight - padding);
		DrawUtils.drawTextCentered("A robottal játszom",
				width / 2, (int)(height - (height - imgHeight + padding / 2) / 2f),
				textPaint, canvas);
		setImageBitmap(newBitmap);
	}
	
}
