/*
 * Lets the user set a point count by dragging vertically on the screen, showing a pending value
 * while the finger moves and committing it when it lifts. onTouchEvent records the start Y on down
 * and turns each move into a pending increment incPt. On up or cancel it folds incPt into pt,
 * clamped at zero. updateLabels displays pt plus the pending increment, floored at zero, next to
 * totalPt. When a device NFC adapter exists, the activity also registers itself as the NDEF
 * push-message callback.
 */
package com.midedor.whatisthis;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.TextView;
import android.widget.Toast;

public class NfcPointsTransfer extends Activity implements NfcAdapter.CreateNdefMessageCallback {

	private static final String TAG = "DImage";
	/**
	 * Minimum vertical drag, in pixels, before a move changes the increment; the first 30 pixels
	 * count for nothing.
	 */
	private static final float DISTANCE_THERSHOLD = 30;
	/**
	 * Vertical speed in pixels per second, matching computeCurrentVelocity(1000), above which a
	 * drag becomes a fixed step of 100.
	 */
	private static final float FLING_VELOCITY_THERSHOLD = 5000;
	NfcAdapter mNfcAdapter;
	int pt = 1;
	int totalPt = 1000000;

	TextView pointsTv;
	TextView totalPointsTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_transfer_layout);

		pointsTv = findViewById(R.id.pointsTv);
		totalPointsTv = findViewById(R.id.totalPointsTv);

		updateLabels();

		// Check for available NFC Adapter
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mNfcAdapter == null) {
			Toast.makeText(this, "Nfc غير مدعوم في هذا الجهاز",
					Toast.LENGTH_LONG).show();
			return;
		}

		// Reached only with a non-null adapter, thanks to the early return above.
		mNfcAdapter.setNdefPushMessageCallback(this, this);

	}

	private void updateLabels() {
		// Shows the pending value without changing pt: pt 3 with incPt -5 displays 0.
		int pTmp = pt + incPt < 0 ? 0 : pt + incPt;
		pointsTv.setText("" + pTmp);
		totalPointsTv.setText("" + totalPt);
	}

	private float startY;
	VelocityTracker vTracker;
	private int incPt;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.startY = event.getY();
			incPt = 0;

			if (vTracker == null) {
				// Retrieve a new VelocityTracker object to watch the
          // velocity of a motion.
				vTracker = VelocityTracker.obtain();
			} else {
				// Reset the velocity tracker back to its initial
            // state.
				vTracker.clear();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// do something finally on up

			float endY = event.getY();
			Log.d(TAG, "UP: DeltaY:" + (endY - this.startY));
			startY = 0;
			pt += incPt;
			// Commits the pending increment, clamping so pt never goes negative.
			pt = pt < 0 ? 0 : pt;
			incPt = 0;
			updateLabels();

			// Releases the tracker; the next down obtains a fresh one.
			vTracker.recycle();
			vTracker = null;
			break;
		case MotionEvent.ACTION_MOVE:
			// and update label if drag

			float currentY = event.getY();
			float deltaY = currentY - this.startY;

			vTracker.addMovement(event);
			// When you want to determine the velocity, call
         // computeCurrentVelocity(). Then call getXVelocity()
         // and getYVelocity() to retrieve the velocity for each pointer ID.
			vTracker.computeCurrentVelocity(1000);

			Log.d(TAG, "MOVE: DeltaY:" + deltaY + " Velocity:"
					+ vTracker.getYVelocity());

			if (Math.abs(deltaY) < DISTANCE_THERSHOLD) {
				// do nothing
			} else {
				boolean flingUse = Math.abs(vTracker.getYVelocity()) > FLING_VELOCITY_THERSHOLD;

				if (!flingUse) {
					// Every 20 pixels beyond the threshold adds one point, starting at 1: a
					// 75-pixel drag gives (75-30)/20+1 = 3.
					incPt = (int) ((Math.abs(deltaY) - DISTANCE_THERSHOLD) / 20 + 1);
					Log.d(TAG, "Increase By:" + incPt);
					// Screen Y grows downward, so dragging down subtracts points and dragging up
					// adds them.
					if (deltaY > 0)
						incPt *= -1;
					else
						incPt *= 1;
					updateLabels();
				} else {
					if (deltaY > 0)
						incPt = -100;
					else
						incPt = 100;
					updateLabels();
				}
			}

			break;
		}

		return true;
	}

	@Override
	public NdefMessage createNdefMessage(NfcEvent event) {
		return null;
	}

}
