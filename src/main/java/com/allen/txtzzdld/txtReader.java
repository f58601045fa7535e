/*
 * Launcher screen for a single bundled book. On creation it copies the packaged assets into the
 * book folder, so the book file exists before the button can open it. It then chooses a layout
 * from the screen's pixel size and wires the one button, which opens ViewFileAct_Float for the
 * fixed file. When the back key is pressed, it saves the book path and name into the Settings
 * preferences and then finishes. A static helper formats the display metrics of any context as
 * text.
 */
package com.allen.txtzzdld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class txtReader extends Activity implements View.OnClickListener  {
	
	private File mWorkingPath;	
	
	private String booknum = constantStr.BookNum;
	private Button book1 ;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The path and name are saved before finish(); super.onKeyDown still runs and its
			// result is returned.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				recordbookfile(); 
			    finish();
			}    
		return super.onKeyDown(keyCode, event);
	}

   @Override
   protected void onDestroy() {
   	  super.onDestroy();
   	}
   
   // copy the bundled assets to the book folder, skipping system asset folders and existing files
   void copyAssets() {
     	AssetManager am = getResources().getAssets();
     	String[] files;
     	int i;
     	mWorkingPath = new File(constantStr.path);
         try {
             // Lists the asset root; if listing fails, nothing is copied and the book folder is
             // not created.
             files = am.list("");
         } catch (IOException e1) {
             return;
         }
 		if (!mWorkingPath.exists()) {
 			mWorkingPath.mkdirs();
 		}    
         for (i = 0; i < files.length; i++) {
             String fStr = files[i];
             // The images, sounds and webkit names are skipped, so only the app's own assets reach
             // the book folder.
             if (fStr.compareTo("images") == 0) {
                 continue;
             } else if (fStr.compareTo("sounds") == 0) {
                 continue;
             } else if (fStr.compareTo("webkit") == 0) {
                 continue;
             }
             File outFile = new File(mWorkingPath, fStr);
             try {
                 // An existing file is never overwritten, so the copy happens once and later
                 // launches keep whatever is on disk.
                 if (outFile.exists()) {
                     continue;
                 }
                 InputStream in = getAssets().open(fStr);
                 OutputStream out = new FileOutputStream(outFile);
                 try {
                     // Transfer bytes from in to out
                     byte[] buf = new byte[1024];
                     int len;

                     // read returns -1 at end of stream, which stops the loop; only the len bytes
                     // actually read are written.
                     while ((len = in.read(buf)) > 0) {
                         out.write(buf, 0, len);
                     }
                 } finally {
                     in.close();
                     out.close();
                 }
             } catch (FileNotFoundException e) {
            	 // An asset that cannot be opened, or an output that cannot be created, is logged
            	 // and the next asset is tried.
            	 e.printStackTrace();
             } catch (IOException e) {
            	 // A copy that failed midway is removed, so the next start copies it again.
            	 outFile.delete();
            	 e.printStackTrace();
             }
         }
 	}
   
   private void recordbookfile(){
	   	
		String filePath  = constantStr.filepath;
		SharedPreferences settings = getSharedPreferences(constantStr.Settings, MODE_PRIVATE);
		SharedPreferences.Editor editor =   settings.edit();
		editor.putString(booknum, filePath);
		// Takes the text between the last '/' and the last '.'. For "/sdcard/txtbooks/zzdld.txt"
		// that is indices 17 to 22, giving "zzdld". The path must have a '.' after its last '/'.
		editor.putString(constantStr.Book1Name,
				filePath.subSequence(filePath.lastIndexOf('/')+1, filePath.lastIndexOf('.')).toString() );
		// commit writes synchronously, so the values are stored before finish() runs.
		editor.commit();
		SharedPreferences settings1 = getSharedPreferences(constantStr.BooksPageNum, MODE_PRIVATE);
		SharedPreferences.Editor pagenum =   settings1.edit();		
		pagenum.commit();
   }  
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       DisplayMetrics dm = new DisplayMetrics();
       // Runs before the layout is set, so the book file is in place before the button can be
       // tapped.
       copyAssets();
       this.getWindowManager().getDefaultDisplay().getMetrics(dm);
       // pick the layout matching the screen size
       if(dm.heightPixels == 320 && dm.widthPixels == 240)
       {
           setContentView(R.layout.mainsmall);
       }      
       else if(dm.heightPixels >= 800 && dm.widthPixels >= 480 )
 	   {
 		   setContentView(R.layout.mainlarge);
 	   }      
       else
       {
    	   setContentView(R.layout.main); 
       }       
       // Must follow setContentView; every layout must contain R.id.book1, or book1 is null.
       findViewID();
   }

	private void findViewID(){
		book1 = (Button)findViewById(R.id.book1);
		book1.setOnClickListener(this);
		setBookNameinBold();	   
	   }
	private void setBookNameinBold() {
		book1.getPaint().setFakeBoldText(true);
	}
	@Override
	public void onClick(View v) {
		File file = new File("/sdcard/txtbooks/zzdld.txt");
		Intent intent = new Intent(txtReader.this, ViewFileAct_Float.class);
		// The path is already absolute, so the extra's key and its value are the same string.
		intent.putExtra(file.getPath(), file.getAbsolutePath());
		intent.putExtra(constantStr.Book1, booknum);
		txtReader.this.startActivity(intent);
	}
	
	/**
	 * Reads the application context's metrics and builds one labelled line per value, each ending
	 * in a newline.
	 */
	public static String getDisplayMetrics(Context cx) {
		String str = "";
		DisplayMetrics dm = cx.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;
		float scaledDensity = dm.scaledDensity;
		int densityDpi = dm.densityDpi;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		str += "he absolute width of the display in pixels: " + String.valueOf(screenWidth) + "\n";
		str += "The absolute height of the display in pixels: " + String.valueOf(screenHeight) + "\n";
		str += "The logical density of the display: " + String.valueOf(density) + "\n";
		str += "A scaling factor for fonts displayed on the display: " + String.valueOf(scaledDensity) + "\n";
		str += "The screen density expressed as dots-per-inch: " + String.valueOf(densityDpi) + "\n";
		str += "The exact physical pixels per inch of the screen in the X dimension: " + String.valueOf(xdpi) + "\n";
		str += "The exact physical pixels per inch of the screen in the Y dimension: " + String.valueOf(ydpi)	+ "\n";
		
		return str;
	}	
}
