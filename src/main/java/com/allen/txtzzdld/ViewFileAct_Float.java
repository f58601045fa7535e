package com.allen.txtzzdld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reader screen showing one page of a text file at a time. The position is a character offset
 * saved per book in "PagesNum".
 */
public class ViewFileAct_Float extends Activity implements GestureDetector.OnGestureListener{
    private String Filename;
    private String booknum;
    private TextView text;
    private DisplayMetrics dm;
    private GestureDetector  mGestureDetector; 
    private int screenWidth=0;
    private int screenHeight=0;
    private int MaxBytesPerPage=0; 
    private int NumCharInRow=0;
    private int NumCharInColum=0;
    private int CurrentByteInPage=0;
    private ScrollView Myscroll;
    private static final int FLING_MIN_DISTANCE = 100;
    private static final int FLING_MIN_VELOCITY = 200;
    /**
     * Characters skipped from the file start to the top of the current page. It counts decoded
     * characters, because skip is applied to the Reader and not to the byte stream.
     */
    private long TotalSkipBytes=0;
    private RelativeLayout File_layout; 
    private int Setting_text_code;
    private int Setting_text_size=0;
    private int Setting_text_color;
    private int Setting_bg_color;
    private int Setting_Bold;
    /**
     * Result of the last read, -1 at end of file. A short read that fits on the page whole blocks
     * the next-page fling.
     */
    private int ReadBytes=0;
    private int Setting_flip_style=0;   //page flip animation style
    private Animation animation;  //flip screen animation
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewfile);                
        Intent intent = getIntent();
        // The sender must use these same strings as extra keys.
        Filename=intent.getStringExtra("/sdcard/txtbooks/zzdld.txt");  
        booknum=intent.getStringExtra("book1");
        text=(TextView)findViewById(R.id.view_contents);
        Myscroll =(ScrollView)findViewById(R.id.scroll);
        File_layout= (RelativeLayout)findViewById(R.id.main);
        mGestureDetector = new GestureDetector(this);        
        // Deferred until the view is posted, so the window's visible frame used for the status bar
        // height is available.
        text.post(new Runnable(){
            public void run(){
                SetTextField();
            }
        });
        
    }    
    
  //Load user settings,and user read page recode
    private void LoadSettings()  {    
        SharedPreferences settings = getSharedPreferences("zzdld_Settings",MODE_PRIVATE);
        SharedPreferences pagenum=getSharedPreferences("PagesNum",MODE_PRIVATE);
        Setting_text_code = settings.getInt("Setting_TextCode", constantStr.DefTextCode);        
        Setting_text_size = settings.getInt("Setting_TextSize", constantStr.DefTextSize);
        Setting_text_color = settings.getInt("Setting_Text_Color", constantStr.DefTextColor);
        Setting_bg_color =  settings.getInt("Setting_Bg_Color", constantStr.DefBgColor);
        Setting_Bold =  settings.getInt("Setting_Bold", constantStr.Setting_Bold_Default);
        Setting_flip_style = settings.getInt("Flip Style", 0);
        // Keyed by the book extra. The default 0 starts at the beginning of the file.
        TotalSkipBytes=pagenum.getLong(booknum, 0);
    }
    
    /**
     * get the part of the dimension of user interface which can put text
     */
    private void GetDimensionOfView()
    {
          dm = new DisplayMetrics();  
          getWindowManager().getDefaultDisplay().getMetrics(dm); 
          screenWidth=dm.widthPixels;
          screenHeight=dm.heightPixels;
          System.out.println(screenWidth+" "+screenHeight + " " + dm.scaledDensity);
          Rect frame = new Rect();
          getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
          int statusBarHeight = frame.top;
          int titleBarHeight = 0;
          // The text area height is the screen height minus the status bar, with the title bar
          // counted as 0.
          screenHeight=screenHeight-(statusBarHeight+titleBarHeight);
        // Must come after LoadSettings, because the page size depends on the text size.
        MaxBytesPerPage=MaxBytesPerPage();          
    }
    
    @Override
    /**
     * create the option menu 
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater Myin= getMenuInflater();
        Myin.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);               
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch(item.getItemId()) {        
        case R.id.settings: //change the setting of text size, color, encoder format              
            Intent settingsIntent = new Intent();
            settingsIntent.setClass(ViewFileAct_Float.this, Settings.class);  
            // The request code is matched in onActivityResult to reload the page.
            startActivityForResult(settingsIntent,constantStr.SETTING_RETURN);
            break;
        case R.id.bgstyle:
            changeBgStyle();
            break;
        case R.id.flipstyle:
            selectflipstyle();
            break;
        default:
            break;
        }
        return super.onMenuItemSelected(featureId, item);
    }
    
    public void requestPage() {
        updatePageNum();
    }
    
    private void selectflipstyle() {
        new AlertDialog.Builder(ViewFileAct_Float.this).setTitle(R.string.flipstyle)
        .setItems(R.array.flipstyle_dialog,new  DialogInterface.OnClickListener() {  //no default button
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences settings = getSharedPreferences("zzdld_Settings",MODE_PRIVATE);      
                SharedPreferences.Editor editor = settings.edit();
                // Position in the flipstyle_dialog list. RunAnim acts on 0, 1 and 2.
                editor.putInt("Flip Style", which);
                editor.commit();
                Setting_flip_style=which;
            }
        }).show();          
    }
    
    private void changeBgStyle() {
        new AlertDialog.Builder(ViewFileAct_Float.this).setTitle(R.string.select_book_bg)
        .setItems(R.array.change_bg_dialog_book,new  DialogInterface.OnClickListener() {  //no default button
            public void onClick(DialogInterface dialog, int which) {
            	// which indexes both the dialog list and constantStr.Bgcolor, so both must be in
            	// the same order.
            	File_layout.setBackgroundResource(constantStr.Bgcolor[which]);
                Setting_bg_color=which;
                SavebookBg();
            }
            private void SavebookBg() {
                SharedPreferences settings = getSharedPreferences("zzdld_Settings",MODE_PRIVATE);      
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("Setting_Bg_Color", Setting_bg_color);
                editor.commit();
            }
        }).show();
    }
    
    /**
      * Recall back activity after returning from other activity(setting activity)
      * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
      */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only a save from Settings, which returns RESULT_OK, triggers a reload. Leaving Settings
        // otherwise keeps the page as it is.
        if(Activity.RESULT_OK==resultCode&&constantStr.SETTING_RETURN==requestCode)
            SetTextField();
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Set user setting to the screen
     */
    public void SetTextField() {   
        LoadSettings();
        GetDimensionOfView();  
        TextPaint tp=text.getPaint();
        File_layout.setBackgroundResource(constantStr.Bgcolor[Setting_bg_color]);
        text.setTextSize(Setting_text_size);                    //text size
        text.setTextColor(constantStr.color[Setting_text_color]);       //text color
        text.setText(getStringFromFileForward(TotalSkipBytes)); //read file
        if(Setting_Bold==1)
        	tp.setFakeBoldText(true);
        else
        	tp.setFakeBoldText(false);
    }
    /**
     * Reads from the offset, trims to what fits the screen, and sets CurrentByteInPage to the page
     * length. Returns null on any failure.
     */
    public  String getStringFromFileForward(long offset) {
        char[] buff = new char[MaxBytesPerPage];
        String sBuffer = null;
        try {
            FileInputStream fInputStream = new FileInputStream(Filename);
            InputStreamReader inputStreamReader = new InputStreamReader(fInputStream, constantStr.EncodFormat[Setting_text_code]);
            BufferedReader in = new BufferedReader(inputStreamReader);
            // Skips characters of the decoded stream, matching how TotalSkipBytes advances.
            in.skip(offset);
            ReadBytes=in.read(buff, 0, MaxBytesPerPage); //Number of characters read, -1 at end of file
            in.close();
            // CurrentByteInPage is measured before the "\r" removal, so the next offset still
            // counts those characters.
            calculateBytesNeed(buff);   
            sBuffer = new String(buff,0,CurrentByteInPage);
            sBuffer = sBuffer.replace("\r", ""); //remove carriage return characters 
        } catch (Exception e) {
            System.out.println("Exception happend");
            e.printStackTrace();
        }
        return sBuffer;
    }
    
    //get string from file
    public  String getStringFromFileBackwards(long offset)  {
        char[] buff = new char[MaxBytesPerPage];
        String sBuffer = null;
        long windowStart;
        Log.i("reader_dbg","MaxBytesPerPage:"+MaxBytesPerPage);
        try {
            FileInputStream fInputStream = new FileInputStream(Filename);
            InputStreamReader inputStreamReader = new InputStreamReader(fInputStream, constantStr.EncodFormat[Setting_text_code]);
            BufferedReader in = new BufferedReader(inputStreamReader);
            if(!new File(Filename).exists()) return null;  //check file whether exist
            // Reads the window of up to MaxBytesPerPage characters ending at the current offset.
            // Near the start it clamps to 0 and lays out forward instead.
            windowStart=offset-MaxBytesPerPage; 
            if(windowStart<0)
                    windowStart=0;
            in.skip(windowStart);
            ReadBytes=in.read(buff, 0, MaxBytesPerPage);
            if(windowStart==0) {
                calculateBytesNeed(buff);
                sBuffer = new String(buff,0,CurrentByteInPage);
            } else {
                calculateBytesNeedBackwards(buff);
                // The page is the tail of the buffer: its last CurrentByteInPage characters.
                sBuffer = new String(buff,MaxBytesPerPage-CurrentByteInPage,CurrentByteInPage);
            }
            in.close();
            sBuffer = sBuffer.replace("\r", "");
            return sBuffer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private void updatePageNum() {
        SharedPreferences settings=getSharedPreferences("PagesNum",MODE_PRIVATE);      
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(booknum, TotalSkipBytes);
        editor.commit();
        Log.i("reader_dbg","save:"+TotalSkipBytes);
    }
    
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false; //return false so the onTouchEvent can work
    }

    /**
     * Every event goes to the gesture detector and the scroll view first, so a fling is seen even
     * where child views would consume it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	mGestureDetector.onTouchEvent(ev);  
        Myscroll.onTouchEvent(ev); //move text    	
        return super.dispatchTouchEvent(ev);    	
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
    float velocityY) {
        // A swipe left of more than 100 px at over 200 px/s goes forward. The same swipe to the
        // right goes back.
        if(e1.getX()-e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
        //right to left: next page
            // Goes on unless the page shown ends the book: its read came back short and all of it fit.
            if(CurrentByteInPage<ReadBytes||ReadBytes==MaxBytesPerPage)
            {
                Myscroll.scrollTo(0, 0);
                // Advance by the length of the page now shown, which was set by the previous read.
                TotalSkipBytes+=CurrentByteInPage;
                text.setText(getStringFromFileForward(TotalSkipBytes)); //set current page text                
                updatePageNum();
            }
            else
                Toast.makeText(this, R.string.end_of_book, Toast.LENGTH_SHORT).show();
            RunAnim("NextPage");
        } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            // Left to right: previous page
            Myscroll.scrollTo(0, 0);            
            text.setText(getStringFromFileBackwards(TotalSkipBytes));                
            // CurrentByteInPage now holds the length of the page just read backwards, so the
            // offset moves to that page's start, clamped at 0.
            TotalSkipBytes-=CurrentByteInPage;
            if(TotalSkipBytes<0)
                TotalSkipBytes=0;
            updatePageNum();
            RunAnim("PrevtPage");            
        }
        return false;
    }
    private void RunAnim(String direct) {
        // Style 0 fades in both directions. Style 1 slides left-to-right for the previous page and
        // right-to-left for the next. Style 2 turns the page without animation.
        if(Setting_flip_style==2||direct.equals("PrevtPage")) { //previous page or flip style 2
            if(Setting_flip_style==0)
                animation=AnimationUtils.loadAnimation(this,R.layout.anim_alpha);
            else if(Setting_flip_style==1&&direct.equals("PrevtPage"))
                animation=AnimationUtils.loadAnimation(this,R.layout.anim_l_to_r);
            if(Setting_flip_style!=2)
                text.startAnimation(animation);
        } else {
            if(Setting_flip_style==0)
                animation=AnimationUtils.loadAnimation(this,R.layout.anim_alpha);
            else if(Setting_flip_style==1&&direct.equals("NextPage"))
                animation=AnimationUtils.loadAnimation(this,R.layout.anim_r_to_l);
            text.startAnimation(animation);
        }
    }
    @Override
    public void onLongPress(MotionEvent e) {
    System.out.println("Long press");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    
    /**
     * Calculate the Maximum bytes per page could show in the screen
     * @return number of characters that fit on one page
     */
    private int MaxBytesPerPage()
    {
        int totalbyte=0;
           // For example, 480x800 px with a status bar of 38, size 16 and scaledDensity 1.5 gives
           // 24 px per character: 20 per row and 762/24 = 31 rows, so 620 characters per page.
           NumCharInRow=(int) (screenWidth/(Setting_text_size*dm.scaledDensity));
            NumCharInColum=(int) (screenHeight/(Setting_text_size*dm.scaledDensity));
        totalbyte=NumCharInRow*NumCharInColum;
        System.out.println(NumCharInRow+" x "+NumCharInColum);        
        return totalbyte;
    }
    
    /**
     * calculate how many bytes user have to read to display in the screen
     * @param data need calculated data
     */
    private void calculateBytesNeed(char[] data) {
        int i=0;
        int TotalLines=0;
        int NewLineBytes=0;
            // Counts screen lines: a row wraps every NumCharInRow characters and '\n' ends a line.
            // With 20 per row, a 45-character paragraph plus newline takes 3 lines. Stops once
            // NumCharInColum lines are filled.
            // Only the ReadBytes characters read are counted, so a page never runs past the end of
            // the file.
            for(i=0;i<ReadBytes;i++) {
                NewLineBytes++;                
                if((NewLineBytes%NumCharInRow)==0)    {    //row is full, wraps to a new line
                    TotalLines++;
                }
                if(data[i]=='\n') {
                    NewLineBytes=0;
                    TotalLines++;
                }
                if(TotalLines>=NumCharInColum) {
                    System.out.println("break Line number is "+TotalLines);
                    break; //stop when line number equal maximum line number
                }
            }
            // i is the number of characters that fit, or the number read (0 at end of file) if the
            // loop never stopped early.
            CurrentByteInPage=i;  
            Log.i("reader_dbg","MaxBytesPerPage="+MaxBytesPerPage+"CurrentByteInPage="+CurrentByteInPage);
    }
    
    private void calculateBytesNeedBackwards(char[] data) {
        int i=0;
        int TotalLines=0;
        int NewLineBytes=0;
            // Same count taken from the buffer end backwards, for the previous page.
            for(i=MaxBytesPerPage-1;i>=0;i--) {
                NewLineBytes++;                
                if((NewLineBytes%NumCharInRow)==0)    {    //row is full, wraps to a new line
                    TotalLines++;
                }
                if(data[i]=='\n') {
                    NewLineBytes=0;
                    TotalLines++;
                }
                if(TotalLines>=NumCharInColum) {
                    System.out.println("break Line number is "+TotalLines);
                    break; //stop when line number equal maximum line number
                }
            }
            if(i<0)
                i=0;
            // Length of the tail from i to the end of the buffer.
            CurrentByteInPage=MaxBytesPerPage-i;    
    }

    @Override
    protected void onDestroy() {
        // The position is saved on exit as well as after every flip.
        updatePageNum();
        super.onDestroy();
    }
}
