/*
 * Builds an indexed list of puzzles from a bank directory's map.txt asset, whose lines alternate
 * image file name and answer.
 */
package com.midedor.whatisthis;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.Scanner;

public class PuzzleManager {
	ArrayList<Puzzle> list = new ArrayList<Puzzle>();
	
	public int size()
	{
		return list.size();
	}
	
	public Puzzle get(int index)
	{
		return list.get(index);
	}
	
	public static PuzzleManager getPuzzleManager(AssetManager aManager,String bankDirPath){
		PuzzleManager pm = new PuzzleManager();
		try {
			Scanner s = new Scanner(aManager.open(bankDirPath + "/map.txt"),"utf-8");
			try{
			s.useDelimiter("\n");
			// Each iteration consumes two lines, image then answer, and labels count from 1.
			for (int i=0; s.hasNext(); i++)
			{
				//read line by line
				//create puzzle with right data and store it in the manager then return it 
				Puzzle p = new Puzzle();
				p.imgSrc = bankDirPath + "/" + s.next().trim();
				// With an odd line count this next() throws, which is caught below, so the puzzles
				// read so far are kept.
				p.answer = s.next().trim();
				p.indexLabel = (i+1) + "";
                pm.list.add(p);
			}
			}
			finally 
			{
				s.close();
			}
		} catch (Exception e) {
			// Any failure, including a missing map.txt, is only logged and yields a partial or
			// empty manager.
			e.printStackTrace();
		}
		return pm;
	}
	

}
