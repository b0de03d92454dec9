/*
 * Holds one puzzle's image path, answer and index label; PuzzleManager overwrites the defaults.
 */
package com.midedor.whatisthis;

public class Puzzle {
	String indexLabel = "1-1";
	String imgSrc = "src";
	String answer = "كرز";
	
	
	public String getImgSrc() {
		return imgSrc;
	}
	public String getAnswer() {
		return answer;
	}
	public String getIndexLabel() {
		return indexLabel;
	}
}
