/*
 * Finds likely duplicate rows. The rows are clustered at seven thresholds, VariationExtractor
 * turns each clustering into categorised record pairs, and the pairs from the three responses that
 * sort last are merged. getVariationsUnion caps how many pairs each category contributes. It
 * admits categories first seen in later responses only when they recur often enough.
 * generateGroupsAndData then expands each system-predicted match into the input rows equal to
 * either side of the pair. At most five groups of at most five full input rows are returned,
 * largest first.
 */
package com.g1.cdq.common.matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class DuplicateRecordExtractor {
    /**
     * Upper limit on how many responses, taken from the end of the sorted list, getVariationsUnion
     * merges.
     */
    private static final int NUM_TOP_VAR_BUCKETS = 3;
    public static final DuplicateRecordExtractor INSTANCE = new DuplicateRecordExtractor();
    public Map<String, List<Map<String, String>>> getDuplicateRecords(List<Map<String, String>> data,
                                                                            Map<String, String> columnSemanticType) throws IOException {
        // Rows cut down to the semantic-type columns feed clustering, while the untouched rows are
        // kept for building the returned groups.
        List<Map<String, String>> selectedData = getSelectedColumnData(data, columnSemanticType);
        List<Double> thresholdList = new ArrayList<Double>();
        // Each threshold runs one full clustering pass, and ClusterExtractor multiplies it by ten
        // before use.
        thresholdList.add(0.05);
        thresholdList.add(0.1);
        thresholdList.add(0.2);
        thresholdList.add(0.3);
        thresholdList.add(0.4);
        thresholdList.add(0.6);
        thresholdList.add(0.8);
        List<VariationFinderResponse> variationFinderResponseList = new ArrayList<>();
        for(double threshold: thresholdList) {
            Map<String, List<Map<String, String>>> clusterExtract = ClusterExtractor.INSTANCE
                    .clusterExtract( selectedData, columnSemanticType.keySet(), threshold);
            VariationFinderResponse variations = VariationExtractor.INSTANCE
                    .createVariations(clusterExtract, columnSemanticType);
            variationFinderResponseList.add(variations);
        }
        // Sorts by VariationFinderResponse's own ordering; getVariationsUnion reads from the end
        // of this list, so this order decides which responses count.
        Collections.sort(variationFinderResponseList);
        List<TaggedDataPair> variationsUnion = getVariationsUnion(variationFinderResponseList);

        return generateGroupsAndData(data, variationsUnion);
    }

    private List<Map<String, String>> getSelectedColumnData(List<Map<String, String>> data,
                                                                  Map<String, String> columnSemanticType) {
        // Each row becomes a new map holding only keys named in columnSemanticType; row count and
        // order are kept, which ClusterExtractor needs to line vectors up with rows.
        return data.stream().map( row ->
                row.entrySet().stream()
                        .filter(entry -> columnSemanticType.containsKey(entry.getKey()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> b)))
                .collect(Collectors.toList());
    }

    private Map<String, List<Map<String, String>>> generateGroupsAndData(List<Map<String, String>> data,
                                                                         List<TaggedDataPair> variationsUnion) {
        Map<String, List<Map<String, String>>> groups = new HashMap<>();
        int groupCount = 0;
        for (TaggedDataPair taggedDataPair: variationsUnion) {
            // Only pairs the system marked as Match become groups; a user verdict is not consulted
            // here.
            if (taggedDataPair.getSystemPrediction() == Prediction.Match) {
                // A group is every input row equal to either side of the pair on all of that
                // side's keys, so identical rows also join and one row can land in several groups.
                List<Map<String, String>> group = data.stream().filter(row ->
                        getMatchedRow(taggedDataPair.getTaggedData1(), taggedDataPair.getTaggedData1().keySet(), row) ||
                                getMatchedRow(taggedDataPair.getTaggedData2(), taggedDataPair.getTaggedData2().keySet(), row))
                        .collect(Collectors.toList());
                groupCount++;
                // Names run group1, group2 and so on, in the order matches appear in
                // variationsUnion.
                groups.put("group" + groupCount, group);
            }
        }
        // Orders groups largest first; names are unique so the merge function never runs, and
        // equal-size groups keep the HashMap's iteration order.
        LinkedHashMap<String, List<Map<String, String>>> output = groups.entrySet().stream()
                .sorted(Comparator.comparingInt(e -> -e.getValue().size()))
                .collect(Collectors.toMap(Map.Entry::getKey,
                        Map.Entry::getValue,
                        (a, b) -> { throw new AssertionError(); },
                        LinkedHashMap::new ));
        Map<String, List<Map<String, String>>> map = new LinkedHashMap<>();
        long limit = 5;
        for(Map.Entry<String, List<Map<String, String>>> entry: output.entrySet()){
            // The test reads the value before decrementing, so limit 5, 4, 3, 2 and 1 pass and 0
            // stops the loop, giving at most five groups.
            if (limit-- == 0) break;
            // Each kept group is cut to its first five rows.
            map.put(entry.getKey(), entry.getValue().stream().limit(5).collect(Collectors.toList()));
        }
        return map;
    }

    private boolean getMatchedRow(Map<String, String> taggedData, Set<String> taggedDataKeys, Map<String, String> row) {
        // Counts keys on which row and taggedData agree, stopping at the first mismatch, so the
        // result is true only when every key agrees; an empty key set is true for any row.
        int matchedKeyCount = 0;
        for(String key: taggedDataKeys) {
            if (row.get(key).equals(taggedData.get(key)))
                matchedKeyCount++;
            else
                break;
        }
        return matchedKeyCount == taggedDataKeys.size();
    }

    private List<TaggedDataPair> getVariationsUnion(List<VariationFinderResponse> variationFinderResponseList) {
        List<TaggedDataPair> taggedDataPairList = new ArrayList<>();
        Map<String, Integer> variationsUnionCount = new LinkedHashMap<>();
        Map<String, Integer> newVariations = new LinkedHashMap<>();
        HashSet<String> ignoreSet = new LinkedHashSet<>();
        ignoreSet.add("AACA");
        ignoreSet.add("BBCA");
        ignoreSet.add("BCCA");
        ignoreSet.add("CABA");
        ignoreSet.add("CCAB");
        ignoreSet.add("CBCA");
        ignoreSet.add("ACBA");
        ignoreSet.add("CAAA");
        ignoreSet.add("ABCB");
        ignoreSet.add("ACAA");
        // Takes the smaller of 3 and the response count, which is 3 for the seven thresholds used
        // above.
        int numTopVarBuckets = variationFinderResponseList.size() > NUM_TOP_VAR_BUCKETS? NUM_TOP_VAR_BUCKETS: variationFinderResponseList.size();
        int currentRecordId = 0;
        for(int k = 0; k < numTopVarBuckets; k++) {
            // k = 0 reads the last response, k = 1 the one before it, and so on.
            VariationFinderResponse currentVariationFinderResponse = variationFinderResponseList.get(variationFinderResponseList.size() - (k+1));
            List<TaggedDataPair> currentTaggedDataPairList = currentVariationFinderResponse.getVariationsList();
            // variationsUnionCount tallies categories across all responses processed so far, while
            // this map tallies only the current one.
            Map<String, Integer> currentVariationsUnionCount = new LinkedHashMap<>();
            for(TaggedDataPair taggedDataPair: currentTaggedDataPairList){
                String variationBucket = taggedDataPair.getCategory();
                if (variationsUnionCount.containsKey(variationBucket)){
                    variationsUnionCount.put(variationBucket, variationsUnionCount.get(variationBucket) + 1);
                    if (currentVariationsUnionCount.containsKey(variationBucket)) {
                        currentVariationsUnionCount.put(variationBucket, currentVariationsUnionCount.get(variationBucket) + 1);
                    } else {
                        currentVariationsUnionCount.put(variationBucket, 1);
                    }
                } else {
                    variationsUnionCount.put(variationBucket, 1);
                    currentVariationsUnionCount.put(variationBucket, 1);
                }
                // Counts rise for every pair seen, accepted or not, so a category's pairs are
                // taken only while its running total stays below the current response's cap; with
                // a cap of 3, the first two pairs are kept and the third is not.
                if (variationsUnionCount.get(variationBucket) < currentVariationFinderResponse.getMaxVariationsSingleBucket()) {
                    // After the first bucket, only take categories that were first seen in the current bucket
                    if ((k != 0 && variationsUnionCount.get(variationBucket).equals(currentVariationsUnionCount.get(variationBucket)))
                            || k == 0) {
                        currentRecordId++;
                        taggedDataPair.setId(currentRecordId);
                        taggedDataPairList.add(taggedDataPair);
                        // newVariations counts accepted pairs whose category first appeared after
                        // the first processed response; the final pass filters on it.
                        if (k != 0) {
                            if (newVariations.containsKey(variationBucket)) {
                                newVariations.put(variationBucket, newVariations.get(variationBucket) + 1);
                            } else {
                                newVariations.put(variationBucket, 1);
                            }
                        }
                    }
                }
            }
        }
        // Removes repeats, including pairs whose two records are swapped, since
        // TaggedDataPair.equals ignores order; the list order after this follows the set, not
        // acceptance order.
        Set<TaggedDataPair> uniqueVariationsList = taggedDataPairList.stream().collect(Collectors.toSet());
        taggedDataPairList = uniqueVariationsList.stream().collect(Collectors.toList());
        List<TaggedDataPair> finalTaggedDataPairList = new ArrayList<>();
        int categoryId = 0;
        for(TaggedDataPair taggedDataPair: taggedDataPairList){
            String variationBucket = taggedDataPair.getCategory();
            if (newVariations.containsKey(variationBucket)) {
                // A category first seen after the first processed response survives only with
                // enough accepted pairs. If the response at the head of the sorted list has a cap
                // of 6, it needs at least 4 (6 / 1.5). The count was taken before repeats were
                // removed.
                if (newVariations.get(variationBucket) >= variationFinderResponseList.get(0)
                        .getMaxVariationsSingleBucket()/1.5) {
                    taggedDataPair.setId(categoryId);
                    finalTaggedDataPairList.add(taggedDataPair);
                    categoryId++;
                }
            } else {
                // Categories from the first processed response are all kept; ids are renumbered
                // from 0 in final order, replacing those set during acceptance.
                taggedDataPair.setId(categoryId);
                finalTaggedDataPairList.add(taggedDataPair);
                categoryId++;
            }
        }
        return finalTaggedDataPairList;
    }
}
