package com.example.draganddrop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity{

	private final static  String IMAGEVIEW_TAG = "icon bitmap";
	
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	
	private myDragEventListener mDragListen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relativelayout);
		init();
	}


	
	private int selectIndex = 0;
		
	public void init(){	
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mDragListen = new myDragEventListener();
		RelativeLayout view = (RelativeLayout) findViewById(R.id.view1);
		view.setOnDragListener(mDragListen);
		for(int i=0;i<10;i++){
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.ic_launcher);
			imageView.setTag(IMAGEVIEW_TAG);
			imageView.setOnLongClickListener(mLongClick);
			// The tag ends up holding the image's index in imageViews
			imageView.setTag(i);
			imageViews.add(imageView);
			view.addView(imageView,params);
		}
	}
	
	

	private View.OnLongClickListener mLongClick = new View.OnLongClickListener() {
		
		@SuppressLint("NewApi")
		@Override
		public boolean onLongClick(View v) {				
			String index = String.valueOf(v.getTag());
			selectIndex = Integer.parseInt(index);
			ClipData.Item item = new ClipData.Item(index);
			ClipData dragData = new ClipData(index,new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN },item);
			v.startDrag(dragData, new View.DragShadowBuilder(v), null, 0);
			return true;
		}

	};
	

	
	
	@SuppressLint("NewApi")
	protected class myDragEventListener implements View.OnDragListener{
				
		@SuppressLint("ShowToast")
		@Override
		public boolean onDrag(View v, DragEvent event) {
			
			// Defines a variable to store the action type for the incoming event.
			final int action = event.getAction();

			Log.e("location",event.getX()+","+event.getY());
			
			// Handles each of the expected events
			switch (action) {
			
				case DragEvent.ACTION_DRAG_STARTED:
					System.out.println("ACTION_DRAG_STARTED----------------");
					// Determines if this View can accept the dragged data.
					if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
						return true;
					}
						
					// Returns false. During the current drag and drop operation, this View will not
					// receive events again until ACTION_DRAG_ENDED is sent.
					return false;

					
				case DragEvent.ACTION_DRAG_ENTERED:
					System.out.println("ACTION_DRAG_ENTERED----------------");
					return true;

					
				case DragEvent.ACTION_DRAG_LOCATION:

					// Ignore the event.
					return true;
					
				case DragEvent.ACTION_DRAG_EXITED:
					System.out.println("ACTION_DRAG_EXITED----------------");
					return true;

					
				case DragEvent.ACTION_DROP:
					System.out.println("ACTION_DROP----------------");
					// Moves the selected image so that its bottom-right corner is at the drop point.
					ImageView currentImageView = imageViews.get(selectIndex);
				
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					int left =(int)event.getX()-currentImageView.getMeasuredWidth();
					int top =(int)event.getY()-currentImageView.getMeasuredHeight();
					if(left<=0)
						left = 0;
					if(top<=0)
						top=0;
					params.leftMargin=left;
					params.topMargin=top;
					currentImageView.setLayoutParams(params);
						
					// Returns true. DragEvent.getResult() will return true.
					return true;

					
				case DragEvent.ACTION_DRAG_ENDED:
					System.out.println("ACTION_DRAG_ENDED----------------");
					return true;

					
				default:
					Log.e("DragDrop Example","Unknown action type received by OnDragListener.");
				break;
			}
				
		return true;
		}
	}
	
}
