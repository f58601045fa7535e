package com.allen.txtzzdld;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Settings screen. Edits are held in fields and written to "zzdld_Settings" only when the save
 * button is pressed, so leaving another way discards them.
 */
public class Settings extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
    private Spinner TextencoderSpi; //text encode setting 
    private Spinner TextColorSpi;   //Text color 
    private CheckBox boldCheckbox;
    private ArrayAdapter<String> adapterEncodeformat;
    private ArrayAdapter<String> adapterTextColor;
    private SeekBar TextSizeSeekBar; 
    private TextView SampleText;
    private TextView ShowTextSize;
    private Button save_settings_btn;
    private int Setting_text_code;    
    private int Setting_text_size=0;        
    private int Setting_text_color;    
    private int Setting_bold;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // findView must run before filleachAdapter, which uses the views it looks up. LoadSettings
        // runs after findView, so the loaded size reaches the sample text through setProgress in
        // filleachAdapter.
        findView();                        
        LoadSettings(); //Load user settings
        filleachAdapter();
    }
    
    /**
     * Load settings
     */
    private void LoadSettings()
    {
        // The file name and keys must match the ones ViewFileAct_Float reads, or the reader will
        // not see the saved values.
        SharedPreferences settings = getSharedPreferences("zzdld_Settings",MODE_PRIVATE);
        // The stored values are spinner positions, not encodings or colors. They index
        // constantStr.EncodFormat and constantStr.color.
        Setting_text_code = settings.getInt("Setting_TextCode", constantStr.DefTextCode);        
        Setting_text_size = settings.getInt("Setting_TextSize", constantStr.DefTextSize);
        Setting_text_color = settings.getInt("Setting_Text_Color", constantStr.DefTextColor);
        Setting_bold =  settings.getInt("Setting_Bold", constantStr.Setting_Bold_Default);        
    }
    
    private void findView() {              
        TextencoderSpi = (Spinner)findViewById(R.id.setting_spinner_text_code);
        TextColorSpi = (Spinner)findViewById(R.id.setting_spinner_font_color);
        boldCheckbox = (CheckBox)findViewById(R.id.setting_bold);
        TextSizeSeekBar = (SeekBar)findViewById(R.id.setting_seekbar_font_size);
        TextSizeSeekBar.setOnSeekBarChangeListener(this); //Register a callback to be invoked when the progress level is changed by the user
        SampleText = (TextView)findViewById(R.id.setting_sample_text);
        SampleText.setTextSize(Setting_text_size); //Set the default text size to the given value
        ShowTextSize = (TextView)findViewById(R.id.setting_show_text_size);
        save_settings_btn = (Button)findViewById(R.id.save_settings);
        save_settings_btn.setOnClickListener(this);
    }
    
    
    
    private void filleachAdapter() {
        //Text encoder format
        adapterEncodeformat = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, constantStr.EncodFormat);
        adapterEncodeformat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TextencoderSpi.setAdapter(adapterEncodeformat);
        // The listener is attached before setSelection, so the restored position also goes through
        // onItemSelected.
        TextencoderSpi.setOnItemSelectedListener(this);
        //Move the cursor to the selected item
        TextencoderSpi.setSelection(Setting_text_code);
        
        //text color type
        adapterTextColor = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, constantStr.TextColorType);
        adapterTextColor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TextColorSpi.setAdapter(adapterTextColor);
        TextColorSpi.setOnItemSelectedListener(this);
        TextColorSpi.setSelection(Setting_text_color);
        
        // Only a stored 1 means bold. Any other value leaves the box unchecked.
        if(Setting_bold==1)
        	boldCheckbox.setChecked(true);
        //adjust the seek bar to the setting value
        TextSizeSeekBar.setProgress(Setting_text_size);
        ShowTextSize.setText(String.valueOf(Setting_text_size));
    }
    
    
    /**
     * Callback method to be invoked when an item in a spinner has been selected by user.
     */
    public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
        // One listener serves both spinners, and the view id tells them apart.
        switch(parent.getId()) {                                                                    //which spinner was changed
        case R.id.setting_spinner_text_code:                                                        //change text codeformat to selected value
            // For an ArrayAdapter the id equals the position, so this is an index into
            // constantStr.EncodFormat.
            Setting_text_code=(int)id;                        
            break;
        case R.id.setting_spinner_font_color:                                                       //change text color to selected value
            // The color is previewed on the sample at once. The encoding has no preview.
            SampleText.setTextColor(constantStr.color[(int)id]);
            Setting_text_color=(int)id;
            break;
        }        
    }

    /**
     * Callback method to be invoked when the selection disappears from this
     * view. The selection can disappear for instance when touch is activated
     * or when the adapter becomes empty.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        switch(seekBar.getId()){    
        case R.id.setting_seekbar_font_size:
             // The progress is used directly as the text size in sp.
             Setting_text_size=progress;
             SampleText.setTextSize(progress);
             ShowTextSize.setText(String.valueOf(progress));
             break;
        }           
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) { 
        case R.id.save_settings:
            SaveSettings(); //Save newly settings
            // RESULT_OK is what makes the reader reload and lay out the page again.
            setResult(RESULT_OK);
            finish(); 
            break;
        default:
             break;
        }     
    }
    private void SaveSettings() {        
        //Save preference  
        SharedPreferences settings = getSharedPreferences("zzdld_Settings",MODE_PRIVATE);      
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Setting_TextCode", Setting_text_code);        
        editor.putInt("Setting_TextSize", Setting_text_size);
        editor.putInt("Setting_Text_Color", Setting_text_color);
        // The bold state is read from the checkbox only here, since no listener tracks it.
        if(boldCheckbox.isChecked())
        	Setting_bold=1;
        else
        	Setting_bold=0;
        editor.putInt("Setting_Bold", Setting_bold);
        // commit writes synchronously, so the values are stored before finish and the reader's
        // reload sees them.
        editor.commit();
    }
}
