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
import android.util.Log;

import miridex.iqkaland.R;
import miridex.iqkaland.graphics.CartoonTable;
import miridex.iqkaland.settings.Settings;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Játékmező
 */
public class Board  extends AppCompatImageView {
	
	/**
	 * {@link PhotoViewAttacher zoomer}
	 */
	private PhotoViewAttacher pAttacher;
	
	/**
	 * A kivágandó Rect, az {@link #userBitmap} pöttyeihez
	 */
	private Rect userBmpRect;
	
	/**
	 * A kivágandó Rect, az {@link #botBitmap} pöttyeihez
	 */
	private Rect botBmpRect;
	
	private Rect mainBmpRect;
	
	/**
	 * A fő bitmap
	 */
	private Bitmap mainBitmap;
	
	/**
	 * A user pöttyeit tartalmazó bitmap
	 */
	private Bitmap userBitmap;
	
	/**
	 * A bot pöttyeit tartalmazó bitmap
	 */
	private Bitmap botBitmap;
	
	private Paint bitmapPaint;
	private RectF rectF;
	
	/**
	 * A felhasználó pozíciója
	 */
	private int userPlace;
	
	/**
	 * A bot pozíciója
	 */
	private int botPlace;
	
	/**
	 * {@link #userBitmap} szélesseg és magasság aránya, amit betöltéskor számolunk
	 */
	private float userBmpRatio;
	
	/**
	 * {@link #botBitmap} szélesseg és magasság aránya, amit betöltéskor számolunk
	 */
	private float botBmpRatio;
	
	public Board(Context context) {
		super(context);
		init();
	}
	
