/*
 * Shows a dialog with a table of game statistics and a total score line taken from GameSettings.
 * FillTable builds a styled header row, adding a time column when UseStatsTime is set, and AddData
 * then adds one striped row per stats entry, filling the same columns. Zero values and short times
 * are shown as "-". The OK button calls the optional listener and then dismisses the dialog.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import elmelio.games.GeneralListener;
import elmelio.games.board.StatsData;
import elmelio.games.board.StatsDataRow;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class GameStatsDialog extends CustomDialog {
	public GameStatsDialog(Context context) {
		super(context, R.layout.game_stats_dialog, R.drawable.bkg_control_box);
	}

	public static void show(Context context, final GameSettings settings,
			final GeneralListener customListner) {
		final GameStatsDialog dialog = new GameStatsDialog(context);

		// The same showTime flag goes to the header and to the data rows, so every row has as many
		// cells as the header.
		FillTable(dialog,
				context,
				settings.getStats(), settings.UseStatsTime);

		TextView scoresView = (TextView) dialog.findViewById(R.id.scores);
		scoresView.setText(settings.getTranslation(R.string.term_stats_scores)
				+ ": " + settings.getStats().GetScores());

		Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customListner != null)
					customListner.OnEvent(dialog);

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private static void FillTable(GameStatsDialog dialog, Context context,
			StatsData data, boolean showTime) {

		// Stretching all columns spreads the cells across the table width.
		TableLayout table = (TableLayout) dialog.findViewById(R.id.scores_table);

		table.setGravity(Gravity.LEFT);
		table.setStretchAllColumns(true);

		// create the header row
		TableRow tr_head = new TableRow(context);
		tr_head.setGravity(Gravity.LEFT);
		tr_head.setBackgroundColor(Color.rgb(72, 19, 19));
		tr_head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// create column headers
		AddHeaderCell(context, tr_head, "#");
		AddHeaderCell(context, tr_head, R.string.term_stats_won);
		AddHeaderCell(context, tr_head, R.string.term_stats_draw);
		AddHeaderCell(context, tr_head, R.string.term_stats_lost);
		if (showTime) AddHeaderCell(context, tr_head, "MM:SS");

		// add the TableRow to the TableLayout
		table.addView(tr_head, new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		AddData(context, table, data, showTime);
	}

	private static void AddHeaderCell(Context context, TableRow tr_head,
			String value) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.LEFT);
		cell.setText(value);
		cell.setTypeface(null, Typeface.BOLD);
		cell.setTextColor(Color.rgb(255, 237, 181));
		cell.setPadding(2, 2, 2, 2);
		cell.setTextSize(12);

		tr_head.addView(cell);
	}

	private static void AddHeaderCell(Context context, TableRow tr_head,
			int valueID) {
		TextView cell = new TextView(context);
		cell.setGravity(Gravity.LEFT);
		cell.setText(valueID);
		cell.setTypeface(null, Typeface.BOLD);
		cell.setTextColor(Color.rgb(255, 237, 181));
		cell.setPadding(2, 2, 2, 2);
		cell.setTextSize(12);

		tr_head.addView(cell);
	}

	private static void AddCell(Context context, TableRow row, String value) {
		TextView cell = new TextView(context);
		cell.setText(value);
		cell.setTextColor(Color.rgb(72, 19, 19));
		cell.setPadding(2, 1, 2, 1);
		cell.setTextSize(11);

		row.addView(cell);
	}

	private static void AddData(Context context, TableLayout table,
			StatsData data, boolean showTime) {

		// Add data
		List<StatsDataRow> sRows = data.GetOrderedRows();
		boolean isOdd = true;
		for (StatsDataRow sRow : sRows) {
			TableRow tRow = new TableRow(context);
			tRow.setGravity(Gravity.LEFT);
			// Rows alternate: the first, third and later odd rows keep the default background, and
			// the even rows get a black fill with alpha 0x11, which is nearly transparent.
			if (!isOdd)
				tRow.setBackgroundColor(0x11000000);
			if (isOdd)
				isOdd = false;
			else
				isOdd = true;

			tRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// A difficulty, win, draw or loss count of zero or less is shown as "-".
			AddCell(context, tRow, sRow.Difficulty > 0 ? "" + sRow.Difficulty
					: "-");
			AddCell(context, tRow, sRow.Wins > 0 ? "" + sRow.Wins : "-");
			AddCell(context, tRow, sRow.Draws > 0 ? "" + sRow.Draws : "-");
			AddCell(context, tRow, sRow.Losts > 0 ? "" + sRow.Losts : "-");
			if (showTime) {
				// A best time is printed only when its Ticks value is above 1000; any smaller
				// value is shown as "-".
				AddCell(context, tRow, sRow.BestTime.Ticks > 1000 ? ""
						+ sRow.BestTime.toString() : "-");
			}

			table.addView(tRow, new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
