/*
 * Menu dialog with four buttons. New game starts a fresh GameActivity and finishes the current
 * one, and exit just finishes it. Two toggles flip boolean settings stored in the menu_dialog
 * shared preferences. Each toggle commits its new value, and then checkButtonsImages redraws both
 * toggle icons from the stored values. The player toggle also calls GameActivity.rotateChess, so
 * the activity passed in must be a GameActivity.
 */
package com.calrevia.chess1v1.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.calrevia.chess1v1.R;
import com.calrevia.chess1v1.main.GameActivity;

public class MenuDialog extends GameDialog implements OnClickListener 
{
	public static final String PREFERENCES = "menu_dialog";
	public static final String ONE_PLAYER = "one_player";
	public static final String SHOW_ACTIVE = "show_active";
	
	private SharedPreferences preferences;
	
	private Activity activity;
	private ImageView ivPlayers;
	private ImageView ivShowActive;
	
	public MenuDialog(Activity activity) 
	{
		super(activity, R.layout.menu_dialog);
		
		this.activity = activity;
		dialog.findViewById(R.id.iv_new_game).setOnClickListener(this);
		dialog.findViewById(R.id.iv_exit).setOnClickListener(this);
		ivPlayers = dialog.findViewById(R.id.iv_players);
		ivPlayers.setOnClickListener(this);
		ivShowActive = dialog.findViewById(R.id.iv_show_active);
		ivShowActive.setOnClickListener(this);
		
		// Preferences must be loaded before checkButtonsImages, because it reads them to choose
		// the first icons.
		preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		
		checkButtonsImages();
	}

	@Override
	public void onClick(View v) 
	{
		if(v.getId() == R.id.iv_new_game) 
		{
			// A new game is a new GameActivity instance, and finishing the old one stops the user
			// from going back to the previous board.
			Intent intent = new Intent(activity, GameActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		else if(v.getId() == R.id.iv_players) rotateChess();
		else if(v.getId() == R.id.iv_show_active) showOrHideActiveCells();
		else if(v.getId() == R.id.iv_exit) activity.finish();
	}
	
	private void rotateChess()
	{
		Editor editor = preferences.edit();
		if(preferences.getBoolean(ONE_PLAYER, false)) editor.putBoolean(ONE_PLAYER, false);
		else editor.putBoolean(ONE_PLAYER, true);
		// commit writes synchronously, so checkButtonsImages and rotateChess already see the new
		// one_player value.
		editor.commit();
		checkButtonsImages();
		((GameActivity)activity).rotateChess();
	}
	
	private void showOrHideActiveCells()
	{
		Editor editor = preferences.edit();
		// The default is true, so when the key has never been stored the first tap turns
		// active-cell display off. checkButtonsImages must use the same default, or the icon and
		// the stored state disagree.
		if(preferences.getBoolean(SHOW_ACTIVE, true)) editor.putBoolean(SHOW_ACTIVE, false);
		else editor.putBoolean(SHOW_ACTIVE, true);
		editor.commit();
		checkButtonsImages();
	}
	
	private void checkButtonsImages()
	{
		// The defaults here (false for one_player, true for show_active) match those in the toggle
		// methods.
		if(preferences.getBoolean(ONE_PLAYER, false)) ivPlayers.setImageResource(R.drawable.ic_one_player_true);
		else ivPlayers.setImageResource(R.drawable.ic_one_player_false);
		
		if(preferences.getBoolean(SHOW_ACTIVE, true)) ivShowActive.setImageResource(R.drawable.ic_show_active_true);
		else ivShowActive.setImageResource(R.drawable.ic_show_active_false);
	}
}
