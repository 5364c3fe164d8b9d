/*
 * Builds twelve person rows, six of them in three near-duplicate pairs sharing a city. It types
 * the name and city columns with semantic-type constants and runs getDuplicateRecords. The
 * grouping is not pinned exactly, so the assertions are bounds: one to five groups, each of at
 * most five rows, each row an input row, and at least one group whose first two rows share a city.
 */
package com.g1.cdq.common.matching;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DuplicateRecordExtractorTest {

	/**
	 * Package-visible and static so VariationExtractorTest can import it; LinkedHashMap keeps
	 * columns in id, first_name, last_name, city order.
	 */
	static Map<String, String> person(String id, String firstName, String lastName, String city) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", id);
		row.put("first_name", firstName);
		row.put("last_name", lastName);
		row.put("city", city);
		return row;
	}

	@Test
	void findsGroupsOfNearDuplicateRows() throws Exception {
		// The rows are wrapped in an ArrayList, so the call under test receives a modifiable list.
		List<Map<String, String>> rows = new ArrayList<>(List.of(
				person("1", "John", "Smith", "Boston"), person("2", "Jon", "Smyth", "Boston"),
				person("3", "Mary", "Johnson", "Chicago"), person("4", "Marie", "Jonson", "Chicago"),
				person("5", "Robert", "Williams", "Houston"), person("6", "Rob", "Williams", "Houston"),
				person("7", "Linda", "Miller", "Seattle"), person("8", "James", "Wilson", "Atlanta"),
				person("9", "Susan", "Anderson", "Portland"), person("10", "Karen", "Jackson", "Detroit"),
				person("11", "Nancy", "Harris", "Orlando"), person("12", "Paul", "Robinson", "Fresno")));
		Map<String, String> columnSemanticTypes = new LinkedHashMap<>();
		columnSemanticTypes.put("first_name", VariationsConstants.FIRST_NAME_SEMANTIC_TYPE);
		columnSemanticTypes.put("last_name", VariationsConstants.LAST_NAME_SEMANTIC_TYPE);
		columnSemanticTypes.put("city", VariationsConstants.CITY_SEMANTIC_TYPE);

		Map<String, List<Map<String, String>>> groups = DuplicateRecordExtractor.INSTANCE.getDuplicateRecords(rows,
				columnSemanticTypes);

		assertTrue(groups.size() >= 1 && groups.size() <= 5, groups.toString());
		boolean sameCityPair = false;
		for (List<Map<String, String>> group : groups.values()) {
			assertTrue(group.size() <= 5);
			// Full rows come back, the untyped id column included.
			assertTrue(rows.containsAll(group), group.toString());
			// Only a group's first two rows are compared, and one such group anywhere is enough to
			// pass.
			sameCityPair |= group.size() >= 2 && group.get(0).get("city").equals(group.get(1).get("city"));
		}
		assertTrue(sameCityPair, groups.toString());
	}

}
