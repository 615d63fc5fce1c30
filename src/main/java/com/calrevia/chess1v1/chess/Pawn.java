/*
 * Builds a pawn with only an image for its color and neither kind of map. Its moved flag, once
 * set, is never cleared.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Color;

import com.calrevia.chess1v1.R;

public class Pawn extends Chess 
{
	private boolean moved;
	
	public Pawn(int color) 
	{
		super(color);
		if(color == Color.BLACK) setImageRes(R.drawable.pawn_b);
		else setImageRes(R.drawable.pawn_w);
	}
	
	public void moved()
	{
		moved = true;
	}
	
	public boolean isMoved()
	{
		return moved;
	}
}
