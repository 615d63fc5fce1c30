package com.calrevia.chess1v1.dialog;

import android.app.Dialog;
import android.content.Context;

import com.calrevia.chess1v1.R;

/**
 * Base of the game's dialogs: a Dialog in DialogStyle that holds the given layout.
 */
public class GameDialog 
{
	protected Dialog dialog;
	
	public GameDialog(Context context, int layoutResId) 
	{
		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(layoutResId);
	}
	
	public void show() 
	{
		dialog.show();
	}
}
