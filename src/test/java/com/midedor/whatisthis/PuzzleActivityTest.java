/*
 * Tests PuzzleActivity against the shipped bank, whose first three answers have 3, 3 and 4 chars.
 * Covers and letter buttons are tapped, their AlertDialog is answered through confirm(), and the
 * state is read back as a count of hidden covers and the joined letter texts.
 */
package com.midedor.whatisthis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	// Started as the launcher starts the app.
	private final PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class,
			RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.midedor.whatisthis"))
			.setup().get();

	private ViewGroup covers() {
		return activity.findViewById(R.id.coversGrid);
	}

	private ViewGroup letters() {
		return activity.findViewById(R.id.lettersRow);
	}

	// Clicks the button, then the given button of the dialog it opens, and returns the dialog's message.
	private String confirm(View button, int which) {
		button.performClick();
		// Showing a dialog fragment is committed through the main looper, so it is idled before
		// the latest AlertDialog can be fetched, and again after the click so the callback runs.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The message is read from the dialog object after the click, so it is still available.
		return shadowOf(dialog).getMessage().toString();
	}

	private int hiddenCovers() {
		int hidden = 0;
		for (int i = 0; i < covers().getChildCount(); i++) {
			// Any visibility other than VISIBLE counts as hidden.
			hidden += covers().getChildAt(i).getVisibility() == View.VISIBLE ? 0 : 1;
		}
		return hidden;
	}

	private String lettersText() {
		String text = "";
		for (int i = 0; i < letters().getChildCount(); i++) {
			// Three unrevealed letters join to "???".
			text += ((Button) letters().getChildAt(i)).getText();
		}
		return text;
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.indexLabelTv)).getText().toString();
	}

	@Test
	public void startsOnFirstPuzzle() {
		assertEquals("1", label());
		assertNotNull(((ImageView) activity.findViewById(R.id.puzzleIv)).getDrawable());
		// One child per cover in COVERS_COUNT.
		assertEquals(9, covers().getChildCount());
		assertEquals(0, hiddenCovers());
		assertEquals("???", lettersText());
	}

	@Test
	public void uncoverHidesOnlyThatCoverWhenApproved() {
		// The negative button on cover 2 still returns the dialog's message but hides nothing; the
		// positive button on cover 4 then hides only that cover.
		assertEquals("اكشف الخانة بـ 3 نقاط؟", confirm(covers().getChildAt(2), DialogInterface.BUTTON_NEGATIVE));
		assertEquals(0, hiddenCovers());
		confirm(covers().getChildAt(4), DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, covers().getChildAt(4).getVisibility());
		assertEquals(1, hiddenCovers());
	}

	@Test
	public void showLetterShowsOnlyThatLetterWhenApproved() {
		assertEquals("اكشف الحرف بـ 7 ?", confirm(letters().getChildAt(0), DialogInterface.BUTTON_NEGATIVE));
		assertEquals("???", lettersText());
		// Approving letter 1 changes only the middle char to the answer's second char.
		confirm(letters().getChildAt(1), DialogInterface.BUTTON_POSITIVE);
		assertEquals("?ر?", lettersText());
	}

	@Test
	public void nextGoesThroughAllPuzzlesAndResets() {
		// One cover and one letter are revealed on puzzle 1 so that wrapping back to it shows both
		// were reset.
		confirm(covers().getChildAt(0), DialogInterface.BUTTON_POSITIVE);
		confirm(letters().getChildAt(0), DialogInterface.BUTTON_POSITIVE);
		View next = activity.findViewById(R.id.nextBtn);
		next.performClick();
		assertEquals("2", label());
		assertEquals("???", lettersText());
		next.performClick();
		assertEquals("3", label());
		// The third puzzle has four letters.
		assertEquals("????", lettersText());
		next.performClick();
		assertEquals("1", label());
		assertEquals(0, hiddenCovers());
		assertEquals("???", lettersText());
	}

	@Test
	public void pointsButtonOpensPointsTransfer() {
		activity.findViewById(R.id.pointsBtn).performClick();
		// The shadow records the started intent instead of launching the activity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(NfcPointsTransfer.class.getName(), started.getComponent().getClassName());
	}
}
