/*
 * Browses image files from one external-storage folder in two stacked galleries that share the
 * same sorted path list. onCreate reads the start indexes from the intent and lists the folder. If
 * the list is empty, a dialog closes the activity; otherwise initViews builds both galleries, each
 * with its own adapter, index label and double-tap zoom detector. Static fields carry screen size,
 * folder path, start indexes and single/double mode across instances, and setDoubleGallery halves
 * the shared screenHeight when both galleries are shown. showToast hands text to a Handler so the
 * toast is shown on that handler's thread.
 */
package com.MiviFen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.ActivtyUtil;
import com.app.view.PreviewView;
import com.picture.viewimage.GalleryAdapter;
import com.picture.viewimage.MyImageView;
import com.picture.viewimage.PicGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureView extends Activity {

	private static final String TAG = "PictureView";

	private RelativeLayout layout1, layout2;

	private PicGallery gallery,gallery2;
	
	private GalleryAdapter mAdapter,mAdapter2;
	
	private TextView tvIndex;

	/**
	 * Filled in initViews. screenHeight may be halved for double mode, while screenH keeps the
	 * full height so that setDoubleGallery can restore it.
	 */
	public static int screenWidth;

	public static int screenHeight;
	
	public static int screenW;
	
	public static int screenH;
	
	public  Context mContext;
	
	/**
	 * Set in onCreate to the newest instance, so static code can reach the activity.
	 */
	public static PictureView mPictureView;

	/**
	 * image folder path, relative to the external storage root
	 */
	private static String strPath = PreviewView.getSettingPath();
	
	
	/**
	 * The sorted image paths; the same list instance is given to both adapters.
	 */
	private List<String> myList;
	
	/**
	 * Static start positions, taken from the picIndex1 and picIndex2 extras in each onCreate.
	 */
	private static int StartIndex1=0, StartIndex2=0;
	
	/**
	 * Static, so a value set through setDoubleImage is still in effect in the next PictureView's
	 * initViews.
	 */
	private static boolean doubleGallery=true;

	/**
	 * Returns only the upper gallery's adapter.
	 */
	public GalleryAdapter getAdapter(){
		return mAdapter;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_view);
		mContext=this;
		mPictureView = this;
		// getInt gives 0 for a missing key, so a missing index starts that gallery at the first
		// picture.
		Bundle myBundle = this.getIntent().getExtras();
		StartIndex1 = myBundle.getInt("picIndex1");
		StartIndex2 = myBundle.getInt("picIndex2");
		myList = getImagePathFromSD(strPath);
		
		// With no images the galleries are never built; the only way out is the dialog, whose OK
		// button finishes the activity.
		if (myList.size() == 0) {

 

		    new AlertDialog.Builder(PictureView.this)
		            .setTitle("")
		            .setMessage(PictureView.this.getString(R.string.str_nofoundPicture))
		            .setPositiveButton(PictureView.this.getString(R.string.id_sure),
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                      try{
		                        	PictureView.this.finish();
		              	    		
		              	        }catch(Exception e)
		  	    				{
		              	        	ActivtyUtil.openToast(PictureView.this,e.getMessage());
		  	    				}
		                    }
		                }).show();
		}
		else
			initViews();
	}

	private void initViews() {
		
		// The full display size is recorded before setDoubleGallery may halve screenHeight.
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		screenW = screenWidth;
		screenH = screenHeight;
		layout1=(RelativeLayout)findViewById(R.id.menu1);
		layout2=(RelativeLayout)findViewById(R.id.menu2);
		gallery = (PicGallery) findViewById(R.id.pic_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		// Each gallery has its own detector and listener class, so a double tap zooms only the
		// image selected in that gallery.
		GestureDetector mDetector = new GestureDetector(this, new MySimpleGesture());
		gallery.setDetector(mDetector);
		mAdapter = new GalleryAdapter(this);
		gallery.setAdapter(mAdapter);
  		// Returning false leaves the long click unconsumed.
  		gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
          		  return false;  
            }
        });	

		gallery2 = (PicGallery) findViewById(R.id.pic_gallery2);
		gallery2.setVerticalFadingEdgeEnabled(false);
		gallery2.setHorizontalFadingEdgeEnabled(false);
		GestureDetector mDetector2 = new GestureDetector(this, new MySimpleGesture2());
		gallery2.setDetector(mDetector2);
		mAdapter2 = new GalleryAdapter(this);
		gallery2.setAdapter(mAdapter2);
  		gallery2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
          		  return false;  
            }
        });	
  		TextView tvIndex1 = (TextView) findViewById(R.id.textView1);
		TextView tvIndex2 = (TextView) findViewById(R.id.textView2);
		
		// Both adapters read the same list, and each writes to its own index label.
		mAdapter.setData(myList);
  		mAdapter.setTextCtrl(tvIndex1);
  		
  		mAdapter2.setData(myList);
  		mAdapter2.setTextCtrl(tvIndex2);
  		
  		// start far into the list so the gallery can scroll both ways
  		int position=StartIndex1+myList.size()*1000;
  		int position2=StartIndex2+myList.size()*1000;
  		
  		// Example: 5 pictures and StartIndex1 2 give position 5002, which is 1000 whole lengths of
  		// the list past index 2.
  		gallery.setSelection(position);
  		gallery2.setSelection(position2);
  		
  		// Must run after screenHeight is set above, because it halves or restores that value.
  		setDoubleGallery(doubleGallery);
  		gallery.setOnItemSelectedListener(gallery1SelectedListener);
  		gallery2.setOnItemSelectedListener(gallery2SelectedListener);
	}

	  public AdapterView.OnItemSelectedListener gallery1SelectedListener = new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
          	// The raw gallery position, such as 5002, is passed to the adapter unchanged.
          	mAdapter.updateFileName(position);
          }
          public void onNothingSelected(AdapterView<?> parent) {
    }
          };
     public AdapterView.OnItemSelectedListener gallery2SelectedListener=new AdapterView.OnItemSelectedListener() {
    	          @Override
    	          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	          	mAdapter2.updateFileName(position);
    	          }
    	          public void onNothingSelected(AdapterView<?> parent) {
    	          }
    	     };
	
