/*
 * Wraps the inherited Preferences store with typed getters and setters for game options, the last
 * saved game, the skin choice and statistics. Every getter supplies a default for a missing key,
 * and every setter commits right away. Public fields carry per-game configuration that callers set
 * after construction, such as the difficulty range and image IDs. Statistics and debuts are
 * static, so all instances share one copy.
 */
package elmelio.ui.games;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.board.StatsData;
import elmelio.ui.AppSettings;

public class GameSettings extends AppSettings
{
	/**
	 * These key strings are what is stored on the device; changing one leaves earlier values under
	 * the old name, unread.
	 */
	private final String IsSinglePlayerKey = "IsSinglePlayer";
	
	private final String SavedGameIsSinglePlayerKey = "SavedGameIsSinglePlayer";

	private final String DifficultyAutoDetectKey = "DifficultyAutoDetect";

	/**
	 * Min and Max together fix the number of stats rows passed to StatsData.Parse: 7 - 1 + 1 = 7
	 * with these values.
	 */
	public int MinDifficultyValue = 1;
	
	public int MaxDifficultyValue = 7;
	
	/**
	 * Read each time getDifficultyValue finds no stored value, so changing it affects only users
	 * who never set a difficulty.
	 */
	public int DefaultDifficultyValue = 3;

	private final String DifficultyValueKey = "DifficultyValue";
	
	private final String SavedBoardSizeValueKey = "SavedBoardSizeValue";

	private final String BoardSizeValueKey = "BoardSizeValue";

	public boolean UseBoardSize = false;
	
	public int MinBoardSize = 0;
	
	/**
	 * Used as the default in getBoardSizeValue; the saved-game board size defaults to 1 instead.
	 */
	public int DefaultBoardSize = 0;

	public int MaxBoardSize = 3;
	
	private final String ShowBoardFrameKey = "ShowBoardFrame";

	public boolean UseBoardFrameHidding = false;
	
	private final String HighlightCellsKey = "HighlightCells";

	public boolean UseCells = true;
	
	private final String SavedGameDifficultyKey = "SavedGameDifficulty";
	
	private final String SavedGameWhitePlayerDurationKey = "SavedGameWhitePlayerDuration";

	private final String SavedGameBlackPlayerDurationKey = "SavedGameBlackPlayerDuration";
	
	private final String SavedGameBoardDataKey = "SavedGameBoardData";
	
	private final String SavedGameHistoryKey = "SavedGameHistory";

	private final String SavedGameBeginWhitesKey = "SavedGameBeginWhites";

	/**
	 * The stored key text says Checkers while the field says Figures; keep the text as is so
	 * existing saved games still load.
	 */
	private final String SavedGameMyFiguresAreWhitesKey = "SavedGameMyCheckersAreWhites";

	private final String MyFiguresAreWhitesKey = "MyCheckersAreWhites";

	/**
	 * Image resource IDs for the colour dialog's buttons; zero or less leaves the layout's images.
	 */
	public int WhiteFigureID = 0;

	public int BlackFigureID = 0;

	public boolean IsNewGameDialogEnabled = false;

	public boolean IsSkinEnabled = false;

	/**
	 * Image resource IDs for the skin dialog's buttons; zero or less leaves the layout's images.
	 */
	public int FirstSkinID = 0;

	public int SecondSkinID = 0;

	private final String ChosenSkinKey = "ChosenSkin";

	private final String StatsKey = "StatsData";

	private final String DebiutesDataKey = "DebiutesData";

	public boolean UseStatsTime = false;

	public boolean UseDebutes = false;
	
	/**
	 * Cached by the first getStats call and shared by every instance; changes to it reach storage
	 * only through saveStats.
	 */
	private static StatsData statsData = null;

	/**
	 * Starts empty and is shared by every instance; getDebutes returns this same list.
	 */
	private static List<GameDebut> debiutes = new ArrayList<GameDebut>();

	public GameSettings(Activity activity)
	{
		super(activity);
	}
	
	public boolean getIsSinglePlayer()
	{
		// Defaults to single player when nothing is stored.
		return Preferences.getBoolean(IsSinglePlayerKey, true);
	}
	
	public void setIsSinglePlayer(boolean value)
	{
		// commit writes synchronously on the calling thread, as in every setter below.
		Preferences.edit().putBoolean(IsSinglePlayerKey, value).commit();
	}
	
	/**
	 * Saved-game values use keys separate from the current options, so saving a game does not
	 * overwrite the player's current choices.
	 */
	public boolean getSavedGameIsSinglePlayer()
	{
		return Preferences.getBoolean(SavedGameIsSinglePlayerKey, true);
	}
	
	public void setSavedGameIsSinglePlayer(boolean value)
	{
		Preferences.edit().putBoolean(SavedGameIsSinglePlayerKey, value).commit();
	}
	
	public boolean getDifficultyAutoDetect()
	{
		return Preferences.getBoolean(DifficultyAutoDetectKey, false);
	}
	
	public void setDifficultyAutoDetect(boolean value)
	{
		Preferences.edit().putBoolean(DifficultyAutoDetectKey, value).commit();
	}
	
	public int getDifficultyValue()
	{
		return Preferences.getInt(DifficultyValueKey, DefaultDifficultyValue);
	}
	
	public void setDifficultyValue(int value)
	{
		Preferences.edit().putInt(DifficultyValueKey, value).commit();
	}
	
	public int getSavedBoardSizeValue()
	{
		return Preferences.getInt(SavedBoardSizeValueKey, 1);
	}
	
