/*
 * Plays GameActivity through GameTestBase's taps and checks the board cells, turn panels,
 * captured-piece rows and end dialog. Row 0 is Black's back rank and row 7 is White's. Each test
 * starts with White to move, and some empty the board or place pieces straight into cells first.
 */
package com.calrevia.chess1v1.main;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.chess.Bishop;
import com.calrevia.chess1v1.chess.Chess;
import com.calrevia.chess1v1.chess.King;
import com.calrevia.chess1v1.chess.Knight;
import com.calrevia.chess1v1.chess.Pawn;
import com.calrevia.chess1v1.chess.Queen;
import com.calrevia.chess1v1.chess.Rook;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameActivityTest extends GameTestBase {

	@Test
	public void startShowsTheBoardWithWhiteToMove() {
		assertEquals(8, cells.length);
		Class<?>[] back = {Rook.class, Knight.class, Bishop.class, Queen.class, King.class, Bishop.class, Knight.class, Rook.class};
		for (int j = 0; j < 8; j++) {
			assertEquals(8, cells[j].length);
			assertEquals(back[j], at(0, j).getClass());
			assertEquals(Color.BLACK, at(0, j).getColor());
			assertEquals(Pawn.class, at(1, j).getClass());
			assertEquals(Color.BLACK, at(1, j).getColor());
			for (int i = 2; i < 6; i++) {
				assertNull(at(i, j));
			}
			assertEquals(Pawn.class, at(6, j).getClass());
			assertEquals(Color.WHITE, at(6, j).getColor());
			assertEquals(back[j], at(7, j).getClass());
			assertEquals(Color.WHITE, at(7, j).getColor());
		}
		// A black pawn offers no targets on White's turn, while a white pawn gets both its one and
		// two square steps.
		tap(1, 4);
		assertEquals(cells(), active());
		tap(6, 4);
		assertEquals(cells("44", "54"), active());
	}

	@Test
	public void slidingPiecesStopAtPiecesAndMarkOnlyEnemies() {
		Chess[] sliders = {new Rook(Color.WHITE), new Bishop(Color.WHITE), new Queen(Color.WHITE)};
		// From (4,3), with a white pawn at (4,5) and black pawns at (2,3) and (2,1), the rook
		// reaches 2 up, 3 down, 3 left and 1 right for 9. The bishop reaches 2, 4, 3 and 3 along
		// the diagonals for 12, and the queen reaches their sum, 21.
		int[] counts = {9, 12, 21};
		for (int k = 0; k < sliders.length; k++) {
			clearBoard();
			cells[4][3].setChess(sliders[k]);
			cells[4][5].setChess(new Pawn(Color.WHITE));
			cells[2][3].setChess(new Pawn(Color.BLACK));
			cells[2][1].setChess(new Pawn(Color.BLACK));
			tap(4, 3);
			assertEquals(counts[k], active().size());
			tap(4, 3);
		}
		// The queen from the last pass is still in place, so this selects it again. (1,3) and
		// (1,0) lie behind black pawns, and (4,5) holds a white one.
		tap(4, 3);
		assertTrue(active().containsAll(cells("33", "23", "44", "73", "40", "21", "07", "70", "76")));
		assertTrue(!active().contains("13") && !active().contains("45") && !active().contains("10"));
	}

	@Test
	public void kingAndKnightUseTheirGrids() {
		// (6,3), the knight's third landing, holds a white pawn.
		tap(7, 1);
		assertEquals(cells("50", "52"), active());
		clearBoard();
		cells[4][4].setChess(new King(Color.WHITE));
		cells[3][4].setChess(new Pawn(Color.BLACK));
		cells[5][5].setChess(new Pawn(Color.WHITE));
		tap(4, 4);
		// The king gets seven of its eight neighbours: (5,5) holds a white pawn, while the black
		// pawn at (3,4) is a target.
		assertEquals(cells("33", "34", "35", "43", "45", "53", "54"), active());
	}

	@Test
	public void pawnStepsOnceAfterItsFirstMoveAndTakesOnlyDiagonally() {
		move(6, 4, 4, 4);
		move(1, 3, 3, 3);
		tap(4, 4);
		assertEquals(cells("33", "34"), active());
		tap(4, 4);
		move(6, 7, 5, 7);
		move(1, 4, 3, 4);
		tap(4, 4);
		// A pawn straight ahead blocks the step, leaving only the diagonal capture.
		assertEquals(cells("33"), active());
	}

	@Test
	public void secondTapDeselectsAndAnotherOwnPieceSwitches() {
		tap(6, 0);
		tap(6, 0);
		assertEquals(cells(), active());
		tap(6, 0);
		tap(7, 6);
		assertEquals(cells("55", "57"), active());
		// A tap on an empty cell that is not a target keeps the knight selected.
		tap(3, 3);
		assertEquals(cells("55", "57"), active());
	}

	@Test
	public void moveLandsThePieceAndPassesTheTurn() {
		Chess pawn = at(6, 4);
		move(6, 4, 4, 4);
		assertEquals(pawn, at(4, 4));
		assertNull(at(6, 4));
		assertEquals(R.drawable.black_panel_move, backgroundOf(R.id.black_panel));
		assertEquals(R.drawable.white_panel, backgroundOf(R.id.white_panel));
		// Black is to move, so a white pawn cannot be selected.
		tap(6, 3);
		assertEquals(cells(), active());
		move(1, 3, 3, 3);
		assertEquals(Pawn.class, at(3, 3).getClass());
		assertEquals(R.drawable.white_panel_move, backgroundOf(R.id.white_panel));
	}

	@Test
	public void capturedPiecesGoToTheirSidesOutRowsEightToARow() {
		LinearLayout whiteOut1 = activity.findViewById(R.id.white_out_1);
		LinearLayout whiteOut2 = activity.findViewById(R.id.white_out_2);
		LinearLayout blackOut1 = activity.findViewById(R.id.black_out_1);
		move(6, 4, 4, 4);
		move(1, 3, 3, 3);
		move(4, 4, 3, 3);
		assertEquals(Color.WHITE, at(3, 3).getColor());
		// The taken black pawn goes to Black's out row, at about two thirds of a cell wide.
		assertEquals(1, blackOut1.getChildCount());
		int size = blackOut1.getChildAt(0).getLayoutParams().width;
		assertTrue(size > 0);
		assertEquals(Tools.getInstance().getCellSize() * 2 / 3, size, 1);
		move(0, 3, 3, 3);
		assertEquals(Queen.class, at(3, 3).getClass());
		assertEquals(1, whiteOut1.getChildCount());
		for (int k = 0; k < 8; k++) {
			// Eight more taken white pieces fill the first row to eight, and the ninth starts the
			// second row.
			activity.onChessRemove(new Pawn(Color.WHITE));
		}
		assertEquals(8, whiteOut1.getChildCount());
		assertEquals(1, whiteOut2.getChildCount());
	}

	@Test
	public void takingTheKingEndsTheGame() {
		cells[1][4].setChess(null);
		cells[6][5].setChess(null);
		move(6, 0, 5, 0);
		// With (1,4) and (6,5) emptied, the queen goes diagonally to (4,7) and then onto the white
		// king at (7,4).
		move(0, 3, 4, 7);
		move(5, 0, 4, 0);
		move(4, 7, 7, 4);
		// Taking the king shows the win message turned 180 degrees and drops White's move marker.
		// Taps after that select nothing.
		assertEquals("Black chess wins !", ((android.widget.TextView) latestDialog().findViewById(R.id.tv_message)).getText().toString());
		assertEquals(180f, latestDialog().findViewById(R.id.rotate_layout).getRotation(), 0);
		assertEquals(R.drawable.white_panel, backgroundOf(R.id.white_panel));
		tap(6, 1);
		tap(4, 0);
		assertEquals(cells(), active());
	}
}
