/*
 * Holds the names and default values that the reader's screens share. The string constants are
 * SharedPreferences file names and keys. The int and float fields hold default display settings.
 * The arrays are lookup tables for text encodings, text colors and background images.
 */
package com.allen.txtzzdld;

import android.graphics.Color;

public class constantStr {
	//record book path and setting parameters
	public static final String  Settings = "zzdld_Settings";
	//recording filepath of book1  and books lastly readed page
	public static final String Book1 = "book1";
	/**
	 * Has the same value as Book1, so both name one preference key; txtReader stores the book path
	 * under it and also passes it as the Book1 extra.
	 */
	public static final String BookNum = "book1";
	//recording filename of book1
	public static final String Book1Name = "book1Name";
	/**
	 * Same value as Book1Name, so both refer to a single stored key.
	 */
	public static final String DefaultBookName = "book1Name";
	/**
	 * Fixed book location inside path; recordbookfile takes the stored book name from this string.
	 */
	public static final String filepath = "/sdcard/txtbooks/zzdld.txt";
	public static final String BooksPageNum = "PagesNum";
	//record setting parameters
	public static final int SETTING_RETURN = 1;
	//recording setting parameter
	public static final String Setting_TextSize = "Setting_TextSize";
	public static final String Setting_TextCode = "Setting_TextCode";
	
	public static final String Setting_Bold = "Setting_Bold";
	
	//Flip Style
	public static final String FlipStyle = "Flip Style";
	public static final String NextPage = "NextPage";
	public static final String PrevPage = "PrevtPage";
	public static final int Setting_Bold_Default = 0;
	
	/**
	 * These defaults are not final, so a change made at run time holds for the whole process.
	 */
	public static int DefTextSize = 16;
	public static int DefTextCode = 0;
	public static int DefTextColor = 1;
	public static int DefBgColor = 0;
	public static float LineSpace = 2;
	//output bookfile
	public static final String path = "/sdcard/txtbooks/";
	/**
	 * Java charset names, usable with String or Reader charset arguments.
	 */
	public static final String[] EncodFormat = {"GBK", "UNICODE", "UTF-8"};
	/**
	 * Five labels, placed to pair by position with the five entries of color below.
	 */
	public static final String[] TextColorType = {"白色", "黑色", "黄色", "红色", "绿色"};
	public static int[] color = {Color.WHITE, Color.BLACK, Color.YELLOW, Color.RED, Color.GREEN};
	//Text and background color
	public static final String Setting_Text_Color = "Setting_Text_Color";
	public static final String Setting_Bg_Color = "Setting_Bg_Color";
	/**
	 * Six drawable resources for the page background.
	 */
	public static int[] Bgcolor = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable. bg5, R.drawable. bg6};

}
