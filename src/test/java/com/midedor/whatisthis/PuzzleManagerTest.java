/*
 * Checks that PuzzleManager reads the "bank" asset into three puzzles with labels "1" to "3", the
 * listed answers and existing image assets, and that an unknown bank name gives an empty manager
 * instead of an exception.
 */
package com.midedor.whatisthis;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleManagerTest {

	private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

	@Test
	public void readsShippedBank() throws Exception {
		PuzzleManager pm = PuzzleManager.getPuzzleManager(assets, "bank");
		assertEquals(3, pm.size());
		String[] answers = { "كرز", "موز", "تفاح" };
		for (int i = 0; i < 3; i++) {
			assertEquals((i + 1) + "", pm.get(i).getIndexLabel());
			assertEquals(answers[i], pm.get(i).getAnswer());
			// open throws if the image asset is missing, failing the test.
			assets.open(pm.get(i).getImgSrc()).close();
		}
	}

	@Test
	public void missingMapGivesEmptyManager() {
		assertEquals(0, PuzzleManager.getPuzzleManager(assets, "nobank").size());
	}
}
