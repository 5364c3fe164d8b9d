/*
 * Checks that clusterExtract maps cluster keys to lists of rows. Every input row lands in exactly
 * one cluster, and equal rows share a cluster while a clearly different row does not. A further
 * test pins the single-key result for short values and the empty result for no rows.
 */
package com.g1.cdq.common.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ClusterExtractorTest {

	@Test
	void putsEveryRowInOneClusterAndIdenticalRowsTogether() {
		Map<String, String> john = Map.of("name", "John Smith", "city", "Boston");
		Map<String, String> johnAgain = Map.of("name", "John Smith", "city", "Boston");
		Map<String, String> other = Map.of("name", "Xavier Quintero", "city", "Yakutsk");
		List<Map<String, String>> rows = List.of(john, johnAgain, other);

		Map<String, List<Map<String, String>>> clusters = ClusterExtractor.INSTANCE.clusterExtract(rows,
				Set.of("name", "city"), 0.05);

		List<Map<String, String>> clustered = new ArrayList<>();
		clusters.values().forEach(clustered::addAll);
		// Three rows in total across clusters, with each row found below, means no row is dropped
		// or repeated.
		assertEquals(3, clustered.size());
		List<Map<String, String>> johnCluster = clusters.values().stream()
				.filter(cluster -> cluster.stream().anyMatch(row -> row == john)).findFirst().get();
		assertTrue(johnCluster.stream().anyMatch(row -> row == johnAgain));
		assertFalse(johnCluster.stream().anyMatch(row -> row == other));
		assertTrue(clustered.stream().anyMatch(row -> row == other));
	}

	@Test
	void rowsWithoutBigramsFormOneClusterAndNoRowsNone() {
		List<Map<String, String>> rows = List.of(Map.of("initial", "J"), Map.of("initial", "M"));

		// Both one-letter rows are expected under the single key "0", in input order; an empty row
		// list must give an empty map.
		assertEquals(Map.of("0", rows), ClusterExtractor.INSTANCE.clusterExtract(rows, Set.of("initial"), 0.05));
		assertEquals(Map.of(), ClusterExtractor.INSTANCE.clusterExtract(List.of(), Set.of("initial"), 0.05));
	}

}
