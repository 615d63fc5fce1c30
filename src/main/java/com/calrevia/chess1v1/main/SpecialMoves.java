/*
 * Handles pawn moves, en passant, promotion and castling on the cells array shared with the board.
 * A cell flagged special is either an en passant target or a castling square, and showSpecial
 * decides whether that flag is painted. GameActivity calls setPawnActiveCells and
 * checkKingCastling while selecting, and the check methods before a move is applied, so they see
 * the board as it was.
 */
package com.calrevia.chess1v1.main;

import android.graphics.Color;

import com.calrevia.chess1v1.chess.Chess;
import com.calrevia.chess1v1.chess.King;
import com.calrevia.chess1v1.chess.Pawn;
import com.calrevia.chess1v1.chess.Rook;
import com.calrevia.chess1v1.dialog.PromotionDialog;

public class SpecialMoves {

	/**
	 * The en passant target left by the last two-step pawn move; checkPawnMove clears its flag on
	 * the next move of any piece.
	 */
	private Cell lastSpecialPawnCell;
	private GameActivity gameActivity;
	private Cell[][] cells;
	
	public SpecialMoves(GameActivity gameActivity, Cell[][] cells) {
		this.gameActivity = gameActivity;
		this.cells = cells;
	}
	
	public void setPawnActiveCells(Cell selectCell) {
		Pawn pawn = (Pawn) selectCell.getChess();
		int i = selectCell.getI();
		int j = selectCell.getJ();
		// Black pawns advance toward row 7 and white pawns toward row 0; a pawn already on its
		// last row gets no cells.
		if (pawn.getColor() == Color.BLACK && i + 1 < 8) {
			setPawnActiveCells(pawn, i + 1, j, 1);
		} else if (pawn.getColor() == Color.WHITE && i - 1 >= 0) {
			setPawnActiveCells(pawn, i - 1, j, -1);
		}
	}
	
	public void checkPawnMove(Chess selectChess, Cell onCell) {
		if (selectChess.getClass() == Pawn.class) {
			Pawn pawn = (Pawn) selectChess;
			// The flag is read before it is cleared, so en passant works only on the move right
			// after the two-step move.
			if (onCell.isSpecial()) {
				specialPawnAttack(onCell);
			}
			clearLastSpecialPawnCell();
			if (!pawn.isMoved()) {
				checkSpecialPawnCell(onCell);
				pawn.moved();
			} else if (pawn.getColor() == Color.WHITE && onCell.getI() == 0) {
				Chess chess = onCell.getChess();
				if (chess == null || chess.getClass() != King.class) {
					new PromotionDialog(gameActivity, onCell, Color.WHITE).show();
				}
			} else if (pawn.getColor() == Color.BLACK && onCell.getI() == 7) {
				Chess chess = onCell.getChess();
				if (chess == null || chess.getClass() != King.class) {
					new PromotionDialog(gameActivity, onCell, Color.BLACK).show();
				}
			}
		} else {
			clearLastSpecialPawnCell();
		}
	}
	
	public void checkSpecialPawnCell(Cell onCell) {
		// A two-step move lands on row 3 (black) or row 4 (white), and the skipped square, row 2
		// or 5 of that column, becomes the target.
		if (onCell.getI() == 3) {
			cells[2][onCell.getJ()].setSpecial(true);
			lastSpecialPawnCell = cells[2][onCell.getJ()];
		} else if (onCell.getI() == 4) {
			cells[5][onCell.getJ()].setSpecial(true);
			lastSpecialPawnCell = cells[5][onCell.getJ()];
		}
	}
	
	public void specialPawnAttack(Cell onCell) {
		// The captured pawn is beside the target, not on it, and setChess(null) reports nothing,
		// so the removal is reported directly first.
		if (onCell.getI() == 2) {
			gameActivity.onChessRemove(cells[3][onCell.getJ()].getChess());
			cells[3][onCell.getJ()].setChess(null);
		} else if (onCell.getI() == 5) {
			gameActivity.onChessRemove(cells[4][onCell.getJ()].getChess());
			cells[4][onCell.getJ()].setChess(null);
		}
	}
	
