/*
 * Adds game setup on top of CustomActivity: it reads this game's saved-state string, forces
 * landscape for the full board, creates the speech-alert helper and sets up an interstitial ad
 * that is first loaded 500 ms after creation and reloaded each time it is closed. Subclasses name
 * the game type and the saved-game key, implement save and showGameEnd, and call loadBoard after
 * setting their layout to build either a scrollable board or a full board.
 */
package miridex.iqkaland.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import miridex.iqkaland.R;
import miridex.iqkaland.custom_view.DragHelperLayout;
import miridex.iqkaland.game.GameConstants;
import miridex.iqkaland.game.board.FullBoard;
import miridex.iqkaland.game.board.GameBoard;
import miridex.iqkaland.game.board.ScrollableBoard;
import miridex.iqkaland.graphics.SpeakAlerts;

public abstract class GameActivity extends CustomActivity {
	private InterstitialAd mInterstitialAd;
	protected GameBoard gameBoard;
	protected DragHelperLayout dragHelperLayout;
	protected SpeakAlerts speakAlerts;
	protected String adId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	protected String savedGameString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when nothing is stored under this game's key, which tells the subclass to start a
		// new game.
		savedGameString = savedGamePrefs.getString(getSavedGameName(), null);
		speakAlerts = new SpeakAlerts(this);
		if(boardType == BoardType.FULL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(adId);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		}, 500);
	}
	
	private void loadAd() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Reloading after every close means a later showInterstitial can find a loaded ad.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	
	public void showInterstitialOnStep() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showInterstitial();
			}
		}, 200);
	}
	
	/**
	 * If no ad is loaded yet, this only logs, and the game goes on without an ad.
	 */
	protected void showInterstitial() {
		if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Log.d("TAG", "The interstitial wasn't loaded yet.");
		}
	}
	
	public SpeakAlerts getSpeakAlerts() {
		return speakAlerts;
	}
	
	public abstract void save(int userField, int opponentField, boolean userRound);
	
	protected void loadBoard(){
		if(boardType == BoardType.SCROLLABLE) {
			gameBoard = new ScrollableBoard(this, getGameType());
		} else {
			// The full board needs a board_bg view in the layout; without it gameBoard stays null,
			// so callers must check it.
			if(findViewById(R.id.board_bg) == null) {
				return;
			}
			gameBoard = new FullBoard(this, getGameType());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mInterstitialAd != null) {
			mInterstitialAd.setAdListener(null);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		speakAlerts.cancelAlert();
	}
	
	public abstract void showGameEnd();
	
	protected void removeSavedGame() {
		// commit writes synchronously, so the removal is stored before the method returns.
		savedGamePrefs.edit().remove(getSavedGameName()).commit();
	}
	
	protected abstract GameConstants.GameType getGameType();
	
	protected abstract String getSavedGameName();
	
	@Override
	protected int getBgMusicRes() {
		return R.raw.game_bg_music;
	}
	
	public enum BoardType {
		SCROLLABLE, FULL
	}

	
}
