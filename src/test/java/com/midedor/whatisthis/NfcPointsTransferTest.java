/*
 * Drives NfcPointsTransfer by feeding MotionEvents straight to onTouchEvent and reading the text
 * of pointsTv. Every drag starts with a down at y 500, so the expectations depend on how far each
 * move lands from 500 and how fast; release sends the up. The last two tests check what the
 * activity does with and without NFC hardware.
 */
package com.midedor.whatisthis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NfcPointsTransferTest {

	/**
	 * Set by open(), which each test calls first.
	 */
	private NfcPointsTransfer activity;

	private void open() {
		activity = Robolectric.setupActivity(NfcPointsTransfer.class);
	}

	private String points() {
		return ((TextView) activity.findViewById(R.id.pointsTv)).getText().toString();
	}

	// Sends a down at y 500, a move to each y 10 ms apart, and no up.
	private void drag(float... ys) {
		// A down at y 500; a move to 430 is 70 px above it and one to 570 is 70 px below.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		for (int i = 0; i < ys.length; i++) {
			// Moves are 10 ms apart, so drag(495, 300) covers 195 px in the 10 ms after a 5 px
			// move.
			activity.onTouchEvent(MotionEvent.obtain(0, 10 * (i + 1), MotionEvent.ACTION_MOVE, 0, ys[i], 0));
		}
	}

	private void release() {
		// The up's coordinates are 0, 0; the tests expect the value shown during the drag to
		// remain after it.
		activity.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void opensOnPointsAndTotal() {
		open();
		// Starting values: 1 point and a total of 1000000.
		assertEquals("1", points());
		assertEquals("1000000", ((TextView) activity.findViewById(R.id.totalPointsTv)).getText().toString());
	}

	@Test
	public void dragUpShowsPendingChangeAndReleaseCommitsIt() {
		open();
		// 70 px up is expected to add 3 to the starting 1 while the finger is still down.
		drag(430);
		assertEquals("4", points());
		release();
		assertEquals("4", points());
	}

	@Test
	public void dragDownFloorsAtZeroAndShortDragChangesNothing() {
		open();
		// A 20 px drag is expected to leave the points unchanged.
		drag(480);
		release();
		assertEquals("1", points());
		// 70 px down from 1 is expected to stop at 0.
		drag(570);
		assertEquals("0", points());
		release();
		assertEquals("0", points());
		// The committed points stay at 0 rather than -2, so +3 gives 3.
		drag(430);
		release();
		assertEquals("3", points());
	}

	@Test
	public void fastFlingSetsHundred() {
		open();
		// The fast second move is expected to add 100 to 1; the same fling downward at 212 takes
		// it back to 1.
		drag(495, 300);
		release();
		assertEquals("101", points());
		drag(505, 700);
		release();
		assertEquals("1", points());
	}

	@Test
	public void withoutAdapterShowsToast() {
		// The drag tests above run without an adapter too.
		open();
		assertEquals("Nfc غير مدعوم في هذا الجهاز", ShadowToast.getTextOfLatestToast());
		// With no NFC hardware the adapter field stays null.
		assertNull(activity.mNfcAdapter);
	}

	@Test
	public void withAdapterRegistersPushCallback() {
		// Both the NFC hardware flag and the package manager feature are set before open(), so the
		// activity gets an adapter.
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		open();
		assertNull(ShadowToast.getTextOfLatestToast());
		// The activity itself must be the registered NDEF push message callback.
		assertSame(activity, shadowOf(activity.mNfcAdapter).getNdefPushMessageCallback());
	}
}
