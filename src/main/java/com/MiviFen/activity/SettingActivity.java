/*
 * Shows the app's settings as a list read from a private SharedPreferences file, and lets each row
 * be edited in an AlertDialog built from an inflated layout. The dialog's Save button runs one of
 * the DialogInterface listeners, which writes the value back to the same file and updates that
 * row's map so the list redraws. initView has to run first: it loads the cached ssid, pwd and path
 * fields and wires myList and the adapter that the listeners later use. The colour dialog's four
 * sliders share the brightness, contrast, saturation and sharpness string fields with their change
 * listeners and with the Save listener. The Back key logs out the FHSDK session and clears
 * PlayInfo.userID before default key handling.
 */
package com.MiviFen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fh.lib.FHSDK;
import com.fh.lib.PlayInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered with the application singleton in onCreate, so that singleton's exit() can include
 * this screen.
 */
public class SettingActivity extends Activity {
    //---------------------Debug -----------------------------------------
	private static final String TAG = "MoreCfgActivity";
	//---------------------Variable---------------------------------------
	private static final String[] SettingItem = {"Video color","SSID","Password","File path", "Direct Mode&IP Mode", "Display"};  
	/**
	 * Every read (initView, the colour dialog) and every write (the Save listeners) names this
	 * same file with MODE_PRIVATE, so they all see one shared set of values.
	 */
	static String FILE_SETTING = "settingCfg_jltBillfet";
	private EditText edtSSID;
	private EditText edtPwd;
	private EditText edtFilePath;
	private SeekBar barBrightness;
	private SeekBar barContrast;
	private SeekBar barSaturation;
	private SeekBar barSharpness;
	private TextView tvBrightness;
	private TextView tvContrast;
	private TextView tvSaturation;
	private TextView tvSharpness;
	/**
	 * Holds only the most recently inflated dialog layout; each row click replaces it.
	 */
	private View myView;
	
	/**
	 * These hold the stored SSID, password and path so a Save can compare against them and skip
	 * writing an unchanged value.
	 */
	protected String ssid;
	protected String pwd;
	protected String path;
	protected String wifiMode;
	/**
	 * Kept as decimal strings because they go to and from preferences as strings; the colour
	 * dialog turns them back into ints with Integer.parseInt, so stored values must be plain
	 * integers.
	 */
	protected String brightness="0";
	protected String contrast="0";
	protected String saturation="0";
	protected String sharpness="0";
	/**
	 * Reassigned by each listener before writing; initView declares a local of the same name and
	 * does not touch this field.
	 */
	private SharedPreferences sp = null;
	private ListView myList = null; 
	/**
	 * Built over listItem; listeners change those row maps in place and then call
	 * notifyDataSetChanged so the list shows the new text.
	 */
	private SimpleAdapter simpleAdapter; 
	//弹出框里面的点击事件处理函数
	private DialogInterface.OnClickListener OnSSIDListener = new DialogInterface.OnClickListener() {
		// An empty field, or text equal to the current ssid, writes nothing; for example, with
		// ssid "camA", saving "camA" again skips the commit and the redraw.
		public void onClick(DialogInterface arg0, int arg1) {
			if(edtSSID==null){
				Log.e("x", "(null ==edtFilePath)");
			}else{
				String str=edtSSID.getText().toString();
				if(str!=null&&str.length()>0){
					if(!str.equals(ssid)){
						ssid = str;
						// Saved under the key that initView reads, so the next visit shows it.
						sp = getSharedPreferences(FILE_SETTING, MODE_PRIVATE);
						sp.edit().putString(StartScreen.CfgInfo[1], str).commit();
						// This is the same map object held in listItem, so putting the new text
						// into it changes what the adapter displays.
						HashMap<String, String> map = (HashMap<String, String>) myList.getItemAtPosition(1); 
						map.put("ItemSet", str);
				        simpleAdapter.notifyDataSetChanged();
					}
				}
			}	
		}
	};
	
