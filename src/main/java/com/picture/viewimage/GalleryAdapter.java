/*
 * Backs a Gallery with a list of picture file paths. While the list has any entries it reports
 * Integer.MAX_VALUE items, so the gallery can keep scrolling, and each position is mapped back
 * into the list by modulo. Every view is a new MyImageView, sized to PictureView's screen size,
 * showing its file decoded in full. updateFileName writes the name of the file at a position into
 * the TextView given by setTextCtrl, which has to be called first.
 */
package com.picture.viewimage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.MiviFen.activity.PictureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a gallery that scrolls without end: position p shows picture p modulo the list's size.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mPaths = new ArrayList<String>();
	private TextView mTextCtrl;

	public GalleryAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<String> paths) {
		mPaths = paths;
		notifyDataSetChanged();
	}

	public void setTextCtrl(TextView textView) {
		mTextCtrl = textView;
	}

	public void updateFileName(int position) {
		// With two paths, position 5 maps to index 1, so the second file's name is shown.
		mTextCtrl.setText(new File(getItem(position)).getName());
	}

	@Override
	public int getCount() {
		return mPaths.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public String getItem(int position) {
		// Only reached with a non-empty list, because getCount is 0 otherwise. With three paths,
		// position 7 gives 7 % 3 = 1.
		return mPaths.get(position % mPaths.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call builds a new view and decodes the file again.
		MyImageView imageView = new MyImageView(mContext);
		imageView.setLayoutParams(new Gallery.LayoutParams(PictureView.screenWidth, PictureView.screenHeight));
		imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
		return imageView;
	}
}