	public void checkKingCastling(Chess selectChess, Cell selectCell) {
		if (selectChess.getClass() == King.class) {
			King king = (King) selectChess;
			if (!king.isMoved()) {
				int i = selectCell.getI(), j;
				// j takes only 0 and 7, the rook corners of the king's row. Queenside needs
				// columns 1 to 3 empty and marks column 2; kingside needs columns 5 and 6 empty
				// and marks column 6.
				for (j = 0; j <= 7; j += 7) {
					if (cells[i][j].getChess() != null && cells[i][j].getChess().getClass() == Rook.class) {
						Rook rook = (Rook) cells[i][j].getChess();
						if (!rook.isMoved() && rook.getColor() == king.getColor() && j == 0) {
							if (cells[i][1].getChess() == null && cells[i][2].getChess() == null && cells[i][3].getChess() == null) {
								cells[i][2].setSpecial(true);
								cells[i][2].showSpecial(true);
								cells[i][2].setActive(true);
							}
						} else if (!rook.isMoved() && rook.getColor() == king.getColor() && j == 7) {
							if (cells[i][6].getChess() == null && cells[i][5].getChess() == null) {
								cells[i][6].setSpecial(true);
								cells[i][6].showSpecial(true);
								cells[i][6].setActive(true);
							}
						}
					}
				}
			}
		}
	}
	
	public void checkKingMove(Chess selectChess, Cell onCell) {
		if (selectChess.getClass() == King.class) {
			King king = (King) selectChess;
			if (!king.isMoved()) {
				if (onCell.isSpecial()) {
					int i = onCell.getI();
					int j = onCell.getJ();
					// Column 2 brings the rook from 0 to 3, and column 6 brings it from 7 to 5.
					// Any move then marks the king moved, which ends castling.
					if (j == 2) {
						cells[i][3].setChess(cells[i][0].getChess());
						cells[i][0].setChess(null);
					} else if (j == 6) {
						cells[i][5].setChess(cells[i][7].getChess());
						cells[i][7].setChess(null);
					}
				}
				king.moved();
			}
		}
	}

	public void checkRookMove(Chess selectChess) {
		if (selectChess.getClass() == Rook.class) {
			Rook rook = (Rook) selectChess;
			if (!rook.isMoved()) {
				rook.moved();
			}
		}
	}

	public void hideSpecialCells() {
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells.length; j++) {
				// Only the display flag is reset, so a pending en passant target stays valid.
				if (cells[i][j].isShowSpecial()) {
					cells[i][j].showSpecial(false);
				}
			}
		}
	}
	
	/**
	 * i is already one row ahead, and step is the row step (+1 for black, -1 for white). An
	 * unmoved white pawn on row 6 tries row 5, then row 4. A second step is tried only if the pawn
	 * has not moved.
	 */
	private void setPawnActiveCells(Pawn pawn, int i, int j, int step) {
		// Diagonal captures are checked first, then the forward steps, which stop at the first
		// occupied cell.
		if (j + 1 < 8) {
			setPawnAttackCells(i, j + 1, pawn.getColor());
		}
		if (j - 1 >= 0) {
			setPawnAttackCells(i, j - 1, pawn.getColor());
		}
		for (int k = 0; k < 2; k++) {
			Chess cellChess = cells[step * k + i][j].getChess();
			if (cellChess != null) {
				break;
			}
			cells[step * k + i][j].setActive(true);
			if (pawn.isMoved()) {
				break;
			}
		}
	}
	
	private void setPawnAttackCells(int i, int j, int pawnColor) {
		Chess cellChess = cells[i][j].getChess();
		if (cellChess != null && cellChess.getColor() != pawnColor) {
			cells[i][j].setActive(true);
		} else if (pawnColor == Color.WHITE && i == 2 && cells[i][j].isSpecial()) {
			cells[i][j].setActive(true);
			cells[i][j].showSpecial(true);
		} else if (pawnColor == Color.BLACK && i == 5 && cells[i][j].isSpecial()) {
			cells[i][j].setActive(true);
			cells[i][j].showSpecial(true);
		}
	}
	
	private void clearLastSpecialPawnCell() {
		if (lastSpecialPawnCell != null && lastSpecialPawnCell.isSpecial()) {
			lastSpecialPawnCell.setSpecial(false);
		}
	}
}
