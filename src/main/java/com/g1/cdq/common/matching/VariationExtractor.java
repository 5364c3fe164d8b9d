package com.g1.cdq.common.matching;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class VariationExtractor {

	
	/**
	 * Holds no state. Each call builds its own VariationCategorization and config.
	 */
	public static final VariationExtractor INSTANCE = new VariationExtractor();

	// Seed used to initialize the random number generator.
	private static final int SEED_FOR_RAND_INIT = 123;

	public VariationFinderResponse createVariations(
			
			Map<String, List<Map<String, String>>> clusteredCorpus,
			Map<String, String> columnSemanticTypes) throws IOException{

		
		/* 
		 * Creating a key list based on the key map  
		 */
		Set<String> columns = columnSemanticTypes.keySet();
		
		// Initializing the variables for categorization and configuration parameters .
		VariationCategorization variationCategorization = new VariationCategorization();
		// Initialization must come before extraction. getFinalVariationsList clears the
		// categorization afterwards.
		VariationFinderConfig variationFinderConfig = new VariationFinderConfig();
		variationCategorization.initializeVariationBuckets(columns, variationFinderConfig);
		
		// Initializing random object for selecting random data records.
		Random randomNumberGenerator = variationCategorization.initializeRandomObject(SEED_FOR_RAND_INIT);
		
		/*
		 * Execute the core algorithm to get the variations for a given column list.
		 * This one has been optimized using Jaccard Similarity .
		 */
		VariationPairsExtractionHelperJaccard.getVariationPairs(clusteredCorpus, columns,
				randomNumberGenerator, variationCategorization);
		
		VariationFinderResponse variationFinderResponse = variationCategorization.getFinalVariationsList(clusteredCorpus, variationFinderConfig, columnSemanticTypes);
		
		List<TaggedDataPair> variationsList;
		if (variationFinderResponse.getVariationsList() != null) {
			variationsList = variationFinderResponse.getVariationsList();
		} else {
			variationsList = new ArrayList<TaggedDataPair>();
		}
		
		// Duplicate removal depends on TaggedDataPair equality. The HashSet does not keep bucket
		// order, so ids are no longer in list order.
		HashSet<TaggedDataPair> uniqueVariationsList = new HashSet<TaggedDataPair>(variationsList);
        variationsList = new ArrayList<TaggedDataPair>(uniqueVariationsList);
        variationFinderResponse.setVariationsList(variationsList);
		return variationFinderResponse;
		
	}

	

}