	public Board(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public Board(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * In the layout editor preview nothing is loaded and no zoomer is attached, so the view shows
	 * only what the layout itself gives it.
	 */
	private void init() {
		if(isInEditMode()) return;
		pAttacher = new PhotoViewAttacher(this);
		pAttacher.update();
		
		// -1 means the piece is not on the board; redrawBitmap skips any piece whose place is -1.
		userPlace = -1;
		botPlace = -1;
		//bitmap-ek betöltése
		Resources resources = getResources();
		mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.board);
		userBitmap = BitmapFactory.decodeResource(resources, Settings.getChildImageResSmall(getContext()));
		botBitmap = BitmapFactory.decodeResource(resources, R.drawable.bot_small);
		// The width/height ratio lets a piece be scaled to a height of circleDiameter without
		// distortion. For example, a 60x80 bitmap gives 0.75, so at a diameter of 200 it is drawn
		// 150 wide.
		userBmpRatio = (float) userBitmap.getWidth() / userBitmap.getHeight();
		botBmpRatio = (float) botBitmap.getWidth() / botBitmap.getHeight();
		//beállítasu a board-unk bitmap-ját
		setImageBitmap(mainBitmap);
		
		//Paint és Rect-ek a rajzoláshoz
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		mainBmpRect = new Rect(0, 0, mainBitmap.getWidth(), mainBitmap.getHeight());
		botBmpRect = new Rect(0, 0, botBitmap.getWidth(), botBitmap.getHeight());
		userBmpRect = new Rect(0, 0, userBitmap.getWidth(), userBitmap.getHeight());
		rectF = new RectF();
	}
	
	
	/**
	 * Csak a felhasználót rajzoljuk ki
	 * @param userPlace
	 */
	public void reload(int userPlace) {
		// botPlace keeps its previous value. Drawing the bot first puts the user on top if they
		// overlap.
		this.userPlace = userPlace;
		Log.d("DEBUG", " " + userPlace);
		redrawBitmap(true);
	}
	
	/**
	 * Bottal vagy 2 user játékához
	 * @param userPlace
	 * @param botPlace
	 */
	public void reload(int userPlace, int botPlace, boolean drawBotFirst) {
		this.userPlace = userPlace;
		this.botPlace = botPlace;
		redrawBitmap(drawBotFirst);
	}
	
	/**
	 * Zoom is reset to 1 before the image is replaced. Drawing happens on a mutable ARGB_8888
	 * copy, so mainBitmap stays clean for the next redraw. The piece height is one seventh of the
	 * board bitmap's height; a 1400 px tall board gives 200.
	 */
	private void redrawBitmap(boolean drawBotFirst) {
		pAttacher.setScale(1f);
		Bitmap newBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(newBitmap);
		int canvasWidth = newBitmap.getWidth();
		int canvasHeight = newBitmap.getHeight();
		int circleDiameter = canvasHeight / 7;
		
		// Order matters: the piece drawn second covers the first where they overlap.
		if(drawBotFirst) {
			if(botPlace != -1) placeBotBitmap(canvas, canvasWidth, canvasHeight, botBmpRatio * circleDiameter, circleDiameter);
			if(userPlace != -1) placeUserBitmap(canvas, canvasWidth, canvasHeight, userBmpRatio * circleDiameter, circleDiameter);
		} else {
			//ha a user ment, mintsem botot rajzolunk
			if(userPlace != -1) placeUserBitmap(canvas, canvasWidth, canvasHeight, userBmpRatio * circleDiameter, circleDiameter);
			if(botPlace != -1) placeBotBitmap(canvas, canvasWidth, canvasHeight, botBmpRatio * circleDiameter, circleDiameter);
		}
		
		setImageBitmap(newBitmap);
	}
	
	/**
	 *
	 * @return Az egyik bábu bitmap-jának magassága
	 */
	public int getPieceBmpHeight() {
		// This uses the view's height, not the bitmap's, so the result is in screen pixels. It
		// matches the circleDiameter rule in redrawBitmap.
		return getHeight() / 7;
	}
	
	
	/**
	 *
	 * @return A USER bitmap-jának a szélessége képernyő-méret szerint
	 */
	public int getUserBmpWidth() {
		float circleDiameter = getHeight() / 7F;
		return Math.round(userBmpRatio *  circleDiameter);
	}
	
	/**
	 *
	 * @return A BOT bitmap-jának a szélessége képernyő-méret szerint
	 */
	public int getBotBmpWidth() {
		float circleDiameter = getHeight() / 7F;
		return Math.round(botBmpRatio * circleDiameter);
	}
	
	/**
	 *
	 * @param userPlace
	 * @param botPlace
	 * @return A USER bitmap-jának bal felső sarka (X és Y koordináták a kép bal felső sarkához képest)
	 */
	public Point getUserXY(int userPlace, int botPlace) {
		// When both pieces are on place 0, the X helpers push them apart so they do not overlap.
		boolean isFirstPosition = userPlace == 0 && botPlace == 0;
		int boardWidth = getWidth();
		int boardHeight = getHeight();
		// Before layout, the size is 0, so the origin is returned instead of computed positions.
		if(boardWidth == 0 || boardHeight == 0) return new Point(0,0);
		int x = getUserX(userPlace, boardWidth, isFirstPosition);
		int y = getUserY(userPlace, boardHeight);
		int xOffset = Math.round(getUserBmpWidth() / 2F);
		int yOffset = getPieceBmpHeight();
		// (x, y) is the bottom centre of the piece, as in placeUserBitmap. Half the width and the
		// full height are subtracted to get the top-left corner.
		return new Point(x - xOffset, y - yOffset);
	}
	
	/**
	 *
	 * @param userPlace
	 * @param botPlace
	 * @return A BOT bitmap-jának bal felső sarka (X és Y koordináták a kép bal felső sarkához képest)
	 */
	public Point getBotXY(int userPlace, int botPlace) {
		boolean isFirstPosition = userPlace == 0 && botPlace == 0;
		int boardWidth = getWidth();
		int boardHeight = getHeight();
		if(boardWidth == 0 || boardHeight == 0) return new Point(0,0);
		int x = getBotX(botPlace, boardWidth, isFirstPosition);
		int y = getBotY(botPlace, boardHeight);
		int xOffset = Math.round(getBotBmpWidth() / 2F);
		int yOffset = getPieceBmpHeight();
		return new Point(x - xOffset, y - yOffset);
	}
	
	
	
	//PRIVÁT FÜGGVÉNYEK
	
	private void placeUserBitmap(Canvas canvas, int canvasWidth, int canvasHeight, float pieceBmpWidth, float pieceBmpHeight) {
		boolean isFirstPosition = userPlace == 0 && botPlace == 0;
		int userX = getUserX(userPlace, canvasWidth, isFirstPosition);
		int userY = getUserY(userPlace, canvasHeight);
		float halfPieceBmpWidth = pieceBmpWidth / 2;
		// The piece stands on its place: its bottom edge is at userY and it is centred
		// horizontally on userX.
		rectF.set(userX - halfPieceBmpWidth, userY - pieceBmpHeight, userX + halfPieceBmpWidth, userY);
		canvas.drawBitmap(userBitmap, userBmpRect, rectF, bitmapPaint);
	}
	
	private void placeBotBitmap(Canvas canvas, int canvasWidth, int canvasHeight, float pieceBmpWidth, float pieceBmpHeight) {
		boolean isFirstPosition = userPlace == 0 && botPlace == 0;
		int botX = getBotX(botPlace, canvasWidth, isFirstPosition);
		int botY = getBotY(botPlace, canvasHeight);
		float halfPieceBmpWidth = pieceBmpWidth / 2;
		rectF.set(botX - halfPieceBmpWidth, botY - pieceBmpHeight, botX + halfPieceBmpWidth, botY);
		canvas.drawBitmap(botBitmap, botBmpRect, rectF, bitmapPaint);
	}
	
	/**
	 * The table gives X as a fraction of the width. pos must be a valid table index, so -1 must
	 * not reach here. For example, 0.30 at the first position becomes 0.25, which is 250 on a 1000
	 * px board.
	 */
	private int getUserX(int pos, int canvasWidth, boolean isFirstPosition) {
		//ha mindketten a nullás helyen vannak, balra tolunk
		float leftFixPercent = isFirstPosition ? 0.05F : 0F;
		float X = (CartoonTable.PLACE_POSITIONS_PERCENT[pos][0] - leftFixPercent);
		return Math.round(X * canvasWidth);
	}
	
	private int getUserY(int pos, int canvasHeight) {
		// The top height/13 band is skipped, and the fraction, nudged down by 0.02, maps onto the
		// rest. For example, height 1300 gives fix 100; 0.5 becomes 0.52 × 1200 = 624, plus 100 =
		// 724.
		int fix = canvasHeight / 13;
		float downFixPercent = 0.02F;
		float Y = (CartoonTable.PLACE_POSITIONS_PERCENT[pos][1] + downFixPercent);
		return fix + Math.round(Y * (canvasHeight - fix));
	}
	
	private int getBotX(int pos, int canvasWidth, boolean isFirstPosition) {
		//ha mindketten a nullás helyen vannak, jobbra tolunk
		float rightFixPercent = 0.02F;
		float leftFixPercent = isFirstPosition ? 0.05F : 0F;
		// The bot always sits 0.02 of the width right of its place, and 0.05 more on the first
		// position. With the user moved 0.05 left, they end up 0.12 apart there.
		float X = (CartoonTable.PLACE_POSITIONS_PERCENT[pos][0] + rightFixPercent + leftFixPercent);
		return Math.round(X * canvasWidth);
	}
	
	private int getBotY(int pos, int canvasHeight) {
		int fix = canvasHeight / 13;
		float downFixPercent = 0.02F;
		float Y = (CartoonTable.PLACE_POSITIONS_PERCENT[pos][1] + downFixPercent);
		return fix + Math.round(Y * (canvasHeight - fix));
	}
}
