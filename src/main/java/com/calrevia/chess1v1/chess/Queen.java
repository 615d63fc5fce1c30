/*
 * Builds a queen: it sets the image for its color and an eight-slot extended map with every slot
 * set to 1. That is the bishop's and the rook's slots together.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Color;

import com.calrevia.chess1v1.R;

public class Queen extends Chess 
{
	public Queen(int color) 
	{
		super(color);
		if(color == Color.BLACK) setImageRes(R.drawable.queen_b);
		else setImageRes(R.drawable.queen_w); 
		int[] map = new int[8];
		map[0] = 1;
		map[1] = 1;
		map[2] = 1;
		map[3] = 1;
		map[4] = 1;
		map[5] = 1;
		map[6] = 1;
		map[7] = 1;
		setExtendedMap(map);
	}
}
