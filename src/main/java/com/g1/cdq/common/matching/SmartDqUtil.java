/*
 * Static helpers that flatten chosen fields of a row into one delimited string and give every
 * distinct character n-gram across all rows its own index.
 */
package com.g1.cdq.common.matching;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmartDqUtil {

    public static Map<String, Integer> generateNgramMap(List<Map<String, String>> inputData,
                                                        Set<String> keyList, String delimeter, int ngramSize) {
        Map<String, Integer> ngramMap = new HashMap<>();
        for(Map<String, String> record: inputData) {
            String stringRecord = getStringRecordFromMap(record, keyList, delimeter);
            updateNgramMap(ngramMap, stringRecord, ngramSize);
        }
        return ngramMap;
    }

    private static void updateNgramMap(Map<String, Integer> ngramMap, String stringRecord, int ngramSize) {
        if (stringRecord != null) {
            // For "abcd," with size 2, "ab", "bc", "cd" and "d," are added.
            for (int start = 0; start <= stringRecord.length() - ngramSize; start++) {
                String ngram = stringRecord.substring(start, start + ngramSize);
                if (!ngramMap.containsKey(ngram)) {
                    // Using the current size as the index numbers n-grams 0, 1, 2 in first-seen
                    // order; "abc" then "bcd" with size 2 gives ab=0, bc=1, cd=2.
                    ngramMap.put(ngram, ngramMap.size());
                }
            }
        }
    }

    public static String getStringRecordFromMap(Map<String, String> record, Set<String> keyList, String delimeter) {
        StringBuilder stringRecord = new StringBuilder();
        // Fields follow the record map's own iteration order, not keyList's, and each value, the
        // last included, is followed by the delimiter; values x then y with "," give "x,y,".
        for(String key: record.keySet()) {
            if (keyList.contains(key)) {
                stringRecord.append(record.get(key));
                stringRecord.append(delimeter);
            }
        }
        return stringRecord.toString();
    }

}