	/**
	 * Opens a second dialog whose only button, OK, hands control to OnRestartProgramListener.
	 */
	private DialogInterface.OnClickListener OnRestartDevListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			// 定义一个弹出框对象
        	AlertDialog.Builder builder = new AlertDialog.Builder( SettingActivity.this); 
        	// 设置弹出框的标题
        	builder.setTitle("Restart");  
                // 设置要显示的信息
        	builder.setMessage("Please restart the program");
                // 为弹出框设定一个PositiveButton
            builder.setPositiveButton("OK", OnRestartProgramListener);
            // 生成一个弹出框对象
            AlertDialog alert = builder.create(); 
                // 将弹出框显示出来
            alert.show();
		}
	};
	
	private DialogInterface.OnClickListener OnRestartProgramListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			com.app.util.MyApplication.getInstance().exit();
		}
	};
	
	/**
	 * Follows the same rules as the SSID listener, but writes the key CfgInfo[2] and updates row
	 * 2.
	 */
	private DialogInterface.OnClickListener OnPwdListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			if(edtPwd==null){
				Log.e("x", "(null ==edtFilePath)");
			}else{
				String str=edtPwd.getText().toString();
				if(str!=null&&str.length()>0){
					if(!str.equals(pwd)){
						pwd = str;
						sp = getSharedPreferences(FILE_SETTING, MODE_PRIVATE);
						sp.edit().putString(StartScreen.CfgInfo[2], str).commit();
						HashMap<String, String> map = (HashMap<String, String>) myList.getItemAtPosition(2); 
						map.put("ItemSet", str);
				        simpleAdapter.notifyDataSetChanged();
					}
				}
			}	
		}
	};
	
	private DialogInterface.OnClickListener OnFilePathListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			if(edtFilePath==null){
				Log.e("x", "(null ==edtFilePath)");
			}else{
				String str=edtFilePath.getText().toString();
				if(str!=null&&str.length()>0){
					
				}else{
				}
			}	
		}
	};
	
	private DialogInterface.OnClickListener OnBCSSSaveListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
			// The values are saved with the other settings; the dialog reopens at them.
			sp = getSharedPreferences(FILE_SETTING, MODE_PRIVATE);
			// All four values go through one editor and one synchronous commit. Cancel skips this
			// step, and the next opening of the dialog reloads from the file, so unsaved slider
			// moves are dropped.
			sp.edit().putString("brightness", brightness).putString("contrast", contrast)
					.putString("saturation", saturation).putString("sharpness", sharpness).commit();
		}
	};
	
	/**
	 * Each slider listener keeps only the latest progress as text; nothing is sent to the device,
	 * and only Save persists it.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarBrightnessChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// progress runs from 0 up to the bar's max; fromUser is ignored, so every change is stored
		// in the same way.
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			brightness = String.valueOf(progress);
		}
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarContrastChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			contrast = String.valueOf(progress);
		}
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarSaturationChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			saturation = String.valueOf(progress);
		}
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarSharpnessChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			sharpness = String.valueOf(progress);
		}
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setTitle("Setting");
		// The layout must be set before initView, because initView looks up listView1 inside it.
		setContentView(R.layout.setting_list);
		com.app.util.MyApplication.getInstance().addActivity(this);
		initView();
		if(PlayInfo.userID==0){
		}
	}
	
	/**
	 * Loads the cached values first, because addListItem copies them into the row maps when it
	 * builds the list.
	 */
	public void initView(){
		SharedPreferences sp = getSharedPreferences(FILE_SETTING, MODE_PRIVATE);
		// The keys come from StartScreen.CfgInfo at indexes 1, 2 and 3; a missing key yields "",
		// which the rows then show as blank.
		ssid = sp.getString(StartScreen.CfgInfo[1], "");
		pwd = sp.getString(StartScreen.CfgInfo[2], "");
		path = sp.getString(StartScreen.CfgInfo[3], "");
		myList=(ListView)findViewById(R.id.listView1);
		myList.setOnItemClickListener(listItemListener);
		addListItem();
	}

	/**
	 * addListItem only appends, so each call adds another five rows; initView calls it once.
	 */
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	public void addListItem(){
		// only the first five entries get a row; "Display" is not listed
		for(int i = 0; i < 5; i ++){
			HashMap<String, Object> map = new HashMap<String, Object>();  
			map.put("ItemTitle", SettingItem[i]);
			// Row 0 shows a fixed prompt instead of a value, because the colour values are shown
			// only inside its dialog.
			if(0==i){
				map.put("ItemSet", "Click to set");
			}else if(1==i){
				map.put("ItemSet", ssid);
			}else if(2==i){
				map.put("ItemSet", pwd);
			}else if(3==i){
			    map.put("ItemSet", path);
			}else{
				map.put("ItemSet", "Click to change");
			} 
			map.put("ItemImage", R.drawable.arrow_down);
			listItem.add(map);	
		}
		// The keys and view ids pair up in order: title to tvItemTitle, value to textView2, image
		// to imageView1.
		simpleAdapter = new SimpleAdapter(this, listItem, R.layout.setting_item,
                new String[] {"ItemTitle", "ItemSet", "ItemImage"},
                new int[] {R.id.tvItemTitle,R.id.textView2,R.id.imageView1}  
            );    
		myList.setAdapter(simpleAdapter);
	}
	
	private AdapterView.OnItemClickListener listItemListener = new AdapterView.OnItemClickListener(){   

		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Fetched before the switch; cases 1 to 3 prefill their editor from this row's
			// ItemSet, which after a Save already holds the new text without rereading
			// preferences.
			HashMap<String, String> map = (HashMap<String, String>) myList.getItemAtPosition(position);
			switch(position){
			
			case 0:{
				String edt_title = "Setting";
				LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);		
				// Each click inflates a new layout, so the slider and label fields always point at
				// the dialog being opened.
				myView = layoutInflater.inflate(R.layout.setting_bcss,null);
				tvBrightness = (TextView)myView.findViewById(R.id.tvBrightness);
	        	tvContrast = (TextView)myView.findViewById(R.id.tvContrast);
	        	tvSaturation = (TextView)myView.findViewById(R.id.tvSaturation);
	        	tvSharpness = (TextView)myView.findViewById(R.id.tvSharpness);
	        	barBrightness = (SeekBar)myView.findViewById(R.id.seekBarBrightness);
	        	barContrast = (SeekBar)myView.findViewById(R.id.SeekBarContrast);
	        	barSaturation = (SeekBar)myView.findViewById(R.id.SeekBarSaturation);
	        	barSharpness = (SeekBar)myView.findViewById(R.id.SeekBarSharpness);
	        	
	        	// The sliders start at what the last Save stored, "0" before any Save.
	        	sp = getSharedPreferences(FILE_SETTING, MODE_PRIVATE);
		        brightness = sp.getString("brightness", "0");
		        contrast = sp.getString("contrast", "0");
		        saturation = sp.getString("saturation", "0");
		        sharpness = sp.getString("sharpness", "0");
		        
				tvBrightness.setText("");
				// Each max is set before its setProgress, because ProgressBar clamps progress to
				// the current max, which defaults to 100. For example, a stored brightness of
				// "200" would show as 100 if setMax(255) came afterwards. The ranges are
				// brightness 0 to 255, contrast and saturation 0 to 63, and sharpness 0 to 15.
				barBrightness.setMax(255);
				barBrightness.setProgress(Integer.parseInt(brightness));
				// The listener is attached after setProgress, so the initial placement does not go
				// through it; the field already holds that same value.
				barBrightness.setOnSeekBarChangeListener(seekBarBrightnessChangeListener);
		        	
				tvContrast.setText("");
				barContrast.setMax(63);
				barContrast.setProgress(Integer.parseInt(contrast));
				barContrast.setOnSeekBarChangeListener(seekBarContrastChangeListener);
				
				tvSaturation.setText("");
				barSaturation.setMax(63);
				barSaturation.setProgress(Integer.parseInt(saturation));
				barSaturation.setOnSeekBarChangeListener(seekBarSaturationChangeListener);
		
				tvSharpness.setText("");
				barSharpness.setMax(15);
				barSharpness.setProgress(Integer.parseInt(sharpness));
				barSharpness.setOnSeekBarChangeListener(seekBarSharpnessChangeListener);
				 
				AlertDialog.Builder builder = new AlertDialog.Builder( SettingActivity.this);
				builder.setTitle(edt_title);
				builder.setView(myView).setPositiveButton("Save",OnBCSSSaveListener);
				builder.setView(myView).setNegativeButton("Cancel",null);
				AlertDialog alert = builder.create(); 
	            alert.show();
			}
			break;
			
			case 1:{
				String edt_title = "Setting";
				String str = map.get("ItemSet");
				LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);
				myView = layoutInflater.inflate(R.layout.setting_ssid,null);
				edtSSID = (EditText)myView.findViewById(R.id.edtSSID);
				// The row text is never null, because initView defaults missing keys to "".
				edtSSID.setText(str);
				// Placing the selection at str.length() puts the cursor after the last character,
				// ready for appending.
				edtSSID.setSelection(str.length());
				AlertDialog.Builder builder = new AlertDialog.Builder( SettingActivity.this);
				builder.setTitle(edt_title);
				builder.setView(myView).setPositiveButton("Save",OnSSIDListener);
				builder.setView(myView).setNegativeButton("Cancel",null);
				AlertDialog alert = builder.create(); 
		            alert.show();
			}
			break;
			
			case 2:{
				String edt_title = "Setting";
				String str = map.get("ItemSet");
				LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);
				myView = layoutInflater.inflate(R.layout.setting_pwd,null);
				edtPwd = (EditText)myView.findViewById(R.id.edtPwd);
				edtPwd.setText(str);
				edtPwd.setSelection(str.length());
				AlertDialog.Builder builder = new AlertDialog.Builder( SettingActivity.this);
				builder.setTitle(edt_title);
				builder.setView(myView).setPositiveButton("Save",OnPwdListener);
				builder.setView(myView).setNegativeButton("Cancel",null);
				AlertDialog alert = builder.create(); 
		            alert.show();
			}
			break;
			
			case 3:{
				String edt_title = "Setting";
				String str = map.get("ItemSet");
				LayoutInflater layoutInflater = LayoutInflater.from(SettingActivity.this);			
				myView = layoutInflater.inflate(R.layout.setting_file_path,null);
				edtFilePath = (EditText)myView.findViewById(R.id.edtFilePath);
				edtFilePath.setText(str);
				edtFilePath.setSelection(str.length());
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle(edt_title);
				builder.setView(myView).setPositiveButton("Save", OnFilePathListener);
				builder.setView(myView).setNegativeButton("Cancel",null);
				AlertDialog alert = builder.create(); 
		        alert.show();
			}
			break;
			
			case 4:{
				
			}
			break;
			}	
		}   
	};

	/**
	 * Generalises the case bodies: it inflates Resource, fills the EditText with id from msg, puts
	 * the cursor at the end, and runs listener on Save.
	 */
	private void DialogInput(int Resource, int id, EditText edt, String title, String msg,
			android.content.DialogInterface.OnClickListener listener){
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		myView = layoutInflater.inflate(Resource, null);
		edt = (EditText)myView.findViewById(id);
		edt.setText(msg);
		edt.setSelection(msg.length());
		AlertDialog.Builder builder = new AlertDialog.Builder( SettingActivity.this);
		builder.setTitle(title);
		builder.setView(myView).setPositiveButton("Save",listener);
		builder.setView(myView).setNegativeButton("Cancel",null);
		AlertDialog alert = builder.create(); 
        alert.show();
	}

	//-------------------------按键处理----------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		// Every case falls through to super.onKeyDown, so Back still finishes the activity after
		// the logout, and the volume and menu keys keep their default behaviour.
		switch(keyCode)
        {
	        case KeyEvent.KEYCODE_BACK:	  //返回键		
	        		// Logout receives the current ID before it is reset to 0, which onCreate's
	        		// check and other screens read as no session.
	        		FHSDK.logout(PlayInfo.userID);
	        		PlayInfo.userID = 0;
	            break;
	        case KeyEvent.KEYCODE_VOLUME_UP:
	            break;
	            
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	            break;

	        case KeyEvent.KEYCODE_MENU:
                break; 
		}	
		return super.onKeyDown(keyCode, event);
	}
}
