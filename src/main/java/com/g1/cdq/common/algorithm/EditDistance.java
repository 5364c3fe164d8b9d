package com.g1.cdq.common.algorithm;

import org.apache.commons.text.similarity.LevenshteinDistance;

/**
 * Levenshtein distance turned into a similarity against the length of the longer value. Case is
 * ignored and null counts as empty.
 */
public class EditDistance implements MatchAlgorithm {

	public static final EditDistance INSTANCE = new EditDistance();

	@Override
	public double compare(String firstValue, String secondValue) {
		String first = firstValue == null ? "" : firstValue.toLowerCase();
		String second = secondValue == null ? "" : secondValue.toLowerCase();
		int longerLength = Math.max(first.length(), second.length());
		if (longerLength == 0)
			return 100;
		int distance = LevenshteinDistance.getDefaultInstance().apply(first, second);
		return 100.0 * (1 - (double) distance / longerLength);
	}

}
