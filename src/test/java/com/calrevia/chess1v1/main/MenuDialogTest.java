/*
 * Opens the menu dialog with the back key and checks what its buttons do: exit, new game, the
 * move-hint switch and the one/two-player switch. Both switches are saved in MenuDialog's
 * preferences. Robolectric shadows stand in for the screen: icons are checked by resource id,
 * bitmap turns by the chain of matrix-made bitmaps, and hint marks by how many rectangles a cell
 * paints.
 */
package com.calrevia.chess1v1.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.dialog.MenuDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuDialogTest extends GameTestBase {

	private Dialog openMenu() {
		activity.onBackPressed();
		return latestDialog();
	}

	private int iconOf(Dialog menu, int id) {
		return shadowOf(((ImageView) menu.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private SharedPreferences preferences() {
		return activity.getSharedPreferences(MenuDialog.PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Whether the bitmap was turned an odd number of times (Robolectric records each turn). */
	private boolean turned(Bitmap image) {
		int turns = 0;
		// Each bitmap made with a matrix records the bitmap it came from. Walking back until one
		// has no matrix counts the turns, and two turns of 180 degrees leave the bitmap upright.
		for (; shadowOf(image).getCreatedFromMatrix() != null; image = shadowOf(image).getCreatedFromBitmap()) {
			turns++;
		}
		return turns % 2 == 1;
	}

	/** How many rectangles the cell paints: its background, then its marks. */
	private int paintedRects(Cell cell) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888));
		cell.draw(canvas);
		// The count includes the background, so it is only meaningful when compared with another
		// cell.
		return shadowOf(canvas).getRectPaintHistoryCount();
	}

	@Test
	public void exitFinishesTheActivity() {
		openMenu().findViewById(R.id.iv_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newGameStartsAFreshGameActivityAndFinishesThisOne() {
		openMenu().findViewById(R.id.iv_new_game).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void hintsAreSavedAndCellsDrawMarksOnlyWhileOn() {
		Dialog menu = openMenu();
		assertEquals(R.drawable.ic_show_active_true, iconOf(menu, R.id.iv_show_active));
		menu.dismiss();
		tap(6, 4);
		int marked = paintedRects(cells[5][4]);
		// (5,4) is a target of the pawn and (3,4) is not, so the mark is the one extra rectangle.
		assertEquals(paintedRects(cells[3][4]) + 1, marked);
		menu = openMenu();
		menu.findViewById(R.id.iv_show_active).performClick();
		assertFalse(preferences().getBoolean(MenuDialog.SHOW_ACTIVE, true));
		assertEquals(R.drawable.ic_show_active_false, iconOf(menu, R.id.iv_show_active));
		tap(6, 4);
		// With hints off, the cell is still a target but paints like an unmarked one.
		assertTrue(cells[5][4].isActive());
		assertEquals(paintedRects(cells[3][4]), paintedRects(cells[5][4]));
		menu.findViewById(R.id.iv_show_active).performClick();
		assertTrue(preferences().getBoolean(MenuDialog.SHOW_ACTIVE, true));
		// Turning hints back on brings the mark back without another tap.
		assertEquals(marked, paintedRects(cells[5][4]));
	}

	@Test
	public void playersTurnsTheBlackPiecesAndTheTakenWhitePieces() {
		assertTrue(turned(at(0, 4).getImage()));
		assertFalse(turned(at(7, 4).getImage()));
		move(6, 4, 4, 4);
		move(1, 3, 3, 3);
		move(4, 4, 3, 3);
		move(0, 3, 3, 3);
		LinearLayout whiteOut1 = activity.findViewById(R.id.white_out_1);
		// In two-player mode, the image of the taken white pawn in White's out row is turned.
		assertTrue(turned(((BitmapDrawable) ((ImageView) whiteOut1.getChildAt(0)).getDrawable()).getBitmap()));
		Dialog menu = openMenu();
		assertEquals(R.drawable.ic_one_player_false, iconOf(menu, R.id.iv_players));
		menu.findViewById(R.id.iv_players).performClick();
		assertTrue(preferences().getBoolean(MenuDialog.ONE_PLAYER, false));
		assertEquals(R.drawable.ic_one_player_true, iconOf(menu, R.id.iv_players));
		// After switching to one player, the black king is upright and the taken piece's view
		// stands at 180 degrees.
		assertFalse(turned(at(0, 4).getImage()));
		assertEquals(180f, whiteOut1.getChildAt(0).getRotation(), 0);
	}

	@Test
	public void savedOnePlayerStartsWithUprightBlackPieces() throws Exception {
		preferences().edit().putBoolean(MenuDialog.ONE_PLAYER, true).commit();
		// commit writes the setting before start() builds a new activity that reads it.
		start();
		assertFalse(turned(at(0, 4).getImage()));
	}
}