	public void setSavedBoardSizeValue(int value)
	{
		Preferences.edit().putInt(SavedBoardSizeValueKey, value).commit();
	}

	public int getBoardSizeValue()
	{
		return Preferences.getInt(BoardSizeValueKey, DefaultBoardSize);
	}
	
	public void setBoardSizeValue(int value)
	{
		Preferences.edit().putInt(BoardSizeValueKey, value).commit();
	}
	
	public boolean getShowBoardFrame()
	{
		return Preferences.getBoolean(ShowBoardFrameKey, true);
	}
	
	public void setShowBoardFrame(boolean value)
	{
		Preferences.edit().putBoolean(ShowBoardFrameKey, value).commit();
	}
	
	public boolean getHighlightCells()
	{
		return Preferences.getBoolean(HighlightCellsKey, true);
	}
	
	public void setHighlightCells(boolean value)
	{
		Preferences.edit().putBoolean(HighlightCellsKey, value).commit();
	}


	public int getSavedGameDifficulty(){
		// Returns 0 when no value is stored.
		return Preferences.getInt(SavedGameDifficultyKey, 0);
	}
	
	public void setSavedGameDifficulty(int value){
		Preferences.edit().putInt(SavedGameDifficultyKey, value).commit();
	}
	
	public long getSavedGameWhitePlayerDuration(){
		return Preferences.getLong(SavedGameWhitePlayerDurationKey, 0);
	}
	
	public void setSavedGameWhitePlayerDuration(long value){
		Preferences.edit().putLong(SavedGameWhitePlayerDurationKey, value).commit();
	}

	public long getSavedGameBlackPlayerDuration(){
		return Preferences.getLong(SavedGameBlackPlayerDurationKey, 0);
	}
	
	public void setSavedGameBlackPlayerDuration(long value){
		Preferences.edit().putLong(SavedGameBlackPlayerDurationKey, value).commit();
	}
	
	public String getSavedGameBoardData(){
		return Preferences.getString(SavedGameBoardDataKey, "");
	}
	
	public void setSavedGameBoardData(String value){
		Preferences.edit().putString(SavedGameBoardDataKey, value).commit();
	}

	public String getSavedGameHistory(){
		return Preferences.getString(SavedGameHistoryKey, "");
	}
	
	public void setSavedGameHistory(String value){
		Preferences.edit().putString(SavedGameHistoryKey, value).commit();
	}
	
	public boolean getSavedGameBeginWhites(){
		return Preferences.getBoolean(SavedGameBeginWhitesKey, true);
	}
	
	public void setSavedGameBeginWhites(boolean value){
		Preferences.edit().putBoolean(SavedGameBeginWhitesKey, value).commit();
	}

	
	/**
	 * Maps the stored flag to a colour; with nothing stored this gives WHITE.
	 */
	public FigureColor getSavedGameMyFiguresColor()
	{
		return getSavedGameMyFiguresAreWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getSavedGameMyFiguresAreWhites()
	{
		return Preferences.getBoolean(SavedGameMyFiguresAreWhitesKey, true);
	}
	
	public void setSavedGameMyFiguresAreWhites(boolean value)
	{
		 Preferences.edit().putBoolean(SavedGameMyFiguresAreWhitesKey, value).commit();
	}

	public FigureColor getMyFiguresColor()
	{
		return getMyFiguresAreWhites() ? FigureColor.WHITE : FigureColor.BLACK;
	}
	
	public boolean getMyFiguresAreWhites()
	{
		return Preferences.getBoolean(MyFiguresAreWhitesKey, true);
	}
	
	public void setMyFiguresAreWhites(boolean value)
	{
		 Preferences.edit().putBoolean(MyFiguresAreWhitesKey, value).commit();
	}
	
	/**
	 * Skin state is one int: 0 or missing means none chosen, 1 the first, 2 the second. The
	 * getters use different defaults, so before any choice getIsSkinChosen is false yet
	 * IsFirstSkinChosen is true and IsSecondSkinChosen is false.
	 */
	public boolean getIsSkinChosen()
	{
		return Preferences.getInt(ChosenSkinKey, 0) > 0;
	}
	
	public void ChooseFirstSkin()
	{
		Preferences.edit().putInt(ChosenSkinKey, 1).commit();
	}
	
	public void ChooseSecondSkin()
	{
		Preferences.edit().putInt(ChosenSkinKey, 2).commit();
	}	
	
	public boolean IsFirstSkinChosen()
	{
		return Preferences.getInt(ChosenSkinKey, 1) == 1;
	}
	
	public boolean IsSecondSkinChosen()
	{
		return Preferences.getInt(ChosenSkinKey, 1) == 2;
	}	

	
	
	public StatsData getStats() { 
		if (statsData == null) {
			String data = Preferences.getString(StatsKey, "");
			// The row count comes from this instance's Min and Max at first load; later instances
			// get the cached object whatever their range.
			statsData = StatsData.Parse(data, MaxDifficultyValue - MinDifficultyValue + 1);
		}
		
		return statsData;
	}
	
	public void saveStats() {
		// Does nothing until getStats has loaded the data, since there is nothing to write.
		if (statsData != null) {
			String data = statsData.toString();
			Preferences.edit().putString(StatsKey, data).commit();
		}
	}
	
	public List<GameDebut> getDebutes() { 
		if (debiutes == null) {
			String data = Preferences.getString(DebiutesDataKey, "");
			debiutes = GameDebut.parseDebiutList(data);
		}
		
		return debiutes;
	}
	
}
