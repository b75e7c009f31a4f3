/*
 * Runs the triangle game screen. It sets up a full-screen window that keeps the screen on,
 * requests ads, and builds the settings, a gadget controller tied to the timer, score and level
 * views, and a game manager that drives the board view. Button handlers pass clicks to the manager
 * or open the settings and stats dialogs. The gadget timer is paused while a dialog is open and
 * resumed from the dialog's callback. On stop, the current game and stats are saved, or the saved
 * board data is cleared when there is no game.
 */
package elmelio.triangles;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import elmelio.games.GeneralListener;
import elmelio.ui.dots.DotsGadgetController;
import elmelio.ui.games.GameSettingsDialog;
import elmelio.ui.games.GameStatsDialog;

public class TrianglesAppActivity extends Activity
{
    TrianglesSettings settings;
    TrianglesGameManager manager;
    DotsGadgetController gadgetController;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	    // Android accepts window features only before content is set, so these calls come
    	    // ahead of setContentView.
    	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	    
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        
        InterstitialAd interstitial = new InterstitialAd(this, "0123456789ABCDEF");
        AdRequest adRequest = new AdRequest();

        interstitial.loadAd(adRequest);
         
        // The listener shows the interstitial as soon as it is received, and only when the
        // callback refers to this ad object.
        interstitial.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				if (ad == interstitial) {
					interstitial.show();
				}
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			}

			@Override
			public void onPresentScreen(Ad ad) {
			}

			@Override
			public void onDismissScreen(Ad ad) {
			}

			@Override
			public void onLeaveApplication(Ad ad) {
			}
        });

        AdBuddiz.getInstance().cacheAds(this);
        
        TrianglesBoardView boardView = (TrianglesBoardView)findViewById(R.id.gameBoard);
        settings = new TrianglesSettings(this);
        
        ArangeAds();
        ArangeButtons();
        
        // The controller is built before the manager because the manager takes it as a constructor
        // argument.
        gadgetController = new DotsGadgetController(this, settings);
        gadgetController.timerViewID = R.id.timeView;
        gadgetController.leftViewID = R.id.leftImage;
        gadgetController.rightViewID = R.id.rightImage;
        gadgetController.leftScoresViewID = R.id.whiteScores;
        gadgetController.rightScoresViewID = R.id.blackScores;
        gadgetController.levelViewID = R.id.levelView;
        gadgetController.Init();

        // The manager is created last, once the board view, controller and settings all exist.
        manager = new TrianglesGameManager(this, boardView, gadgetController, settings); 
    }
    
    @Override
    protected void onStart(){
        super.onStart();
        AdBuddiz.getInstance().onStart(this);
        AdBuddiz.getInstance().showAd();
        
        // Button visibility is worked out again on every start, so a higher launch count or a
        // rating made since onCreate changes which button shows.
        ArangeButtons();
    }
    
    private void ArangeAds() {
    }

    /**
     * With a launch count of 2, only About shows. A count of 4 shows Stats, since the review rule
     * needs more than 5. A count of 6 shows Review if the app is unrated and Stats once it is
     * rated. About is hidden at the start, so it stays hidden in both else branches.
     */
    private void ArangeButtons() {
    	Button reviewButton = (Button)findViewById(R.id.btnReview);
    	Button aboutButton = (Button)findViewById(R.id.btnAbout);
    	Button statsButton = (Button)findViewById(R.id.btnStats);
    	
    	aboutButton.setVisibility(View.GONE);
    	if (settings.getLounchingCount() <= 3) {
    		aboutButton.setVisibility(View.VISIBLE);
    		reviewButton.setVisibility(View.GONE);
    		statsButton.setVisibility(View.GONE);
    	}
    	else {
    		if (settings.getLounchingCount() > 5 && !settings.getIsAppRatedOrReviewed()) {
    			reviewButton.setVisibility(View.VISIBLE);
    			statsButton.setVisibility(View.GONE);
    		}
    		else {
    			reviewButton.setVisibility(View.GONE);
    			statsButton.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    public void btnPlay_Click(View view){
    		try {
    			manager.BeginGame(true);
    		} catch (Exception e){
    		}
    }
    
    public void btnUndo_Click(View view){
    		try {
    			manager.UndoMove();
    		} catch (Exception e){
    		}
    }
    
    public void btnSettings_Click(View view){
		// The timer stays paused while the dialog is open. The callback applies any depth change
		// to the manager first and then resumes the timer.
		gadgetController.SuspendTime();
		GameSettingsDialog.showDefault(this, settings, new GeneralListener() {
			@Override
			public void OnEvent(Object serder) {
				manager.UpdateDepth();	
				gadgetController.ResumeTime();
			}
		});
    }
    
    public void btnHelp_Click(View view){
        GameDescriptionDialog.showDefault(this, settings);
    }
    
    public void btnReview_Click(View view){
    		try {
            // The flag is set before the store intent starts, so it stays true even if
            // startActivity throws, and the Review button is hidden from then on.
            settings.setIsAppRatedOrReviewed(true);
	    		Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
	    		startActivity( new Intent(Intent.ACTION_VIEW, marketUri));  
    		} catch (Exception e){
    			
    		}
    }
    
    public void btnStats_Click(View view){
		gadgetController.SuspendTime();
		GameStatsDialog.show(this, settings, new GeneralListener(){
			@Override
			public void OnEvent(Object serder) {
				gadgetController.ResumeTime();
			}
		});
    }
    
    @Override 
    protected void onStop(){
    		super.onStop();

    		// With no manager or no game in progress, the saved board is cleared so no stale game
    		// is restored. Otherwise the game stores itself and the stats are saved.
    		if (manager == null || manager.game == null) {
    			settings.setSavedGameBoardData("");
    		}
    		else {
    			manager.game.StoreGame();
    			settings.saveStats();
    		}
    }
}
