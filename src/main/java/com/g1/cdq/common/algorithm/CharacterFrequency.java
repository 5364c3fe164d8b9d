package com.g1.cdq.common.algorithm;

import java.util.HashMap;
import java.util.Map;

/**
 * Share of characters the two values have in common, counted with multiplicity, against the
 * length of the longer value. Case is ignored and null counts as empty.
 */
public class CharacterFrequency implements MatchAlgorithm {

	public static final CharacterFrequency INSTANCE = new CharacterFrequency();

	@Override
	public double compare(String firstValue, String secondValue) {
		String first = firstValue == null ? "" : firstValue.toLowerCase();
		String second = secondValue == null ? "" : secondValue.toLowerCase();
		int longerLength = Math.max(first.length(), second.length());
		if (longerLength == 0)
			return 100;
		Map<Character, Integer> firstCounts = new HashMap<>();
		for (char character : first.toCharArray())
			firstCounts.merge(character, 1, Integer::sum);
		int sharedCount = 0;
		for (char character : second.toCharArray()) {
			// Each character of the second value uses up one occurrence in the first.
			if (firstCounts.getOrDefault(character, 0) > 0) {
				firstCounts.merge(character, -1, Integer::sum);
				sharedCount++;
			}
		}
		return 100.0 * sharedCount / longerLength;
	}

}
