package com.g1.cdq.common.matching;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Helper Class for Extracting Variation Pairs
 */
public class VariationPairsExtractionHelperJaccard {
	
	/**
	 * Entry Method to get all the Variation Pairs
	 * @param clusteredData
	 * @param columns
	 * @param randomGeneratorObject
	 * @param variationCategoryObject
	 * @throws UnsupportedEncodingException 
	 */
	public static void getVariationPairs(Map<String, List<Map<String, String>>> clusteredData, Set<String> columns,
			Random randomGeneratorObject, VariationCategorization variationCategoryObject) throws UnsupportedEncodingException {
		
		Map<String, double[]> similarityMatrixMap = generateSimilarityMatrixMap(clusteredData, columns);
		// Row index j of each matrix row refers to clusterDataKeyList.get(j). Both follow
		// clusteredData's key iteration order, so that order must stay stable between the two
		// reads.
		List<String> clusterDataKeyList = new ArrayList<String>(clusteredData.keySet());
		variationCategoryObject.extractVariationRecordPairs(clusteredData, columns, randomGeneratorObject, similarityMatrixMap, clusterDataKeyList);
	}
	
	/**
	 * Get Largest Index from a Double Array
	 * @param inputArray
	 * @return
	 */
	static int findLargestIndex(double[] inputArray){
	
		int index = -1;
		// Double.MIN_VALUE is the smallest positive double, so only values strictly between 0 and
		// 1 qualify. For example, {1.0, 0.6, 0.8, 0} gives 2. With no candidate, the method
		// returns -1.
		double largest = Double.MIN_VALUE;
		
        for(int i = 0; i < inputArray.length; i ++)
        {
           if(inputArray[i] > largest && inputArray[i] < 1)
           {
              index = i;
              largest = inputArray[i];
           }
        }
        
        return index;
    }
	
	/**
	 * Get Smallest Index from a Double Array
	 * @param inputArray
	 * @return
	 */
	static int findSmallestIndex(double[] inputArray) {
		
		int index = -1;
		double smallest = Double.MAX_VALUE;
		
        for(int i = 0; i < inputArray.length; i ++)
        {
           // Zeros are skipped. For example, {0, 0.7, 0.3} gives 2, and all zeros gives -1.
           if(inputArray[i] < smallest && inputArray[i] > 0)
           {
              index = i;
              smallest = inputArray[i];
           }
        }
        
        return index;
    }
	
	/**
	 * Get the Cluster Similarity for Two Clusters
	 * @param firstVector
	 * @param secondVector
	 * @return
	 */
	private static double getClusterSimilarity(boolean[]firstVector, boolean[]secondVector){
		double sim= 0.0;
		if(firstVector == null || secondVector == null) {
			return sim;
		}
		if(firstVector.length!=secondVector.length) {
			throw new IllegalArgumentException("Size of signatures should be the same");
		}
		
		// Jaccard: shared true positions over positions true in either. For example, [T,F,F,T] vs
		// [T,F,T,T] gives 2/3. Two vectors without any true position give 0.
		double union = 0.0;
		for(int i=0; i<firstVector.length;i++){
			if(firstVector[i] && secondVector[i]){
				sim += 1;
			}
			if(firstVector[i] || secondVector[i]){
				union += 1;
			}
		}
		return union == 0 ? 0.0 : sim/union;
	}
	
