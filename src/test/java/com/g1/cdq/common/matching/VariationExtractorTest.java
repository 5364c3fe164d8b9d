/*
 * Drives createVariations on small clusters of person rows typed by first name and city. It checks
 * the returned pairs, their categories and predictions, and the bucket counts, and that a lone row
 * yields no pair. It also tests the cardinality and eligible-key rules of VariationCategorization
 * directly. An anonymous subclass captures the similarity map the Jaccard helper builds, pinning a
 * bigram-based score.
 */
package com.g1.cdq.common.matching;

import static com.g1.cdq.common.matching.DuplicateRecordExtractorTest.person;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class VariationExtractorTest {

	/**
	 * Only first_name and city are typed; id and last_name are left out of the map.
	 */
	private static final Map<String, String> COLUMN_SEMANTIC_TYPES = new LinkedHashMap<>();
	static {
		COLUMN_SEMANTIC_TYPES.put("first_name", VariationsConstants.FIRST_NAME_SEMANTIC_TYPE);
		COLUMN_SEMANTIC_TYPES.put("city", VariationsConstants.CITY_SEMANTIC_TYPE);
	}

	/**
	 * Wraps the two rows as the single cluster "0" and fails unless exactly one pair comes back,
	 * so each rule case yields a single prediction.
	 */
	private static Prediction predictionOfOnlyPair(Map<String, String> first, Map<String, String> second)
			throws Exception {
		VariationFinderResponse response = VariationExtractor.INSTANCE
				.createVariations(Map.of("0", List.of(first, second)), COLUMN_SEMANTIC_TYPES);
		assertEquals(1, response.getVariationsList().size());
		return response.getVariationsList().get(0).getFinalPrediction();
	}

	@Test
	void extractsCategorizedPairsFromClusters() throws Exception {
		// Two clusters hold a first-name variant pair whose other columns match; the third has a
		// single row, which on its own gives no pair.
		Map<String, List<Map<String, String>>> clusters = Map.of(
				"0", List.of(person("1", "John", "Smith", "Boston"), person("2", "Jon", "Smith", "Boston")),
				"1", List.of(person("3", "Mary", "Jones", "Denver"), person("4", "Marie", "Jones", "Denver")),
				"2", List.of(person("5", "Paul", "Clark", "Tampa")));

		VariationFinderResponse response = VariationExtractor.INSTANCE.createVariations(clusters,
				COLUMN_SEMANTIC_TYPES);

		List<TaggedDataPair> pairs = response.getVariationsList();
		assertTrue(pairs.size() >= 2, pairs.toString());
		for (TaggedDataPair pair : pairs) {
			// Each category is two letters from A, B and C, the range names that
			// VariationFinderConfigTest expects by default.
			assertTrue(pair.getCategory().matches("[ABC]{2}"), pair.getCategory());
			assertNotNull(pair.getSystemPrediction());
		}
		// Pair ids must be unique across the whole response.
		assertEquals(pairs.size(), pairs.stream().map(TaggedDataPair::getId).distinct().count());
		Set<String> categories = pairs.stream().map(TaggedDataPair::getCategory).collect(Collectors.toSet());
		// The bucket count equals the number of distinct category strings.
		assertEquals(categories.size(), response.getNumVariationBuckets());
		// 10 is the per-bucket maximum VariationFinderConfigTest expects by default when no file
		// sets it.
		assertEquals(10, response.getMaxVariationsSingleBucket());
		assertTrue(pairs.stream().anyMatch(pair -> pair.getSystemPrediction() == Prediction.Match
				&& pair.getTaggedData1().get("city").equals(pair.getTaggedData2().get("city"))));
	}

	@Test
	void predictionRules() throws Exception {
		// Where the first names differ, only the city column has a cardinality in range, so it alone
		// decides; the names are checked after.
		assertEquals(Prediction.Match, predictionOfOnlyPair(person("1", "John", "Smith", "Boston"),
				person("2", "Jon", "Smith", "Boston")));
		// Only the first name differs from the case above, and the result falls from Match to
		// NotSure.
		assertEquals(Prediction.NotSure, predictionOfOnlyPair(person("1", "John", "Smith", "Boston"),
				person("2", "Zoe", "Smith", "Boston")));
		// A null-like value counts as neither a match nor a non-match, and the majority is taken over
		// the other keys.
		assertEquals(Prediction.NotSure, predictionOfOnlyPair(person("1", "John", "Smith", "NA"),
				person("2", "Jon", "Smith", "NA")));
		// With both cities "NA", identical first names give Match, while John against Jon above
		// gives NotSure.
		assertEquals(Prediction.Match, predictionOfOnlyPair(person("1", "John", "Smith", "NA"),
				person("2", "John", "Smith", "NA")));
	}

	@Test
	void aSingleRowGivesNoPairsAndEnds() {
		// assertTimeoutPreemptively runs the call on another thread and aborts it after ten
		// seconds, so a one-row cluster that never finishes fails the test instead of hanging the
		// run.
		VariationFinderResponse response = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> VariationExtractor.INSTANCE.createVariations(
						Map.of("0", List.of(person("1", "John", "Smith", "Boston"))), COLUMN_SEMANTIC_TYPES));
		assertTrue(response.getVariationsList().isEmpty());
	}

	@Test
	void cardinalityIsDistinctValuesOverAllRecords() {
		// Four records over two clusters hold three distinct first names (John, Jon, Mary) and two
		// distinct cities (Boston, Denver).
		Map<String, List<Map<String, String>>> clusters = Map.of(
				"0", List.of(person("1", "John", "Smith", "Boston"), person("2", "Jon", "Smith", "Boston")),
				"1", List.of(person("3", "Mary", "Jones", "Boston"), person("4", "Mary", "Jones", "Denver")));

		Map<String, Float> cardinality = new VariationCategorization().getCardinality(clusters,
				Set.of("first_name", "city"));

		// Cardinality is distinct values over all records in every cluster: 3 of 4 gives 0.75 for
		// first_name, and 2 of 4 gives 0.5 for city.
		assertEquals(0.75f, cardinality.get("first_name"));
		assertEquals(0.5f, cardinality.get("city"));
		// A column absent from every record has no cardinality and is not eligible.
		assertEquals(List.of("city"), new VariationCategorization().getEligibleKeys(clusters,
				new LinkedHashSet<>(List.of("city", "middle_name"))));
	}

	@Test
	void clusterSimilarityUsesEveryBigramOfTheRecordText() throws Exception {
		Map<String, double[]> similarities = new HashMap<>();
		// Overriding extractVariationRecordPairs to copy the map lets the test read the
		// similarities the helper computed without extracting any pairs.
		VariationCategorization capturingCategorization = new VariationCategorization() {
			@Override
			public void extractVariationRecordPairs(Map<String, List<Map<String, String>>> clusteredData,
					Set<String> columns, Random randomNumberGenerator, Map<String, double[]> similarityMatrixMap,
					List<String> clusterDataKeyList) {
				similarities.putAll(similarityMatrixMap);
			}
		};
		// A LinkedHashMap keeps cluster "0" before "1", so the helper sees the keys in a fixed
		// order.
		Map<String, List<Map<String, String>>> clusters = new LinkedHashMap<>();
		clusters.put("0", List.of(Map.of("name", "ab")));
		clusters.put("1", List.of(Map.of("name", "cb")));

		// A Random seeded with 1 makes any random choice inside the helper repeat from run to run.
		VariationPairsExtractionHelperJaccard.getVariationPairs(clusters, Set.of("name"), new Random(1),
				capturingCategorization);

		// "ab " and "cb " share only their last bigram, "b ", of three distinct ones.
		assertEquals(1.0 / 3, similarities.get("0")[1], 1e-9);
	}

}
