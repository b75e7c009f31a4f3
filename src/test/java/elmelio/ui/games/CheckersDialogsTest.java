/*
 * Checks four game dialogs against a CheckersSettings on a Robolectric activity. Each dialog is
 * opened through its static method, found as Robolectric's latest dialog and driven by clicking
 * its buttons. The tests then check what it wrote back to the settings and what it passed to the
 * listener. told collects listener arguments, so an empty list means a dialog closed without
 * reporting, and a list holding the dialog means it reported itself.
 */
package elmelio.ui.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import elmelio.games.GeneralListener;
import elmelio.games.board.FigureColor;
import elmelio.ui.R;
import elmelio.ui.checkers.CheckersSettings;

@RunWith(RobolectricTestRunner.class)
public class CheckersDialogsTest {
	private Activity activity;
	private CheckersSettings settings;
	private final List<Object> told = new ArrayList<Object>();
	private final GeneralListener listener = p -> told.add(p);

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		settings = new CheckersSettings(activity);
	}

	private static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) {
		// performClick returns true only when a click listener ran, so this also checks that the
		// button is wired.
		assertTrue(dialog.findViewById(id).performClick());
	}

	@Test
	public void figureColorDialogStoresTheChoiceAndTellsTheColour() {
		ChooseFigureColorDialog.show(activity, settings, c -> told.add(c));
		// Nothing is shown while IsNewGameDialogEnabled is false.
		assertNull(latest()); // the game has not enabled it

		settings.IsNewGameDialogEnabled = true;
		ChooseFigureColorDialog.show(activity, settings, c -> told.add(c));
		Dialog dialog = latest();
		CheckBox single = (CheckBox) dialog.findViewById(R.id.singlePlayerBox);
		assertTrue(single.isChecked());
		single.setChecked(false);
		// Cancel stores nothing: the unchecked single-player box is dropped and the listener is
		// not called.
		click(dialog, R.id.dialogButtonCancel);
		assertFalse(dialog.isShowing());
		assertTrue(settings.getIsSinglePlayer());
		assertTrue(told.isEmpty());

		ChooseFigureColorDialog.show(activity, settings, c -> told.add(c));
		dialog = latest();
		((CheckBox) dialog.findViewById(R.id.singlePlayerBox)).setChecked(false);
		// Choosing the second skin both stores the unchecked box and picks black, which is the
		// colour the listener receives.
		click(dialog, R.id.dialogButtonSkinB);
		assertFalse(dialog.isShowing());
		assertFalse(settings.getIsSinglePlayer());
		assertEquals(FigureColor.BLACK, settings.getMyFiguresColor());
		assertEquals(List.of(FigureColor.BLACK), told);
	}

	@Test
	public void skinDialogStoresTheSkin() {
		ChooseSkinDialog.show(activity, settings, listener);
		// With IsSkinEnabled false, show opens no dialog.
		assertNull(latest());

		settings.IsSkinEnabled = true;
		settings.SecondSkinID = R.drawable.skin_sample_b;
		ChooseSkinDialog.show(activity, settings, listener);
		Dialog dialog = latest();
		// The first skin's button marks a skin as chosen, and the dialog passes itself to the
		// listener.
		click(dialog, R.id.dialogButtonSkinA);
		assertTrue(settings.getIsSkinChosen());
		assertTrue(settings.IsFirstSkinChosen());
		assertEquals(List.of(dialog), told);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsDialogShowsTheSkinLinkAndFrameBoxOnlyWhenEnabled() {
		GameSettingsDialog.showDefault(activity, settings, listener);
		Dialog dialog = latest();
		// INVISIBLE keeps the link's space in the layout, while GONE removes the frame box
		// entirely.
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.linkChooseSkin).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.showBoardFrameBox).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.singlePlayerBox).getVisibility());
		dialog.dismiss();

		settings.IsSkinEnabled = true;
		settings.UseBoardFrameHidding = true;
		settings.UseCells = false; // hidden controls keep their stored values on OK
		settings.setBoardSizeValue(3);
		GameSettingsDialog.showDefault(activity, settings, listener);
		dialog = latest();
		// Once skins are enabled, the single-player box is hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.singlePlayerBox).getVisibility());
		CheckBox frame = (CheckBox) dialog.findViewById(R.id.showBoardFrameBox);
		assertTrue(frame.isChecked());
		TextView link = (TextView) dialog.findViewById(R.id.linkChooseSkin);
		assertEquals("Choose skin", link.getText().toString());

		// the link opens the skin dialog over the settings
		link.performClick();
		Dialog skins = latest();
		assertTrue(skins instanceof ChooseSkinDialog);
		// The skin dialog opened from the link stores the second skin but reports nothing to told.
		click(skins, R.id.dialogButtonSkinB);
		assertTrue(settings.IsSecondSkinChosen());
		assertTrue(told.isEmpty());

		frame.setChecked(false);
		((SeekBar) dialog.findViewById(R.id.difficultySeekBar)).setProgress(4);
		click(dialog, R.id.dialogButtonOK);
		assertFalse(settings.getShowBoardFrame());
		// UseCells was false, yet highlighting reads true after OK, and the board size stays 3 as
		// stored.
		assertTrue(settings.getHighlightCells());
		assertEquals(3, settings.getBoardSizeValue());
		assertEquals(settings.MinDifficultyValue + 4, settings.getDifficultyValue());
		assertEquals(List.of(dialog), told);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void debutDialogShowsTheStatsTable() {
		// A win in row 2 gives the table and the score line something other than zeros.
		settings.getStats().GetRow(2).Wins = 1;
		ChooseGameDebiutDialog.show(activity, settings, listener);
		Dialog dialog = latest();
		TableLayout table = (TableLayout) dialog.findViewById(R.id.scores_table);
		// One header row plus one row per ordered stats row.
		assertEquals(1 + settings.getStats().GetOrderedRows().size(), table.getChildCount());
		assertEquals("Scores: " + settings.getStats().GetScores(),
				((TextView) dialog.findViewById(R.id.scores)).getText().toString());
		click(dialog, R.id.dialogButtonOK);
		assertEquals(List.of(dialog), told);
		assertFalse(dialog.isShowing());
	}
}
