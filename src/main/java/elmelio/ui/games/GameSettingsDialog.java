/*
 * Shows a settings dialog for a game and writes the user's choices back into a GameSettings
 * object. The public showDefault entry point builds the dialog through createSettingsDialog, which
 * wires the OK button, and then loads each control from the settings, hiding controls the settings
 * flags disable. On OK, the handler reads the controls back, converts the difficulty bar position
 * into a difficulty value, calls the optional listener, and dismisses the dialog. The difficulty
 * helpers map between bar positions starting at zero and the settings' own difficulty range.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import elmelio.games.GeneralListener;
import elmelio.ui.R;

/**
 * Dialog with no title bar whose content and window background come from layout and drawable
 * resources; instances are made only through the static helpers.
 */
public class GameSettingsDialog extends Dialog {

	private GeneralListener customListener = null;

	private GameSettingsDialog(Context context, int viewID, int backgroundID) {
		super(context);

		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(viewID);

		getWindow().setBackgroundDrawableResource(backgroundID);
	}

	private GameSettingsDialog(Context context) {
		this(context, R.layout.game_settings_dialog,
				R.drawable.bkg_control_box);
	}

	private void setText(String title, String message) {
		TextView text = (TextView) findViewById(R.id.title);
		text.setText(title);

		text = (TextView) findViewById(R.id.message);
		text.setText(message);
	}

	/**
	 * Builds the dialog and attaches the OK handler without filling the controls; the caller must
	 * load them before showing, because the handler copies every visible control back into
	 * settings.
	 */
	private static GameSettingsDialog createSettingsDialog(Context context,
			final GameSettings settings, final GeneralListener customListner) {
		final GameSettingsDialog dialog = new GameSettingsDialog(context);

		Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox soundBox = (CheckBox) dialog
						.findViewById(R.id.playSoundsBox);
				settings.setPlaySounds(soundBox.isChecked());

				CheckBox cellBox = (CheckBox) dialog
						.findViewById(R.id.highlightCellsBox);
				// Hidden controls were never loaded, so they leave their stored values alone.
				if (settings.UseCells)
					settings.setHighlightCells(cellBox.isChecked());

				CheckBox playerBox = (CheckBox) dialog
						.findViewById(R.id.singlePlayerBox);
				settings.setIsSinglePlayer(playerBox.isChecked());

				CheckBox showBoardFrameBox = (CheckBox) dialog
						.findViewById(R.id.showBoardFrameBox);
				settings.setShowBoardFrame(showBoardFrameBox.isChecked());

				SeekBar difficultyBox = (SeekBar) dialog
						.findViewById(R.id.difficultySeekBar);
				settings.setDifficultyValue(getDifficultyFromProgress(settings,
						difficultyBox.getProgress()));

				SeekBar boardSizeSeekBar = (SeekBar) dialog
						.findViewById(R.id.boardSizeSeekBar);
				// The board size bar is hidden and left unloaded when board size is off, so its
				// position is saved only when the feature is on; the position is stored directly
				// as the size.
				if (settings.UseBoardSize)
					settings.setBoardSizeValue(boardSizeSeekBar.getProgress());

				// The listener runs before dismiss, so it sees the dialog with its controls still
				// set.
				if (customListner != null)
					customListner.OnEvent(dialog);

				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Turns a difficulty into a bar position, e.g. with MinDifficultyValue 1, difficulty 3 gives
	 * position 2.
	 */
	protected static int getProgressFromDifficulty(GameSettings settings,
			int difficultyValue) {
		return difficultyValue - settings.MinDifficultyValue;
	}

	protected static int getDifficultyFromProgress(GameSettings settings,
			int progress) {
		return settings.MinDifficultyValue + progress;
	}

	public static void showDefault(Context context, GameSettings settings) {
		showDefault(context, settings, null);
	}

	/**
	 * Loads every control from settings, hides unsupported ones, and shows the dialog.
	 */
	public static void showDefault(final Context context,
			final GameSettings settings, final GeneralListener customListner) {
		final GameSettingsDialog defaultDialog = createSettingsDialog(context,
				settings, customListner);

		CheckBox soundBox = (CheckBox) defaultDialog
				.findViewById(R.id.playSoundsBox);
		soundBox.setChecked(settings.getPlaySounds());

		CheckBox cellBox = (CheckBox) defaultDialog
				.findViewById(R.id.highlightCellsBox);
		if (settings.UseCells)
			cellBox.setChecked(settings.getHighlightCells());
		else
			cellBox.setVisibility(View.GONE);

		CheckBox playerBox = (CheckBox) defaultDialog
				.findViewById(R.id.singlePlayerBox);
		playerBox.setChecked(settings.getIsSinglePlayer());

		CheckBox showBoardFrameBox = (CheckBox) defaultDialog
				.findViewById(R.id.showBoardFrameBox);
		showBoardFrameBox.setChecked(settings.getShowBoardFrame());
		// Only one of the frame and single-player boxes is visible, chosen by
		// UseBoardFrameHidding; both are still loaded, so the OK handler writes back an unchanged
		// value for the hidden one.
		if (!settings.UseBoardFrameHidding)
			showBoardFrameBox.setVisibility(View.GONE);
		else
			playerBox.setVisibility(View.GONE);

		SeekBar difficultyBox = (SeekBar) defaultDialog
				.findViewById(R.id.difficultySeekBar);
		// The bar runs from 0 to MaxDifficultyValue minus MinDifficultyValue, so every difficulty
		// in the range has its own position.
		difficultyBox.setMax(getProgressFromDifficulty(settings,
				settings.MaxDifficultyValue));
		difficultyBox.setProgress(getProgressFromDifficulty(settings,
				settings.getDifficultyValue()));

		final TextView difficultyLevel = (TextView) defaultDialog
				.findViewById(R.id.difficultyLevel);
		// The label counts levels from 1: with minimum 1 and difficulty 3, it shows 3 - 1 + 1 = 3,
		// the same as the listener's progress + 1 for position 2.
		difficultyLevel.setText(settings.getTranslation(
				R.string.term_stats_level).toLowerCase()
				+ " "
				+ getProgressFromDifficulty(settings,
						settings.getDifficultyValue() + 1));

		SeekBar.OnSeekBarChangeListener difficultyChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				difficultyLevel.setText(settings.getTranslation(
						R.string.term_stats_level).toLowerCase()
						+ " " + (progress + 1));
			}
		};