public void updateIndex(int Index1, int Index2){
}
/**
 * Zoom handler for the lower gallery; it matches MySimpleGesture except that it reads gallery2.
 */
private class MySimpleGesture2 extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
		    
		    
		    View myview = gallery2.getSelectedView(); 
		    if (myview instanceof MyImageView){
			    MyImageView myimage = (MyImageView)myview;
			    // Toggles the zoom: any scale above the minimum goes back to the minimum, and an
			    // image already at the minimum goes to the maximum.
			    if(myimage.getScale() > myimage.getMiniZoom()) {
				    myimage.zoomTo(myimage.getMiniZoom());
			    }
			    else {
				    myimage.zoomTo(myimage.getMaxZoom());
			    }
		    }

		return true;
		}
	
		/**
		 * The single tap is confirmed and consumed, with no other action.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {   
			return true;
		}
		
}
	
	/**
	 * Zoom handler for the upper gallery.
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
		    
		    
		    View myview = gallery.getSelectedView(); 
		    if (myview instanceof MyImageView){
			    MyImageView myimage = (MyImageView)myview;
			    if(myimage.getScale() > myimage.getMiniZoom()) {
				    myimage.zoomTo(myimage.getMiniZoom());
			    }
			    else {
				    myimage.zoomTo(myimage.getMaxZoom());
			    }
		    }

		return true;
		}
	
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {   
			return true;
		}
		
	}

	// 从sd卡中获取图片资源
	private List<String> getImagePathFromSD(String spath) {
		// Returns an empty list when external storage isn't mounted or the folder can't be listed.
		List<String> imagePathList = new ArrayList<String>();
		// 得到sd卡内所有图片的路径
		String sdcardState = Environment.getExternalStorageState();
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			// spath is joined to the storage root as plain text, so it needs a leading separator;
			// for example, "/Photos" gives "<root>/Photos".
			String datapath = Environment.getExternalStorageDirectory()
					.toString()
					+ spath;
			File f = new File(datapath);
			// mkdir creates only the last folder level. If the parent is missing, the folder isn't
			// created, listFiles returns null, and the list stays empty.
			if(!f.exists())
				f.mkdir();
			
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					String filename = file.getPath();
				
					// Only the name is checked, not whether the entry is a file, so a folder
					// called "x.png" would be listed as well.
					if (checkIsImageFile(filename)) {
						imagePathList.add(file.getPath());
					
					}
				}
			// Sorts the full paths as text, so "img10.jpg" comes before "img2.jpg".
			Collections.sort(imagePathList);	
			}
		}
		return imagePathList;
	}

	// 检查扩展名，得到图片格式的文件
	private boolean checkIsImageFile(String fName) {
		boolean isImageFile = false;
		// 获取扩展名
		String FileEnd = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();

		// A name with no dot makes lastIndexOf return -1, so the whole lowercased path is compared
		// and fails. "/x/A.JPG" yields "jpg" and passes.
		if (FileEnd.equalsIgnoreCase("jpg") || FileEnd.equalsIgnoreCase("gif")
				|| FileEnd.equalsIgnoreCase("png")
				|| FileEnd.equalsIgnoreCase("jpeg")
				|| FileEnd.equalsIgnoreCase("bmp")) {
			isImageFile = true;
		} else {
			isImageFile = false;
		}

		return isImageFile;
	}

	/**
	 * Posts through mHandler so the toast is shown on the main thread. The text travels in the
	 * message, so two quick calls each show their own.
	 */
	public void showToast(String string){
	        Message msg = new Message();  
	        msg.what = 1;  
	        msg.obj = string;
	        mHandler.sendMessage(msg);
	}
	/**
	 * A Handler built without a Looper argument is bound to the thread that builds the activity,
	 * and handleMessage runs on that thread.
	 */
	Handler mHandler = new Handler()
	{

	public void handleMessage(Message msg)
	{

	// Only what == 1 shows a toast; every message is also passed on to the base handleMessage.
	switch(msg.what){
	case 1:
		Toast.makeText(PictureView.this ,(String) msg.obj, Toast.LENGTH_SHORT).show();
		break;
	
	}
	super.handleMessage(msg);
	}

	};
	
	/**
	 * Example: with screenH 1280, true halves screenHeight to 640. A second true call leaves it at
	 * 640, because screenHeight no longer equals screenH. False restores 1280.
	 */
	public void setDoubleGallery(boolean dbl){
		if(dbl){
			if(screenHeight == screenH){
			screenHeight /= 2;
			}
		}else{
			if(screenHeight != screenH)
				screenHeight = screenH;
			// Single mode hides the second gallery's layout; passing true later doesn't make it
			// visible again.
			layout2.setVisibility(View.GONE);
		}
	}
	/**
	 * Changes the static folder path for later listings; the list already loaded here is not
	 * reread.
	 */
	public void setPath(String path){
		strPath = path;
	}
	/**
	 * Only changes the static flag that initViews reads later; this call leaves the current layout
	 * as it is.
	 */
	public void setDoubleImage(boolean doubleImage){
		doubleGallery = doubleImage;
	}
}
