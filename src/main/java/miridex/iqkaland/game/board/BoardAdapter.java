/*
 * Supplies the horizontal strip of stepping stones, one item per board field
 * (BoardData.FIELD_COUNT in all), and binds each view to its field index by position. The
 * constructor sizes every stone from the screen width, decodes the shared bitmaps and drawables
 * once, and works out piece sizes that keep each bitmap's aspect ratio. Each SteppingStoneView
 * gets the adapter itself and reads these values through the getters. It also reads the piece
 * fields live from GameBoard through getUserPlace and getBotPlace, so a caller must call
 * notifyDataSetChanged after changing a field for the stones to redraw.
 */
package miridex.iqkaland.game.board;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;

import miridex.iqkaland.R;
import miridex.iqkaland.activity.CustomActivity;
import miridex.iqkaland.custom_view.SteppingStoneView;
import miridex.iqkaland.game.BoardData;
import miridex.iqkaland.settings.Settings;
import miridex.iqkaland.util.ConvertHelper;

/**
 * A csúszkás tábla mezőit előállító adapter.
 *
 */

public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.MyViewHolder> {

    /**
     * Keys for commonDrawables; the constructor fills in a drawable for each of the three
     * constants.
     */
    public enum CommonDrawable {
        OVERLAY,
        START_SAIL,
        CASTLE
    }

    private final HashMap<CommonDrawable, Drawable> commonDrawables;
    private final Bitmap childBmp;
    private final Bitmap taskCardSign;
    private final int width;
    private final boolean landscape;
    private final GameBoard gameBoard;
    private final int padding;
    private final int halfPadding;
    private final int childBmpWidth;
    private final int childBmpHeight;
    /**
     * Not final because the bot values are set only for a bot game; otherwise getBotBmp returns
     * null and both bot sizes stay 0.
     */
    private Bitmap botBmp;
    private int botBmpWidth;
    private int botBmpHeight;


    public BoardAdapter(final CustomActivity activity, GameBoard gameBoard, int screenWidth, boolean botGame) {
        setHasStableIds(true);

        // Integer division gives five stones across in portrait and eight in landscape, e.g. a
        // 1080 px portrait width gives 216 px and a 1920 px landscape width gives 240 px.
        width = activity.isLandscape() ? screenWidth / 8 : screenWidth / 5 ;

        this.landscape = activity.isLandscape();
        this.gameBoard = gameBoard;

        // Eight dp converted to pixels and truncated; halfPadding also truncates, e.g. 21 px gives
        // 10.
        padding = (int) ConvertHelper.convertDpToPixel(8, activity);
        halfPadding = padding/2;

        Resources resources = activity.getResources();

        commonDrawables = new HashMap<>();
        commonDrawables.put(CommonDrawable.OVERLAY, resources.getDrawable(R.drawable.stone_overlay));
        commonDrawables.put(CommonDrawable.CASTLE, resources.getDrawable(R.drawable.castle_icon));
        commonDrawables.put(CommonDrawable.START_SAIL, resources.getDrawable(R.drawable.start_sail));

        childBmp = BitmapFactory.decodeResource(resources, Settings.getChildImageRes(activity));
        taskCardSign = BitmapFactory.decodeResource(activity.getResources(), R.drawable.task_card_sign);

        childBmpWidth = width - padding;
        // Keeps the bitmap's aspect ratio by dividing the target width by width/height, e.g. a
        // 200x300 bitmap at a width of 195 gives 195 / 0.667, which is 292 after truncation.
        childBmpHeight = (int) (childBmpWidth / ((float) childBmp.getWidth() / childBmp.getHeight()));

        if (botGame) {
            botBmp = BitmapFactory.decodeResource(resources, R.drawable.bot_img);

            // The bot is one padding narrower than the child, with its height again following its
            // bitmap's ratio.
            botBmpWidth = width - padding * 2;
            botBmpHeight = (int) (botBmpWidth / ((float) botBmp.getWidth() / botBmp.getHeight()));
        }
    }

    public Bitmap getBotBmp() {
        return botBmp;
    }

    public int getBotBmpWidth() {
        return botBmpWidth;
    }

    public int getBotBmpHeight() {
        return botBmpHeight;
    }

    public int getStoneWidth() {
        return width;
    }

    public int getHalfPadding() {
        return halfPadding;
    }

    public int getChildBmpWidth() {
        return childBmpWidth;
    }

    public int getChildBmpHeight() {
        return childBmpHeight;
    }

    public int getUserPlace() {
        return gameBoard.getUserField();
    }

    public int getBotPlace() {
        return gameBoard.getBotField();
    }

    public Bitmap getTaskCardSign() {
        return taskCardSign;
    }

    public Drawable getCommonDrawable(CommonDrawable cd) {
        return commonDrawables.get(cd);
    }

    public Bitmap getChildBmp() {
        return childBmp;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The stone is created with field -1 and gets its real field only in onBindViewHolder.
        SteppingStoneView stone = new SteppingStoneView(parent.getContext(), -1, this, landscape);

        MyViewHolder stoneHolder = new MyViewHolder(stone);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width , LinearLayout.LayoutParams.MATCH_PARENT);
        // Full padding on the sides; the vertical margins shrink to a quarter padding in
        // landscape.
        lp.setMargins(padding, landscape ? padding/4 :padding, padding, landscape ? padding/4 : padding);
        stone.setLayoutParams(lp);

        return stoneHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.steppingStoneView.setField(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one field is recycled only for
        // that same field.
        return position;
    }

    @Override
    public int getItemCount() {
        return BoardData.FIELD_COUNT;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final SteppingStoneView steppingStoneView;

        MyViewHolder(SteppingStoneView stoneView) {
            super(stoneView);

            this.steppingStoneView = stoneView;
        }
    }
}
