/*
 * Drives the drag-and-drop screen under Robolectric. Each test builds the activity fresh, looks up
 * the container view1, and then either inspects its icons or feeds it synthetic drag events. A
 * long press starts a drag whose clip text is the icon's index. The drop tests replay a started,
 * drop, ended sequence on the container and check where the dragged icon's margins land.
 */
package com.example.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private RelativeLayout view1;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so the layout and its ten
		// icons exist before any test reads them.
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

	@Test
	public void longPressStartsDragCarryingTheIndex() {
		// Long-clicking icon 3 must be consumed, and it must hand the window manager a plain-text
		// drag whose clip text is "3".
		assertTrue(view1.getChildAt(3).performLongClick());
		ClipData data = ShadowWindowManagerGlobal.getLastDragClipData();
		assertEquals("3", data.getItemAt(0).getText());
		assertTrue(data.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN));
	}

	@Test
	public void acceptsOnlyPlainTextDrags() {
		assertTrue(view1.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED, 0, 0, ClipDescription.MIMETYPE_TEXT_PLAIN)));
		assertFalse(view1.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED, 0, 0, "image/png")));
	}

	@Test
	public void dropPutsTheIconCornerAtThePointNeverBelowZero() {
		View icon = view1.getChildAt(3);
		icon.performLongClick();
		drop(200, 300);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		// At (200, 300) each margin is the drop coordinate minus the icon's measured size, so the
		// icon's bottom-right corner sits on the drop point.
		assertEquals(200 - icon.getMeasuredWidth(), params.leftMargin);
		assertEquals(300 - icon.getMeasuredHeight(), params.topMargin);

		drop(10, 10);
		params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		// At (10, 10) the subtraction would go negative, and the expected 0 shows that the margins
		// are clamped.
		assertEquals(0, params.leftMargin);
		assertEquals(0, params.topMargin);
	}

	/**
	 * Sends the full started, drop, ended sequence. Only the drop has to report true, because that
	 * is the step that moves the icon.
	 */
	private void drop(float x, float y) {
		view1.dispatchDragEvent(event(DragEvent.ACTION_DRAG_STARTED, 0, 0, ClipDescription.MIMETYPE_TEXT_PLAIN));
		assertTrue(view1.dispatchDragEvent(event(DragEvent.ACTION_DROP, x, y, ClipDescription.MIMETYPE_TEXT_PLAIN)));
		view1.dispatchDragEvent(event(DragEvent.ACTION_DRAG_ENDED, x, y, ClipDescription.MIMETYPE_TEXT_PLAIN));
	}

	private static DragEvent event(int action, float x, float y, String mimeType) {
		// Every event carries clip text "3", which matches the icon long-pressed in the drop test.
		// Only the MIME type varies, so a started event with another type can be refused.
		ClipData data = new ClipData("3", new String[] { mimeType }, new ClipData.Item("3"));
		return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
				.setClipDescription(data.getDescription()).setClipData(data).setResult(true).build();
	}
}
