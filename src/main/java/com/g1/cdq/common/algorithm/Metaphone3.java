package com.g1.cdq.common.algorithm;

import com.google.refine.clustering.binning.Metaphone3Keyer;

/**
 * Phonetic match: 100 when both values have the same Metaphone3 key, else 0. Null counts as empty.
 */
public class Metaphone3 implements MatchAlgorithm {

	public static final Metaphone3 INSTANCE = new Metaphone3();

	private final Metaphone3Keyer metaphone3Keyer = new Metaphone3Keyer();

	@Override
	public double compare(String firstValue, String secondValue) {
		String firstKey = metaphone3Keyer.key(firstValue == null ? "" : firstValue);
		String secondKey = metaphone3Keyer.key(secondValue == null ? "" : secondValue);
		return firstKey.equals(secondKey) ? 100 : 0;
	}

}
