/*
 * Loads a puzzle bank from the app's assets once and shows puzzle 0, then rebuilds the screen for
 * each puzzle: the label, the image decoded from an asset stream, nine cover buttons and one "?"
 * button per answer character. Tapping any of these buttons opens a confirm dialog fragment
 * carrying the button's position among its parent's children. The dialogs call back into the
 * listener methods here, which hide that cover or set that letter button's text. puzzleIndex is
 * the shared state: the next button advances it, and letter callbacks use it to read the answer of
 * the puzzle on screen.
 */
package com.midedor.whatisthis;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher screen. Shows one puzzle of the bank at a time: its image under a grid of covers and
 * one hidden letter per letter of its answer, each revealed after its confirm dialog.
 */
public class PuzzleActivity extends Activity implements
		UncoverDialogFragment.UncoverDialogListener,
		ShowLetterDialogFragment.ShowLetterDialogListener {

	/**
	 * Number of cover buttons built for every puzzle.
	 */
	private static final int COVERS_COUNT = 9;

	PuzzleManager puzzleManager;
	/**
	 * Set only by showPuzzle; the next button and onShowLetterApproved read it, so it must always
	 * match the puzzle on screen.
	 */
	int puzzleIndex;

	TextView indexLabelTv;
	ImageView puzzleIv;
	GridLayout coversGrid;
	LinearLayout lettersRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which look up views in it.
		setContentView(R.layout.puzzle_layout);

		indexLabelTv = findViewById(R.id.indexLabelTv);
		puzzleIv = findViewById(R.id.puzzleIv);
		coversGrid = findViewById(R.id.coversGrid);
		lettersRow = findViewById(R.id.lettersRow);

		// With three puzzles, index 2 wraps to (2 + 1) % 3 = 0.
		findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the last puzzle comes the first again.
				showPuzzle((puzzleIndex + 1) % puzzleManager.size());
			}
		});
		findViewById(R.id.pointsBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PuzzleActivity.this, NfcPointsTransfer.class));
			}
		});

		// puzzleManager must be set before showPuzzle(0), which reads it.
		puzzleManager = PuzzleManager.getPuzzleManager(getAssets(), "bank");
		showPuzzle(0);
	}

	// Shows the puzzle with all its covers on and all its letters hidden.
	private void showPuzzle(int index) {
		// Stored first so that later letter callbacks read this puzzle's answer.
		puzzleIndex = index;
		Puzzle puzzle = puzzleManager.get(index);
		indexLabelTv.setText(puzzle.getIndexLabel());
		// The stream is closed by try-with-resources; if the asset can't be opened or read, the
		// exception is only printed and the image view keeps the drawable it already had.
		try (InputStream in = getAssets().open(puzzle.getImgSrc())) {
			puzzleIv.setImageDrawable(Drawable.createFromStream(in, null));
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Removing the old buttons makes cover and letter indexes restart at 0 and is what puts
		// every cover back and hides every letter again.
		coversGrid.removeAllViews();
		// 80 dp in pixels, e.g. at density 2.0 each cover is 160 px square.
		int coverSize = (int) (80 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < COVERS_COUNT; i++) {
			Button coverBtn = new Button(this);
			coverBtn.setOnClickListener(confirmListener);
			coversGrid.addView(coverBtn, coverSize, coverSize);
		}

		lettersRow.removeAllViews();
		// One button per char of the answer string, so a three-char answer shows "???".
		for (int i = 0; i < puzzle.getAnswer().length(); i++) {
			Button letterBtn = new Button(this);
			letterBtn.setOnClickListener(confirmListener);
			letterBtn.setText("?");
			// Width 0 with weight 1 splits the row evenly among the letter buttons.
			lettersRow.addView(letterBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	// Opens the confirm dialog of the tapped cover or letter with the button's index as its argument.
	private final View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The parent tells which kind of button was tapped: a child of lettersRow is a letter,
			// any other is treated as a cover, and indexOfChild gives the position the callbacks
			// later pass to getChildAt.
			ViewGroup row = (ViewGroup) v.getParent();
			boolean letter = row == lettersRow;
			DialogFragment dialog = letter ? new ShowLetterDialogFragment() : new UncoverDialogFragment();
			Bundle args = new Bundle();
			args.putInt(letter ? ShowLetterDialogFragment.ARG_VIEW_KEY : UncoverDialogFragment.ARG_VIEW_KEY,
					row.indexOfChild(v));
			dialog.setArguments(args);
			dialog.show(getFragmentManager(), "confirm");
		}
	};

	@Override
	public void onUncoverApproved(DialogFragment dialog, int index) {
		// INVISIBLE keeps the cover's cell in the grid, so the other covers keep their places and
		// indexes.
		coversGrid.getChildAt(index).setVisibility(View.INVISIBLE);
	}

	/**
	 * Cancelling changes nothing on screen.
	 */
	@Override
	public void onUncoverCancel(DialogFragment dialog, int index) {
	}

	@Override
	public void onShowLetterApproved(DialogFragment dialog, int index) {
		// substring(index, index + 1) is the single char at the tapped position, e.g. index 1 of a
		// three-char answer is its middle char.
		String answer = puzzleManager.get(puzzleIndex).getAnswer();
		((Button) lettersRow.getChildAt(index)).setText(answer.substring(index, index + 1));
	}

	@Override
	public void onShowLetterCancel(DialogFragment dialog, int index) {
	}

}
