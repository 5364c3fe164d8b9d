/*
 * Groups rows by how alike their text is. The chosen columns of each row are joined into one
 * string. Each string becomes a 0/1 vector that marks which two-character substrings it holds, and
 * the Smile BIRCH clusterer groups those vectors. populateNGramList builds the shared
 * substring-to-position index that extractFeatures then reads, so both must walk the strings the
 * same way. Vectors are keyed by row position, and groupsGeneratorBirch pairs each vector with the
 * input row at that same position.
 */
package com.g1.cdq.common.matching;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import smile.clustering.BIRCH;

public class ClusterExtractor {
    /**
     * Shared instance; the class keeps no per-call state, only constants.
     */
    public static final ClusterExtractor INSTANCE = new ClusterExtractor();
    /**
     * Length of the character n-grams, so every feature is a two-character substring.
     */
    private static final int N_GRAM = 2;

    /**
     * Each step's output lines up with data by position, which lets the last step return the
     * original row maps grouped under cluster labels written as decimal strings.
     */
    public Map<String, List<Map<String, String>>> clusterExtract(List<Map<String, String>> data,
                                                                        Set<String> columns, double threshold){
        List<String> records = getRecords(columns, data);
        Map<String, Integer> nGramList = populateNGramList(records);
        Map<Integer, int[]> pointsHashMap = extractFeatures(records, nGramList);
        return groupsGeneratorBirch(pointsHashMap, threshold, data);
    }

    // Assigns a unique numeric index to each distinct n-gram found in the records.
    private Map<String, Integer> populateNGramList (List<String> records) {
        // Indices follow first-seen order from 0 upward, so each index is a vector position; for
        // the records "abab" and "bc" the map is ab=0, ba=1, bc=2.
        HashMap<String,Integer> nGramList = new HashMap<>();
        int index = 0;
        if (null == records || records.isEmpty()) return nGramList;
        for(String record: records) {
            if (null != record) {
                // This bound must stay equal to the one in extractFeatures, or a lookup there
                // misses and unboxing throws. For "abcd", start takes 0 to 2, so "ab", "bc" and
                // "cd" are indexed.
                for (int start = 0; start <= record.length() - N_GRAM; start++) {
                    String ngramVal = record.substring(start, start + N_GRAM);
                    if (!nGramList.containsKey(ngramVal)) {
                        nGramList.put(ngramVal, index);
                        index++;
                    }
                }
            }
        }
        return nGramList;
    }

    // Returns the  n-gram binary representation of each Map entry.
    private Map<Integer, int[]> extractFeatures (List<String> records, Map<String, Integer> nGramList) {
        HashMap<Integer, int[]> pointHashMap = new HashMap<>();
        // Ids run 0, 1, 2 in record order with no gaps, since getRecords never yields a null
        // record; groupsGeneratorBirch reads keys 0 to size-1 on that basis.
        int recordId = 0;
        if (null == nGramList || nGramList.isEmpty()) return pointHashMap;
        if (null == records || records.isEmpty()) return pointHashMap;
        for(String record: records){
            if (null != record) {
                // Vector length equals the number of distinct bigrams, and a record shorter than
                // two characters keeps an all-zero vector.
                int[] vector = new int[nGramList.size()];
                Arrays.fill(vector, 0);
                for (int start = 0; start <= record.length() - N_GRAM; start++) {
                    String ngramVal = record.substring(start, start + N_GRAM);
                    int ind = nGramList.get(ngramVal);
                    // Marks presence, not count: with the index above, "abab" gives [1,1,0] and
                    // "bc" gives [0,0,1].
                    vector[ind] = 1;
                }
                pointHashMap.put(recordId, vector);
                recordId++;
            }
        }
        return pointHashMap;
    }

    /**
     * Builds one string per row from the columns in the set's iteration order, separated by single
     * spaces, so the count and order of strings match data.
     */
    private List<String> getRecords(Set<String> columns, List<Map<String, String>> records) {
        return records.stream()
                .map( record -> columns.stream()
                        .map(record::get)
                        .collect(Collectors.toList()))
                .map( value -> String.join(" ", value))
                .collect(Collectors.toList());
    }

    private Map<String, List<Map<String, String>>> groupsGeneratorBirch(Map<Integer, int[]> pointsHashMap,
                                                                        double clusteringThreshold, List<Map<String, String>> data) {
        // Scales the caller's threshold by ten before it reaches BIRCH, so 0.05 becomes 0.5 and
        // 0.8 becomes 8.0.
        clusteringThreshold = clusteringThreshold * 10;
        Map<String, List<Map<String, String>>> clusteredData = new HashMap<>();
        Map<Integer, double[]> doublePointHashMap = convertIntMapToDoubleMap(pointsHashMap);
        double[][] x = new double[doublePointHashMap.size()][];
        // Rebuilds the vectors as an array in row order, relying on the keys 0 to size-1 from
        // extractFeatures.
        for(int i = 0; i < doublePointHashMap.size(); i++){
            x[i] = doublePointHashMap.get(i);
        }
        // With no bigram in any row, the rows all have the same empty vector and form one cluster.
        if (x.length == 0) {
            if (!data.isEmpty()) clusteredData.put("0", new ArrayList<>(data));
            return clusteredData;
        }
        // The dimension is the bigram count, read from the first vector since all vectors share
        // that length; 5 is the branching factor and the scaled threshold is the sub-cluster
        // limit.
        BIRCH birch = new BIRCH(x[0].length, 5, clusteringThreshold);
        for(double[] doubles: x){
            birch.add(doubles);
        }
        // Requests ten times as many clusters as there are rows, for example 40 for 4 rows.
        birch.partition(data.size()*10);
        for (int i = 0; i < doublePointHashMap.size(); i++) {
            // Vector i came from row i, so data.get(i) is filed under the string form of the
            // predicted label.
            int clusterId = birch.predict(x[i]);
            if (clusteredData.containsKey(Integer.toString(clusterId))){
                List<Map<String, String>> clusterData = clusteredData.get(Integer.toString(clusterId));
                clusterData.add(data.get(i));
                clusteredData.put(Integer.toString(clusterId), clusterData);
            } else {
                List<Map<String, String>> clusterData = new ArrayList<>();
                clusterData.add(data.get(i));
                clusteredData.put(Integer.toString(clusterId), clusterData);
            }
        }
        return clusteredData;
    }

    private Map<Integer, double[]> convertIntMapToDoubleMap(Map<Integer, int[]> pointsHashMap) {
        // BIRCH takes double vectors, so the 0/1 ints are widened entry by entry under the same
        // keys.
        return pointsHashMap.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> convertIntArrayToDouble(entry.getValue())));
    }

    private double[] convertIntArrayToDouble(int[] input){
        return Arrays.stream(input).asDoubleStream().toArray();
    }
}
