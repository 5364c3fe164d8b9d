/*
 * Maps each algorithm name to that algorithm's shared singleton, so callers can pick a scorer by
 * name.
 */
package com.g1.cdq.common.matching;

import com.g1.cdq.common.algorithm.CharacterFrequency;
import com.g1.cdq.common.algorithm.EditDistance;
import com.g1.cdq.common.algorithm.MatchAlgorithm;
import com.g1.cdq.common.algorithm.Metaphone3;

import java.util.Map;

/**
 * The match algorithms, looked up by name.
 */
public class AlgorithmList {

	/**
	 * Map.of builds an immutable map; get with an unknown name returns null, and iteration order
	 * is unspecified.
	 */
	public static final Map<String, MatchAlgorithm> algoNameToAlgoInstanceMap = Map.of(
			"CharacterFrequency", CharacterFrequency.INSTANCE,
			"Metaphone3", Metaphone3.INSTANCE,
			"EditDistance", EditDistance.INSTANCE);

}
