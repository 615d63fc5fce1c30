/*
 * Builds a rook: it sets the image for its color and an eight-slot extended map with the even
 * slots (0, 2, 4, 6) set. It also keeps a moved flag that is never reset.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Color;

import com.calrevia.chess1v1.R;

public class Rook extends Chess 
{
	private boolean moved;
	
	public Rook(int color) 
	{
		super(color);
		if(color == Color.BLACK) setImageRes(R.drawable.rook_b);
		else setImageRes(R.drawable.rook_w);
		int[] map = new int[8];
		map[0] = 1;
		map[2] = 1;
		map[4] = 1;
		map[6] = 1;
		setExtendedMap(map);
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
