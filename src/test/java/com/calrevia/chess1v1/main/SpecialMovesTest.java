/*
 * Plays scripted moves from the opening position, or from a board with pieces removed or placed,
 * to check en passant, castling and promotion. Turns alternate from White, so the scripts insert
 * filler moves to pass the turn back.
 */
package com.calrevia.chess1v1.main;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.chess.Bishop;
import com.calrevia.chess1v1.chess.King;
import com.calrevia.chess1v1.chess.Knight;
import com.calrevia.chess1v1.chess.Pawn;
import com.calrevia.chess1v1.chess.Queen;
import com.calrevia.chess1v1.chess.Rook;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SpecialMovesTest extends GameTestBase {

	@Test
	public void enPassantTakesThePassedPawnOnBothSides() {
		move(6, 4, 4, 4);
		move(1, 1, 3, 1);
		move(4, 4, 3, 4);
		move(3, 1, 4, 1);
		// White's two-square step lands beside the black pawn on (4,1), which may take it by
		// moving to (5,2), the square it passed.
		move(6, 2, 4, 2);
		tap(4, 1);
		assertEquals(cells("51", "52"), active());
		tap(5, 2);
		assertNull(at(4, 2));
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.white_out_1)).getChildCount());
		move(6, 0, 5, 0);
		move(1, 3, 3, 3);
		// Black's two-square step to (3,3) lands beside White's pawn on (3,4), which gets the
		// diagonal (2,3) besides the step to (2,4).
		tap(3, 4);
		assertEquals(cells("23", "24"), active());
		tap(2, 3);
		assertEquals(Pawn.class, at(2, 3).getClass());
		assertNull(at(3, 3));
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.black_out_1)).getChildCount());
	}

	@Test
	public void enPassantIsGoneAfterTheNextMove() {
		move(6, 4, 4, 4);
		move(1, 0, 2, 0);
		move(4, 4, 3, 4);
		move(1, 3, 3, 3);
		move(6, 7, 5, 7);
		move(2, 0, 3, 0);
		tap(3, 4);
		// White answered Black's two-square step with another move, so only the straight step
		// remains.
		assertEquals(cells("24"), active());
	}

	@Test
	public void castlingOnBothSidesPutsTheRookBesideTheKing() {
		cells[7][5].setChess(null);
		cells[7][6].setChess(null);
		// Clearing (0,1) to (0,3) also removes Black's queen, which opens Black's long side.
		for (int j = 1; j < 4; j++) {
			cells[0][j].setChess(null);
		}
		tap(7, 4);
		assertTrue(active().contains("76"));
		tap(7, 6);
		assertEquals(King.class, at(7, 6).getClass());
		assertEquals(Rook.class, at(7, 5).getClass());
		assertNull(at(7, 7));
		tap(0, 4);
		assertTrue(active().contains("02"));
		tap(0, 2);
		assertEquals(King.class, at(0, 2).getClass());
		assertEquals(Rook.class, at(0, 3).getClass());
		assertNull(at(0, 0));
	}

	@Test
	public void castlingIsLostOnceTheKingOrRookHasMovedOrAPieceStandsBetween() {
		cells[7][5].setChess(null);
		cells[7][6].setChess(null);
		cells[7][2].setChess(null);
		cells[7][3].setChess(null);
		tap(7, 4);
		// (7,1) still holds the knight, so only the short castle, (7,6), is offered.
		assertEquals(cells("73", "75", "76"), active());
		tap(7, 4);
		move(7, 7, 7, 6);
		move(1, 0, 2, 0);
		move(7, 6, 7, 7);
		move(2, 0, 3, 0);
		tap(7, 4);
		// The rook went to (7,6) and back, which loses the short castle.
		assertEquals(cells("73", "75"), active());
		tap(7, 4);
		move(7, 4, 7, 5);
		move(3, 0, 4, 0);
		move(7, 5, 7, 4);
		move(1, 1, 2, 1);
		cells[7][1].setChess(null);
		tap(7, 4);
		// The long side is now empty, but the king itself has moved, so neither castle comes back.
		assertEquals(cells("73", "75"), active());
	}

	@Test
	public void promotionPutsTheChosenPiece() {
		Class<?>[] choices = {Queen.class, Knight.class, Rook.class, Bishop.class};
		for (int k = 0; k < choices.length; k++) {
			clearBoard();
			Pawn pawn = new Pawn(Color.WHITE);
			pawn.moved();
			cells[1][0].setChess(pawn);
			// Reaching row 0 opens a choice dialog whose children are, in order, queen, knight,
			// rook and bishop.
			move(1, 0, 0, 0);
			Dialog dialog = latestDialog();
			assertTrue(dialog.isShowing());
			((LinearLayout) dialog.findViewById(R.id.linear_layout)).getChildAt(k).performClick();
			assertEquals(choices[k], at(0, 0).getClass());
			assertEquals(Color.WHITE, at(0, 0).getColor());
			assertFalse(dialog.isShowing());
			Pawn black = new Pawn(Color.BLACK);
			black.moved();
			cells[6][7].setChess(black);
			// Black's promotion also opens a dialog. It is left open here, and White still moves
			// next.
			move(6, 7, 7, 7);
		}
		((LinearLayout) latestDialog().findViewById(R.id.linear_layout)).getChildAt(0).performClick();
		// The last black dialog, answered with child 0, leaves a black queen.
		assertEquals(Queen.class, at(7, 7).getClass());
		assertEquals(Color.BLACK, at(7, 7).getColor());
	}
}
