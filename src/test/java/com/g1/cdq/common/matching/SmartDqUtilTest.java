/*
 * Checks how SmartDqUtil joins the chosen columns into record text and numbers the bigrams of that
 * text.
 */
package com.g1.cdq.common.matching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SmartDqUtilTest {

	@Test
	void buildsDenseNgramIndicesAndRecordText() {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("a", "abc");
		row.put("b", "xyz");
		row.put("c", "bcd");

		// The value of a comes before that of c whatever order the unordered set iterates in; each
		// value is followed by the separator, and b, not chosen, is skipped.
		assertEquals("abc|bcd|", SmartDqUtil.getStringRecordFromMap(row, Set.of("c", "a"), "|"));
		// Every bigram of "abc,bcd,", each new bigram numbered in the order first seen.
		assertEquals(Map.of("ab", 0, "bc", 1, "c,", 2, ",b", 3, "cd", 4, "d,", 5),
				SmartDqUtil.generateNgramMap(List.of(row, row), Set.of("a", "c"), ",", 2));
	}

}
