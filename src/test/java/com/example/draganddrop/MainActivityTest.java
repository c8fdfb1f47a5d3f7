package com.example.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private RelativeLayout view1;

	@Before
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view1 = (RelativeLayout) activity.findViewById(R.id.view1);
	}

	@Test
	public void opensWithTenIconsTaggedWithTheirIndex() {
		assertEquals(10, view1.getChildCount());
		for (int i = 0; i < 10; i++) {
			ImageView icon = (ImageView) view1.getChildAt(i);
			assertNotNull(icon.getDrawable());
			assertEquals(i, icon.getTag());
		}
	}
}
