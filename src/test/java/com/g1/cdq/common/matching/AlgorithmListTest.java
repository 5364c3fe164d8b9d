/*
 * Looks up each scorer by its name and checks its scores. Identical inputs, and null against
 * empty, give 100 for all three. Worked examples pin the character-count, edit-distance and
 * phonetic results.
 */
package com.g1.cdq.common.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.g1.cdq.common.algorithm.MatchAlgorithm;

import org.junit.jupiter.api.Test;

class AlgorithmListTest {

	/**
	 * An unknown name makes get return null, so the compare call then throws NullPointerException.
	 */
	private static double score(String algorithmName, String first, String second) throws Exception {
		MatchAlgorithm algorithm = AlgorithmList.algoNameToAlgoInstanceMap.get(algorithmName);
		return algorithm.compare(first, second);
	}

	@Test
	void scoresTwoValuesByAlgorithmName() throws Exception {
		for (String algorithmName : new String[] { "CharacterFrequency", "Metaphone3", "EditDistance" }) {
			assertEquals(100, score(algorithmName, "Boston", "Boston"), algorithmName);
			assertEquals(100, score(algorithmName, null, ""), algorithmName);
		}
		// kitten/sitting share i, t, t, n: 4 of 7 characters; three edits over 7 characters.
		assertEquals(400.0 / 7, score("CharacterFrequency", "kitten", "sitting"), 1e-9);
		assertEquals(100 * (1 - 3.0 / 7), score("EditDistance", "kitten", "sitting"), 1e-9);
		// Case is folded before counting, so "ABC" and "cab" share all three characters: 3 of 3
		// gives 100.
		assertEquals(100, score("CharacterFrequency", "ABC", "cab"));
		assertEquals(100, score("Metaphone3", "Smith", "Smyth"));
		assertEquals(0, score("Metaphone3", "John", "Mary"));
	}

}
