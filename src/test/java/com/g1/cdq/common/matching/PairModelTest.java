/*
 * Checks the value types the variation code passes around. These are TaggedDataPair equality and
 * its final prediction, parsing a Prediction from text, and the sort order of
 * VariationFinderResponse.
 */
package com.g1.cdq.common.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PairModelTest {

	private static final Map<String, String> JOHN = Map.of("name", "John");
	private static final Map<String, String> JON = Map.of("name", "Jon");

	@Test
	void taggedDataPairEqualityAndFinalPrediction() {
		// The fourth argument overrides the third: the assertions expect getFinalPrediction to
		// return it when it is non-null, else the third.
		TaggedDataPair pair = new TaggedDataPair(JOHN, JON, Prediction.Match, null);
		TaggedDataPair swapped = new TaggedDataPair(JON, JOHN, Prediction.Match, null);
		TaggedDataPair overridden = new TaggedDataPair(JON, JOHN, Prediction.Match, Prediction.NonMatch);

		// Swapping the two rows keeps pairs equal, but an override makes them differ;
		// equalTaggedDataMaps compares only the rows and ignores predictions.
		assertEquals(pair, swapped);
		assertNotEquals(pair, overridden);
		assertTrue(pair.equalTaggedDataMaps(overridden));
		assertEquals(Prediction.Match, pair.getFinalPrediction());
		assertEquals(Prediction.NonMatch, overridden.getFinalPrediction());
	}

	@Test
	void predictionFromString() {
		// The lower-case "notsure" parses to NotSure, while an unknown word gives null instead of
		// throwing.
		assertEquals(Prediction.NotSure, Prediction.fromString("notsure"));
		assertNull(Prediction.fromString("maybe"));
	}

	@Test
	void responsesSortByBucketCount() {
		List<VariationFinderResponse> responses = new ArrayList<>();
		// Long.MAX_VALUE is given in the middle of the input to check that sorting is ascending by
		// bucket count even at the largest long value.
		for (long numVariationBuckets : new long[] { 5, Long.MAX_VALUE, 1 }) {
			VariationFinderResponse response = new VariationFinderResponse();
			response.setNumVariationBuckets(numVariationBuckets);
			responses.add(response);
		}
		Collections.sort(responses);
		assertEquals(List.of(1L, 5L, Long.MAX_VALUE),
				responses.stream().map(VariationFinderResponse::getNumVariationBuckets).toList());
	}

}
