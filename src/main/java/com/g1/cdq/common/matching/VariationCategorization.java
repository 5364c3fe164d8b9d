package com.g1.cdq.common.matching;

import com.g1.cdq.common.algorithm.CharacterFrequency;
import com.g1.cdq.common.algorithm.MatchAlgorithm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class VariationCategorization {

	 public static final String[] NULL_VALUES = { "", " ", "NA", "NULL", "EMPTY" };
     
     // Structure to store final keys as variations are generated.
 	private Map<String, List<TaggedDataPair>> variationBuckets = new LinkedHashMap<>();

 	// Maximum number of random pairs to be considered for each match field.
 	// Termination condition for the program.
 	private int DEATH_FACTOR = 500;
 	

 	// Character frequency scores at or below this value count as a non-match.
 	private int LOWER_CHAR_FREQ_SCORE = 49;

 	// Upper threshold for char freq algorithm to consider a match.
 	private int UPPER_CHAR_FREQ_SCORE = 85;

 	// value to filter out fields with very few unique values
 	private double LOWER_CARDINALITY_RANGE = 0.2;

 	// value to filter out fields with very high number of unique values like ids,
 	// and random strings.
 	private double UPPER_CARDINALITY_RANGE = 0.99;

 	// Maximum number of unique pairs to be rendered for curator in the same key
 	// list.

 	private int MAX_VARIATIONS_SINGLE_BUCKET = 2;

 	// Threshold for the scoring algorithm. All algorithms should cross this
 	// threshold for the fields to be considered for curation.
 	private double SCORE_THRESHOLD = 67;

 	// Algorithms used for categorization, and the category assigned to each
 	// threshold.
 	private List<MatchAlgorithm> algoThresholdsList = new ArrayList<>();
 	private Map<String, Double> rangeMap = new LinkedHashMap<>();

 	// Stores range associated with each score.
 	private List<Double> thresholdsList = null;
 	private Map<Double, String> reverseRangeMap = new LinkedHashMap<>();

 	// To cache the unique pairs so that the same is not extracted.
 	private TreeSet<String> uniqueVariations = new TreeSet<>();

 	// Progress percentage of the variation extraction.
 	private int variationProgress = 30;

 	// Used for categorization, determining edge cases to be handled.
 	private int numColumns = 0;
     
 	// Populate all possible options for each score.
 	private void initializeAlgoThresholdsMap() {
 		this.algoThresholdsList = new ArrayList<>();
 		this.algoThresholdsList.add(CharacterFrequency.INSTANCE);
 	}

 	// Populate all possible buckets.
 	private void populateVariationBuckets(int numKeys, List<String> possibleValues) {
 		// Counts through every combination of category names, like an odometer with the last
 		// column turning fastest. For 2 keys and [A, B] this gives AA, AB, BA, BB, so there are
 		// size^numKeys buckets.
 		int[] indices = new int[numKeys];
 		int carry;
 		do {
 			String key = "";
 			for (int index : indices) {
 				key += possibleValues.get(index);
 			}
 			this.variationBuckets.put(key, new ArrayList<>());
 			carry = 1;
 			for (int i = indices.length - 1; i >= 0 && carry != 0; i--) {
 				indices[i] += carry;
 				carry = 0;
 				if (indices[i] == possibleValues.size()) {
 					carry = 1;
 					indices[i] = 0;
 				}
 			}
 		} while (carry != 1);
 	}

 	// Function to initialize the bucketing elements.
 	public void initializeVariationBuckets(Set<String> keyList, VariationFinderConfig variationFinderConfig) {

 		// Must run before the getters below, which read what it loads.
 		variationFinderConfig.initializeConfig();
 		this.DEATH_FACTOR = variationFinderConfig.getDeathFactor();

 		this.MAX_VARIATIONS_SINGLE_BUCKET = variationFinderConfig.getMaxVariationsSingleBucket();
 		this.rangeMap = variationFinderConfig.getRangeMap();
 		this.reverseRangeMap = variationFinderConfig.getReverseRangeMap();

 		initializeAlgoThresholdsMap();
 		numColumns = keyList.size();
 		// Sorted ascending because getColumnCategory walks the bounds from the lowest up.
 		thresholdsList = new ArrayList<Double>(rangeMap.values());
 		Collections.sort(thresholdsList);

 		// Above 10 columns the full set of combinations is too large to create up front, so
 		// buckets are created as they are hit.
 		if (numColumns <= 10)
 			populateVariationBuckets(keyList.size(), new ArrayList<>(this.rangeMap.keySet()));
 		// Runs last, so it can replace the ranges, thresholds and buckets set above.
 		modifyConfiguration(keyList, variationFinderConfig);
 	}

 	// Seed for random object initialization.
 	public Random initializeRandomObject(int seed) {
 		Random randomNumberGenerator = new Random();
 		randomNumberGenerator.setSeed(seed);
 		return randomNumberGenerator;
 	}

 	// Given a range, returns a random number in that range.
 	private int generateRandomNumberInRange(Random randomNumberGenerator, int min, int max) {
 		// Both ends are inclusive: min 0 and max 4 call nextInt(5). max must not be below min, or
 		// nextInt throws.
 		return (randomNumberGenerator.nextInt((max - min) + 1) + min);
 	}

 	// Handling edge case scenarios. If a file has more than 5 columns, we populate
 	// buckets only with 2 categories within each key. This is done to reduce the
 	// time taken to curate such files.
 	private void modifyConfiguration(Set<String> keyList, VariationFinderConfig variationFinderConfig) {

 		// Only applies when the config asks for it. Above 5 columns it uses two categories, so
 		// there are 2^n buckets instead of size^n.
 		if (variationFinderConfig.isOverrideDefault()) {

 			int numCols = keyList.size();
 			int maxVarSingleBucket = variationFinderConfig.getMaxVariationsSingleBucket();
 			if (numCols > 5) {
 				this.rangeMap = new LinkedHashMap<>();
 				this.reverseRangeMap = new LinkedHashMap<>();
 				this.rangeMap.put("A", 80.0);
 				this.rangeMap.put("B", 100.0);

 				this.reverseRangeMap.put(80.0, "A");
 				this.reverseRangeMap.put(100.0, "B");
 				thresholdsList = new ArrayList<Double>(this.rangeMap.values());
 				Collections.sort(thresholdsList);
 				// Drops the buckets built with the config's categories. Above 10 columns the map
 				// stays empty and fills during extraction.
 				this.variationBuckets = new LinkedHashMap<>();
 				if (numCols <= 10)
 					populateVariationBuckets(keyList.size(), new ArrayList<>(this.rangeMap.keySet()));

 				if (numCols >= 6 && numCols <= 10) {
 					// For 6 to 10 columns the cap is 6000 / 2^n (6 columns gives 93, 10 gives 5);
 					// for 11 to 20 it is 8000 / 2^n (11 gives 3, 12 gives 1); above 20 it is 20000
 					// / 2^n. Any result of 1 or less is raised to 2 below.
 					maxVarSingleBucket = (int) (6000 / (Math.pow(2, numCols)));
 				} else if (numCols >= 11 && numCols <= 20) {
 					maxVarSingleBucket = (int) (8000 / (Math.pow(2, numCols)));
 				} else {
 					maxVarSingleBucket = (int) (20000 / (Math.pow(2, numCols)));
 				}

 				this.MAX_VARIATIONS_SINGLE_BUCKET = maxVarSingleBucket;
 				if (maxVarSingleBucket <= 1) {
 					this.MAX_VARIATIONS_SINGLE_BUCKET = 2;
 				}
 			}

 		}
 	}

 	// Select a random record index in the cluster.
 	private int selectRandomRecordId(List<Map<String, String>> cluster, Random randomNumberGenerator) {
 		if (cluster.size() <= 0) {
 			// Returns -1 for an empty cluster. Otherwise the result is a valid index from 0 to
 			// size - 1.
 			return -1;
 		} else {
 			return generateRandomNumberInRange(randomNumberGenerator, 0, cluster.size() - 1);
 		}
 	}

 	// Algorithm level categorization. Returns the category of the score computed
 	// by the given algorithm.
 	private String getColumnCategory(String candidateColumnValue, String suspectColumnValue, MatchAlgorithm matchAlgorithm)
 			throws UnsupportedEncodingException {
 		String category = "";
 		double score = matchAlgorithm.compare(candidateColumnValue, suspectColumnValue);
 		// thresholdsList must be sorted ascending. The first category takes scores up to its
 		// bound, and each later one takes scores up to its own bound. With A=80 and B=100, 80
 		// gives A and 90 gives B. A score above the largest bound matches nothing, and the
 		// category stays empty.
 		for (int i = 0; i < thresholdsList.size(); i++) {
 			if (i == 0) {
 				if (score <= thresholdsList.get(i)) {
 					category = reverseRangeMap.get(thresholdsList.get(i));
 					return category;
 				}
 			} else if (i == thresholdsList.size() - 1) {
 				if (score >= thresholdsList.get(i - 1) && score <= thresholdsList.get(i)) {
 					category = reverseRangeMap.get(thresholdsList.get(i));
 					return category;
 				}
 			} else {
 				if (score >= thresholdsList.get(i - 1) && score <= thresholdsList.get(i)) {
 					category = reverseRangeMap.get(thresholdsList.get(i));
 					return category;
 				}
 			}
 		}
 		return category;

 	}

 	// Returns the final category key list.
 	private String returnFinalCategory(Map<String, String> suspectRecord, Map<String, String> candidateRecord,
 			Set<String> keyList) throws UnsupportedEncodingException {
 		String bucket = "";

 		for (MatchAlgorithm algorithm : this.algoThresholdsList) {
 			// The key holds one category per column in keyList iteration order, per algorithm. The
 			// buckets created up front assume one algorithm and the same column count.
 			for (String column : keyList) {
 				String suspectColumnValue = suspectRecord.get(column);
 				String candidateColumnValue = candidateRecord.get(column);
 				String category = getColumnCategory(candidateColumnValue, suspectColumnValue, algorithm);
 				bucket += category;
 			}
 		}

 		return bucket;

 	}

 	// Extract a variation record pair for each match category, NotSure Category &
 	// NonMatch Category records.
 	public void extractVariationRecordPairs(Map<String, List<Map<String, String>>> clusteredData, Set<String> columns,
 			Random randomNumberGenerator, Map<String, double[]> similarityMatrixMap, List<String> clusterDataKeyList)
 			throws UnsupportedEncodingException {

 		int repeatedVariationRuns = 0;
 		// Stops after DEATH_FACTOR repeated or wasted picks per cluster. With 10 or fewer columns
 		// it also stops once every bucket is full.
 		while (repeatedVariationRuns < DEATH_FACTOR * clusteredData.size()) {

 			if ((numColumns <= 10 && hasVariationBucketWithRoom()) || numColumns > 10) {

 				// A pass in which no cluster can give a pair would repeat forever, as with one row.
 				boolean pairPossible = false;
 				for (Map.Entry<String, double[]> entry : similarityMatrixMap.entrySet()) {

 					List<Map<String, String>> suspectCluster = clusteredData.get(entry.getKey());
 					int nearestClusterIndex = VariationPairsExtractionHelperJaccard.findLargestIndex(entry.getValue());
 					int farthestClusterIndex = VariationPairsExtractionHelperJaccard.findSmallestIndex(entry.getValue());
 					pairPossible |= suspectCluster.size() > 1 || nearestClusterIndex >= 1 || farthestClusterIndex > 0;

 					// If a cluster has one record, ignore that cluster.
 					if (suspectCluster.size() > 1)
 						repeatedVariationRuns = populateVariationBucketsForSingleEntry(suspectCluster, suspectCluster,
 								randomNumberGenerator, columns, Prediction.Match, repeatedVariationRuns);

 					// Populate a pair of records from clusters which are nearest to suspect
 					// cluster. Suspect cluster's ID is 0. Thus we start from 1.
 					if (nearestClusterIndex >= 1) {

 						List<Map<String, String>> nearestCandidateCluster = clusteredData
 								.get(clusterDataKeyList.get(nearestClusterIndex));
 						repeatedVariationRuns = populateVariationBucketsForSingleEntry(suspectCluster,
 								nearestCandidateCluster, randomNumberGenerator, columns, Prediction.NotSure,
 								repeatedVariationRuns);

 					}

 					// Populate a pair of records from clusters which are farthest to suspect
 					// cluster. Suspect cluster's ID is 0. Thus we start from 1.
 					if (farthestClusterIndex > 0) {

 						List<Map<String, String>> farthestCandidateCluster = clusteredData
 								.get(clusterDataKeyList.get(farthestClusterIndex));
 						repeatedVariationRuns = populateVariationBucketsForSingleEntry(suspectCluster,
 								farthestCandidateCluster, randomNumberGenerator, columns, Prediction.NonMatch,
 								repeatedVariationRuns);

 					}

 				}
 				if (!pairPossible)
 					break;

 			} else {
 				break;
 			}

 		}

 	}

 	// Returns true while at least one bucket still has room for more pairs.
 	private boolean hasVariationBucketWithRoom() {

 		long numBuckets = variationBuckets.entrySet().stream().parallel()
 				.filter(e -> e.getValue().size() < this.MAX_VARIATIONS_SINGLE_BUCKET).map(Map.Entry::getKey).count();
 		// Returns false when there are no buckets at all.
 		return numBuckets > 0;

 	}

 	// Function to get the cardinality for a field.
 	public Map<String, Float> getCardinality(Map<String, List<Map<String, String>>> clusteredData, Set<String> keysList) {
 		int numRecords = 0;
 		Map<String, Set<String>> columnData = new HashMap<>();
 		for (List<Map<String, String>> cluster : clusteredData.values()) {
 			for (Map<String, String> row : cluster) {
 				numRecords++;

 				for (String column : keysList) {

 					String value = row.get(column);

 					if (value != null)
 						if (columnData.containsKey(column))
 							columnData.get(column).add(value);
 						else {
 							Set<String> columnList = new HashSet<>();
 							columnList.add(value);
 							columnData.put(column, columnList);
 						}
 				}

 			}
 		}

 		Map<String, Float> fieldCardinality = new HashMap<String, Float>();
 		for (Map.Entry<String, Set<String>> column : columnData.entrySet()) {
 			// The denominator counts every record, including those with a null in this column. For
 			// 10 records with 4 distinct values this gives 0.4. Columns that are null everywhere
 			// get no entry.
 			float cardinality = (float) column.getValue().size() / numRecords;
 			fieldCardinality.put(column.getKey(), cardinality);

 		}

 		return fieldCardinality;
 	}

 	// Function to determine valid keys to be considered for variation extraction.
 	List<String> getEligibleKeys(Map<String, List<Map<String, String>>> clusteredData, Set<String> keyList) {

 		List<String> list = new ArrayList<>();
 		Map<String, Float> fieldCardinality = getCardinality(clusteredData, keyList);
 		for (String key : keyList) {
 			// A column that is null in every record has no entry and counts as 0, so it is dropped.
 			float cardinality = fieldCardinality.getOrDefault(key, 0f);
 			// Inclusive range. With 100 records, 20 to 99 distinct values are kept, and a fully
 			// unique column is dropped.
 			if (cardinality >= (float) this.LOWER_CARDINALITY_RANGE && cardinality <= (float) this.UPPER_CARDINALITY_RANGE) {
 				list.add(key);
 			}

 		}

 		return list;

 	}

 	// Prediction for each variation record pair extracted, so that curators
 	// validate these items faster.
 	private Prediction checkPrediction(Map<String, String> suspectRecord, Map<String, String> candidateRecord,
 			List<String> keyList) throws UnsupportedEncodingException {
 		int countMatchFields = 0;
 		int countNonMatchFields = 0;
 		List<String> nullValues = Arrays.asList(NULL_VALUES);
 		int keyListSize = keyList.size();
 		for (String keyname : keyList) {
 			String suspectColumnValue = suspectRecord.get(keyname);
 			String candidateColumnValue = candidateRecord.get(keyname);
 			double score = AlgorithmList.algoNameToAlgoInstanceMap.get("CharacterFrequency").compare(suspectColumnValue,
 					candidateColumnValue);
 			// Null-like values get 50, which is between the two thresholds, so that field counts
 			// as neither a match nor a non-match.
 			if (nullValues.contains(suspectColumnValue) || nullValues.contains(candidateColumnValue)) {
 				score = 50;
 				keyListSize--;
 			}
 			if (score >= this.UPPER_CHAR_FREQ_SCORE) {
 				countMatchFields++;
 			} else if (score <= this.LOWER_CHAR_FREQ_SCORE) {
 				countNonMatchFields++;
 			}
 		}

 		// Needs a strict majority of the keys without a null-like value: 3 of 5 keys, or 3 of 4.
 		// Match is checked before NonMatch.
 		if (countMatchFields > keyListSize / 2) {
 			return Prediction.Match;
 		}

 		if (countNonMatchFields > keyListSize / 2) {
 			return Prediction.NonMatch;
 		}
 		return Prediction.NotSure;

 	}

 	// Populate each bucket with a pair of variation record pairs.
 	private int populateVariationBucketsForSingleEntry(List<Map<String, String>> suspectCluster,
 			List<Map<String, String>> candidateCluster, Random randomNumberGenerator, Set<String> keyList,
 			Prediction prediction, int repeatedVariationRuns) throws UnsupportedEncodingException {

 		int suspectRecordId = selectRandomRecordId(suspectCluster, randomNumberGenerator);
 		int candidateRecordId = selectRandomRecordId(candidateCluster, randomNumberGenerator);

 		// If the same record has been selected as suspect and master candidate record,
 		// ignore the pair of records.
 		if (suspectCluster == candidateCluster && suspectRecordId == candidateRecordId) {
 			repeatedVariationRuns++;
 			return repeatedVariationRuns;
 		}

 		Map<String, String> suspectRecord = suspectCluster.get(suspectRecordId);
 		Map<String, String> candidateRecord = candidateCluster.get(candidateRecordId);

 		String finalCategory = returnFinalCategory(suspectRecord, candidateRecord, keyList);

 		// Only above 10 columns can a key be missing here. With 10 or fewer, every key of one
 		// category per column was created up front.
 		if (!this.variationBuckets.containsKey(finalCategory) && numColumns > 10) {
 			this.variationBuckets.put(finalCategory, new ArrayList<>());
 		}

 		// A hit on a bucket that already has a pair counts toward the termination limit, even if
 		// this pair is still added.
 		if (this.variationBuckets.get(finalCategory).size() > 0)
 			repeatedVariationRuns++;

 		// Populate the category only if it is not filled and unique.
 		if ((this.variationBuckets.get(finalCategory).size() < MAX_VARIATIONS_SINGLE_BUCKET)) {
 			// Both orders are stored, so (a, b) and (b, a) count as one pair.
 			if ((!uniqueVariations.contains(suspectRecord.toString() + candidateRecord.toString()))
 					&& (!uniqueVariations.contains(candidateRecord.toString() + suspectRecord.toString()))) {
 		
 				List<TaggedDataPair> categoryVariationPairList = variationBuckets.get(finalCategory);
 				TaggedDataPair taggedDataPair = new TaggedDataPair(suspectRecord, candidateRecord, prediction,
 						prediction);
 				categoryVariationPairList.add(taggedDataPair);
 				uniqueVariations.add(suspectRecord.toString() + candidateRecord.toString());
 				uniqueVariations.add(candidateRecord.toString() + suspectRecord.toString());
 				variationBuckets.put(finalCategory, categoryVariationPairList);

 				// Display progress %.
 				if (uniqueVariations.size() % 100 == 0) {
 					if (keyList.size() <= 3)
 						variationProgress += 15;
 					else if (keyList.size() > 3 && keyList.size() <= 7)
 						variationProgress += 2;
 					else
 						variationProgress += 1;
 				}
 			}
 		}

 		return repeatedVariationRuns;

 	}

 	// Clear memory once execution is finished.
 	private void cleanUp(VariationFinderConfig variationFinderConfig) {

 		this.variationBuckets = new LinkedHashMap<>();
 		this.uniqueVariations = new TreeSet<>();
 		this.algoThresholdsList = new ArrayList<>();
 		this.rangeMap = new LinkedHashMap<>();
 		this.thresholdsList = null;
 		this.reverseRangeMap = new LinkedHashMap<>();
 		variationFinderConfig.cleanUpConfig();
 	}

 	private void logExtractedVariationPairs(TaggedDataPair tp, List<String> keyList) {
 		String taggedData1String = "";
 		String taggedData2String = "";

 		for (String column : keyList) {

 			taggedData1String += tp.getTaggedData1().get(column) + ",";
 			taggedData2String += tp.getTaggedData2().get(column) + ",";

 		}
 	}

 	private double calculateScore(Map<String, String> suspectRecord, Map<String, String> candidateRecord, String key,
 			String algo) throws UnsupportedEncodingException {

 		String suspectColumnValue = suspectRecord.get(key);
 		String candidateColumnValue = candidateRecord.get(key);
 		return AlgorithmList.algoNameToAlgoInstanceMap.get(algo).compare(suspectColumnValue, candidateColumnValue);
 	}

 	public VariationFinderResponse getFinalVariationsList(Map<String, List<Map<String, String>>> clusteredCorpus,
 			VariationFinderConfig variationFinderConfig, Map<String, String> semanticType) throws IOException {
 		List<TaggedDataPair> finalVariationsList = new ArrayList<TaggedDataPair>();
 		VariationFinderResponse variationFinderResponse = new VariationFinderResponse();

 		// Predictions use only keys whose cardinality is in range, but the name checks below use
 		// every semantic key.
 		List<String> finalKeyList = getEligibleKeys(clusteredCorpus, semanticType.keySet());
 		// Read before cleanUp, which clears the categorization state at the end of this method.
 		variationFinderResponse.setMaxVariationsSingleBucket(MAX_VARIATIONS_SINGLE_BUCKET);

 		int id = 0;

 		long numNonEmptyBuckets = variationBuckets.values().parallelStream().filter(pairs -> pairs.size() > 0).count();

		
 		variationFinderResponse.setNumVariationBuckets(numNonEmptyBuckets);
 		
 		for (Map.Entry<String, List<TaggedDataPair>> entry : this.variationBuckets.entrySet()) {
 			List<TaggedDataPair> taggedDataPairSingleCategory = entry.getValue();

 			for (TaggedDataPair tp : taggedDataPairSingleCategory) {

 				Map<String, String> suspectRecord = tp.getTaggedData1();
 				Map<String, String> candidateRecord = tp.getTaggedData2();
 				Prediction predict = checkPrediction(suspectRecord, candidateRecord, finalKeyList);

 				if (predict == Prediction.Match) {
 					for (String key : semanticType.keySet()) {

 						// Only name fields can turn a Match into NotSure, and only when both
 						// algorithms score below SCORE_THRESHOLD.
 						if (semanticType.get(key).equals(VariationsConstants.FIRST_NAME_SEMANTIC_TYPE)) {
 							double score_char = calculateScore(suspectRecord, candidateRecord, key, "CharacterFrequency");
 							double score_meta = calculateScore(suspectRecord, candidateRecord, key, "Metaphone3");

 							if (score_char < SCORE_THRESHOLD && score_meta < SCORE_THRESHOLD) {

 								predict = Prediction.NotSure;

 							}
 							
 							// Stops at the first FirstName key, so name keys later in iteration
 							// order are not checked.
 							break;

 						} else if (semanticType.get(key).equals(VariationsConstants.LAST_NAME_SEMANTIC_TYPE)) {
 							double score_char = calculateScore(suspectRecord, candidateRecord, key, "CharacterFrequency");
 							double score_meta = calculateScore(suspectRecord, candidateRecord, key, "Metaphone3");
 							if (score_char < SCORE_THRESHOLD && score_meta < SCORE_THRESHOLD) {

 								predict = Prediction.NotSure;

 							}

 						} else if (semanticType.get(key).equals(VariationsConstants.ORGANIZATION_NAME_SEMANTIC_TYPE)) {
 							double score_char = calculateScore(suspectRecord, candidateRecord, key, "CharacterFrequency");
 							double score_edit = calculateScore(suspectRecord, candidateRecord, key, "EditDistance");
 							if (score_char < SCORE_THRESHOLD && score_edit < SCORE_THRESHOLD) {

 								predict = Prediction.NotSure;

 							}

 						}

 					}
 				}

 				tp = new TaggedDataPair(suspectRecord, candidateRecord, predict, predict);

 				tp.setCategory(entry.getKey());
 				// Ids follow bucket order, starting at 0.
 				tp.setId(id++);
 				finalVariationsList.add(tp);

 			}
 		}
 		// Empties the buckets and seen pairs, so a second call without a new extraction returns no
 		// pairs.
 		cleanUp(variationFinderConfig);
 		variationFinderResponse.setVariationsList(finalVariationsList);

 		return variationFinderResponse;
 	}

 

}
