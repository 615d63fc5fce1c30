/*
 * Gives each test a freshly built GameActivity and its board's cell grid. The helpers drive play
 * only through cell clicks and read results back from cells, views and Robolectric shadows. Cells
 * are indexed [row][column], and a move is two taps: the piece, then its target.
 */
package com.calrevia.chess1v1.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.chess.Chess;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts GameActivity from the manifest's launcher entry and taps its cells as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected GameActivity activity;
	protected Cell[][] cells;

	@Before
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher entry is resolved to its class and then cast to GameActivity, so setup
		// fails if any other activity is the launcher.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		activity = (GameActivity) Robolectric.buildActivity(type, launch).setup().get();
		cells = ((ChessBoard) activity.findViewById(R.id.chessboard)).getCells();
	}

	protected void tap(int i, int j) {
		cells[i][j].performClick();
	}

	protected void move(int i, int j, int toI, int toJ) {
		tap(i, j);
		tap(toI, toJ);
	}

	/** The active cells as "ij" strings, e.g. "54" for row 5, column 4. */
	protected Set<String> active() {
		// Sorted, so failure messages list cells in order. The "ij" form stays unique only because
		// both indices are single digits.
		Set<String> result = new TreeSet<>();
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				if (cell.isActive()) {
					result.add("" + cell.getI() + cell.getJ());
				}
			}
		}
		return result;
	}

	protected static Set<String> cells(String... names) {
		return new TreeSet<>(java.util.Arrays.asList(names));
	}

	/** Empties the board, leaving the pieces given after it. */
	protected void clearBoard() {
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				// Only pieces change here; whose turn it is carries over, and the promotion test
				// relies on that.
				cell.setChess(null);
			}
		}
	}

	protected Chess at(int i, int j) {
		return cells[i][j].getChess();
	}

	protected Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected int backgroundOf(int viewId) {
		View view = activity.findViewById(viewId);
		// Drawables are compared by the resource id Robolectric records they were loaded from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
