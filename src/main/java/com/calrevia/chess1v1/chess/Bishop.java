/*
 * Builds a bishop: it picks the black or white image and sets the odd slots (1, 3, 5, 7) of an
 * eight-slot extended map.
 */
package com.calrevia.chess1v1.chess;

import android.graphics.Color;

import com.calrevia.chess1v1.R;

public class Bishop extends Chess 
{
	public Bishop(int color) 
	{
		super(color);
		if(color == Color.BLACK) setImageRes(R.drawable.bishop_b);
		else setImageRes(R.drawable.bishop_w);
		int[] map = new int[8];
		map[1] = 1;
		map[3] = 1;
		map[5] = 1;
		map[7] = 1;
		setExtendedMap(map);
	}
}
