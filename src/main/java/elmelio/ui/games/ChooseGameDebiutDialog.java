/*
 * Shows a statistics dialog: a table with a header row and one row per stats entry, a scores line,
 * and an OK button. show builds the dialog, FillTable adds the header and hands off to AddData for
 * the body, and the optional time column is added in both places from the same flag so the column
 * counts match. OK calls the listener with the dialog, then dismisses it.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class ChooseGameDebiutDialog  extends CustomDialog
{
	public ChooseGameDebiutDialog(Context context)
	{
		super(context, R.layout.game_stats_dialog, R.drawable.bkg_control_box);
	}

	public static void show(Context context, GameSettings settings, final GeneralListener customListner)
	{
    	// The dialog is a GameStatsDialog; every view looked up below, including FillTable's
    	// table, comes from it.
    	final GameStatsDialog dialog = new GameStatsDialog(context);
    	
    	// getStats is read twice, here and for the scores line; both calls return the same cached
    	// object held by GameSettings.
    	FillTable(dialog, context, settings.getStats(), settings.UseStatsTime);

		TextView scoresView = (TextView) dialog.findViewById(R.id.scores);
		scoresView.setText( settings.getTranslation(R.string.term_stats_scores) + ": " + settings.getStats().GetScores());
		
		final Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
		button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// dismiss runs even when no listener is given; only the callback is conditional.
				if (customListner != null)
					customListner.OnEvent(dialog);
					
					dialog.dismiss();				
				}
		});
		
		dialog.show();
	}
	
	private static void FillTable(GameStatsDialog dialog, Context context, StatsData data, boolean showTime)
	{
		TableLayout table = (TableLayout) dialog.findViewById(R.id.scores_table);
        table.setGravity(Gravity.LEFT);
        table.setStretchAllColumns(true);

        TableRow tr_head = new TableRow(context);
        tr_head.setGravity(Gravity.LEFT);
        tr_head.setBackgroundColor(0xFF481313);
        tr_head.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT));
 
        AddHeaderCell(context, tr_head, "#");
        AddHeaderCell(context, tr_head, R.string.term_stats_won);
        AddHeaderCell(context, tr_head, R.string.term_stats_draw);
        AddHeaderCell(context, tr_head, R.string.term_stats_lost);
        
        // This extra header cell must line up with the extra data cell AddData adds under the same
        // flag, or the columns shift.
        if (showTime)
        {
        	AddHeaderCell(context, tr_head, "MM:SS");
        }
        
        table.addView(tr_head, new TableLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT));
        
        AddData(context, table, data, showTime);
	}

	/**
	 * Both overloads style header cells the same way (bold, 2 px padding per side, 12 sp text);
	 * this one takes literal text, the next a string resource ID.
	 */
	private static void AddHeaderCell(Context context, TableRow tr_head, String value)
	{
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.LEFT);
        cell.setText(value);
        cell.setTypeface(null, Typeface.BOLD);
        cell.setTextColor(0xFFFFEDB5);
        cell.setPadding(2, 2, 2, 2);
        cell.setTextSize(12);

        tr_head.addView(cell);
	}
	
	private static void AddHeaderCell(Context context, TableRow tr_head, int valueID)
	{
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.LEFT);
        cell.setText(valueID);
        cell.setTypeface(null, Typeface.BOLD);
        cell.setTextColor(0xFFFFEDB5);
        cell.setPadding(2, 2, 2, 2);
        cell.setTextSize(12);

        tr_head.addView(cell);
	}

	private static void AddCell(Context context, TableRow row, String value)
	{
        TextView cell = new TextView(context);

        cell.setText(value);
        // Data text uses the same colour value as the header row's background.
        cell.setTextColor(0xFF481313);
        cell.setPadding(2, 2, 2, 2);
        cell.setTextSize(12);

        row.addView(cell);
	}
	
    private static void AddData(Context context, TableLayout table, StatsData data, boolean showTime)
    {
    	List<StatsDataRow> sRows = data.GetOrderedRows();
    	// Rows alternate shading: the first row stays plain and every second one gets a faint
    	// translucent tint, so rows 1, 3 and 5 are plain while 2 and 4 are tinted.
    	boolean isOdd = true;
    	
    	for (StatsDataRow sRow : sRows)
    	{
            TableRow tRow = new TableRow(context);
            tRow.setGravity(Gravity.LEFT);
            
            if (!isOdd )
            	tRow.setBackgroundColor(0x11000000);
            
            isOdd = !isOdd;
               
            tRow.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
     
            // Zero or negative values show as "-" rather than a number; for example Wins 0 prints
            // "-" and Wins 3 prints "3".
            AddCell(context, tRow, (sRow.Difficulty > 0) ? "" + sRow.Difficulty : "-");
            AddCell(context, tRow, (sRow.Wins > 0) ? "" + sRow.Wins : "-");
            AddCell(context, tRow, (sRow.Draws > 0) ? "" + sRow.Draws : "-");
            AddCell(context, tRow, (sRow.Losts > 0) ? "" + sRow.Losts : "-");
            
            if (showTime)
            {
            	// A best time of 1000 ticks or fewer is treated as unset and shown as "-".
            	AddCell(context, tRow, (sRow.BestTime.Ticks > 1000) ? "" + sRow.BestTime.toString() : "-");
            }
        
         
            table.addView(tRow, new TableLayout.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT));
    	}
    }

}