		difficultyBox.setOnSeekBarChangeListener(difficultyChangeListener);

		TextView boardSizeDesc = (TextView) defaultDialog
				.findViewById(R.id.boardSizeDesc);
		SeekBar boardSizeSeekBar = (SeekBar) defaultDialog
				.findViewById(R.id.boardSizeSeekBar);
		TextView boardSizeMinValue = (TextView) defaultDialog
				.findViewById(R.id.boardSizeMinValue);
		TextView boardSizeMaxValue = (TextView) defaultDialog
				.findViewById(R.id.boardSizeMaxValue);

		if (!settings.UseBoardSize) {
			boardSizeDesc.setVisibility(View.GONE);
			boardSizeSeekBar.setVisibility(View.GONE);
			boardSizeMinValue.setVisibility(View.GONE);
			boardSizeMaxValue.setVisibility(View.GONE);
		} else {
			// The bar range is 0 to MaxBoardSize, and the stored size is used as the position
			// without any offset.
			boardSizeSeekBar.setMax(settings.MaxBoardSize);
			boardSizeSeekBar.setProgress(settings.getBoardSizeValue());
		}

		final TextView linkChooseSkin = (TextView) defaultDialog
				.findViewById(R.id.linkChooseSkin);
		if (settings.IsSkinEnabled) {
			// Wrapping the translated text in an anchor makes it look like a link; the click
			// itself is handled by the listener below.
			linkChooseSkin.setText(Html.fromHtml("<A href='test'>"
					+ settings.getTranslation(R.string.term_settings_choose_skin)
					+ "</A>"));

			linkChooseSkin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == linkChooseSkin) {
						ChooseSkinDialog.show(context, settings, null);
					}
				}
			});
		} else {
			// INVISIBLE keeps the link's space in the layout, unlike the GONE used for the other
			// controls.
			linkChooseSkin.setVisibility(View.INVISIBLE);
		}

		defaultDialog.show();
	}
}