	/**
	 * Generate Similarity Matrix for all Clusters
	 * @param clusteredData
	 * @param columns
	 * @return
	 */
	private static Map<String, double[]> generateSimilarityMatrixMap(Map<String, List<Map<String, String>>> clusteredData, Set<String> columns) {
		Map<String,boolean[]> groupVectorMap = generateVectorsForAllClusters(clusteredData, columns);
		Set<String> groupVectorKeySet = groupVectorMap.keySet();
		double[][] similarityMatrix = new double[clusteredData.size()][clusteredData.size()];
		if(groupVectorKeySet.isEmpty()){
			throw new RuntimeException("No clusters created");
		}
		Map<String,double[]> clusterVectorMap = new LinkedHashMap<>();
		int i = 0;
		for(Map.Entry<String,boolean[]> suspectCluster : groupVectorMap.entrySet()){
			String suspectClusterId = suspectCluster.getKey();
			
			boolean[] suspectClusterVector = suspectCluster.getValue();
			int j = 0;
			for(Map.Entry<String,boolean[]> candidateCluster : groupVectorMap.entrySet()){
				boolean[] candidateClusterVector = candidateCluster.getValue();
				// A cell still at 0.0 is computed and mirrored, so each symmetric pair is normally
				// evaluated once. A pair whose similarity is exactly 0 is recomputed.
				if(similarityMatrix[i][j] == 0.0) {
					similarityMatrix[i][j] = getClusterSimilarity(suspectClusterVector,candidateClusterVector);
					similarityMatrix[j][i] = similarityMatrix[i][j];
				}
				j++;
			}
			// The row array itself is stored, not a copy.
			clusterVectorMap.put(suspectClusterId, similarityMatrix[i]);
			i++;
		}
		return clusterVectorMap;
	}
	
	/**
	 * Generate Vector for all clusters
	 * @param clusteredData
	 * @param keyList
	 * @return
	 */
	private static Map<String,boolean[]> generateVectorsForAllClusters(Map<String, List<Map<String,String>>> clusteredData, Set<String> keyList) {
		Map<String,Integer> ngramMap = new HashMap<>();
		for(String clusterKey : clusteredData.keySet()) {
			// Only the bigram keys are kept here. Counts from different clusters overwrite each
			// other and are replaced by column indexes below.
			Map<String,Integer> currentClusterNgramMap = SmartDqUtil.generateNgramMap(clusteredData.get(clusterKey), keyList,
					VariationsConstants.SPACE_DELIMETER, VariationsConstants.NGRAM_SIZE);
			ngramMap.putAll(currentClusterNgramMap);
		}
		int keyIndex = 0;
		// Each distinct bigram across all clusters gets a column index from 0 to n-1. Replacing
		// values of existing keys is not a structural change, so the iteration stays valid.
		for(String ngramValue : ngramMap.keySet()) {
			ngramMap.put(ngramValue, keyIndex);
			keyIndex++;
		}
		
		Map <String,boolean[]> groupVectorsMap = new LinkedHashMap<>();
		int mapSize = ngramMap.size();
		for(String clusterKey : clusteredData.keySet()) {
			List<Map<String, String>> singleCluster = clusteredData.get(clusterKey);
			// The vector length equals the number of distinct bigrams across all clusters.
			boolean[] clusterVector = new boolean[mapSize];
			
			generateVectorForSingleCluster(ngramMap, singleCluster, keyList, clusterVector);
			groupVectorsMap.put(clusterKey, clusterVector);
		}
		return groupVectorsMap;
	}
	
	/**
	 * Generate Vector for a single Cluster
	 * @param ngramKeys
	 * @param singleCluster
	 * @param columns
	 * @param clusterVector
	 */
	private static void generateVectorForSingleCluster(Map<String,Integer> ngramKeys, List<Map<String,String>> singleCluster, Set<String> columns, boolean[] clusterVector) {
		for(Map<String,String> record : singleCluster) {
			String stringRecord = SmartDqUtil.getStringRecordFromMap(record, columns, VariationsConstants.SPACE_DELIMETER);
			for(int start = 0; start <= stringRecord.length() - VariationsConstants.NGRAM_SIZE; start++) {
				String ngram = stringRecord.substring(start, start + VariationsConstants.NGRAM_SIZE);
				// The record text must be built with the same columns and delimiter as the bigram
				// map, or the lookup finds no index. For example, "ab c" sets the columns for "ab",
				// "b " and " c".
				clusterVector[ngramKeys.get(ngram)] = true;
			}
		}
	}
}
