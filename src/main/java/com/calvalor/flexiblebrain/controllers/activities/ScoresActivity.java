/*
 * Builds a table of stored point totals, with one column for each of the four score lists kept by
 * ScoresManager (easy, medium, hard, very hard) and one row per rank. A thin divider sits above
 * the first row and below each row. onCreate looks up the container and fills it once; onStop ends
 * analytics tracking and then notifies the splash screen.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.managers.ScoresManager;
import com.google.analytics.tracking.android.EasyTracker;

public class ScoresActivity extends Activity {
	
	LinearLayout vContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scores);
		
		vContainer = (LinearLayout) findViewById(R.id.scores_container);
		initializeContainer();
	}
	
	private void initializeContainer()
	{
		
		vContainer.addView(createSplitLine());
		
		// The row count comes from max; lists shorter than it leave blank cells in the later rows.
		int max = ScoresManager.getInstance().getMaxSize();
		
		// with no scores at all, one row is still drawn to show the empty marker
		for(int i=0; i < ((max==0) ? 1 : 0) + max; i++)
		{
			LinearLayout tempLine = new LinearLayout(this);
			tempLine.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tempLine.setOrientation(LinearLayout.HORIZONTAL);
			
			// Each column shows its i-th total if there is one; otherwise row 0 shows the empty
			// marker and later rows stay blank. For example, with easy holding 2 scores and medium
			// none, medium shows the marker in row 0 and a blank in row 1.
			if( i < ScoresManager.getInstance().getmEasyScores().size())
				tempLine.addView(createCell(""+ScoresManager.getInstance().getmEasyScores().get(i).getTotalScores()));
			else
				tempLine.addView(createCell((i==0)?getResources().getString(R.string.empty):""));
			
			if( i < ScoresManager.getInstance().getmMediumScores().size())
				tempLine.addView(createCell(""+ScoresManager.getInstance().getmMediumScores().get(i).getTotalScores()));
			else
				tempLine.addView(createCell((i==0)?getResources().getString(R.string.empty):""));
			
			if( i < ScoresManager.getInstance().getmHardScores().size())
				tempLine.addView(createCell(""+ScoresManager.getInstance().getmHardScores().get(i).getTotalScores()));
			else
				tempLine.addView(createCell((i==0)?getResources().getString(R.string.empty):""));
			
			if( i < ScoresManager.getInstance().getmVeryHardScores().size())
				tempLine.addView(createCell(""+ScoresManager.getInstance().getmVeryHardScores().get(i).getTotalScores()));
			else
				tempLine.addView(createCell((i==0)?getResources().getString(R.string.empty):""));
			
			vContainer.addView(tempLine);
			vContainer.addView(createSplitLine());
			
			// This is only true when max is 0, and it ends the loop after the single marker row;
			// for any max above 0 the loop condition stops it first.
			if( i >= max)
				break;
		}
		
	}
	
	private TextView createCell(String scores)
	{
		TextView cell = new TextView(this);
		// Zero width with weight 1 makes the four cells share the row width equally.
		cell.setLayoutParams(new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		cell.setText(scores);
		cell.setTextColor(getResources().getColor(R.color.text));
		// Dividing the pixel dimension by density gives its dp value, which is passed as sp.
		cell.setTextSize(getResources().getDimension(R.dimen.text_size)/getResources().getDisplayMetrics().density);
		cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		return cell;
	}
	
	private View createSplitLine()
	{
		View tempView = new View(this);
		
		Resources r = getResources();
		// 1 dp converted to pixels and then truncated by the int cast: at density 1.5 it is 1.5
		// and becomes 1 px, and at density 0.75 it becomes 0.
		float heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
		tempView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) heightInPx));
		tempView.setBackgroundColor(getResources().getColor(R.color.splite_line));
		
		return tempView;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		// Runs after the analytics stop each time this screen stops.
		SplashScreenActivity.getContext().onScoresActivityStop();
	}
}
