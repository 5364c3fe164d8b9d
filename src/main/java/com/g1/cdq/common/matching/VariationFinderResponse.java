/*
 * Holds one variations finder result: the tagged pairs, the number of buckets and the largest
 * single bucket size. Results order by bucket count, so a sorted list puts the fewest buckets
 * first.
 */
package com.g1.cdq.common.matching;

import java.util.List;

/** Store response for Variations Finder */
public class VariationFinderResponse implements Comparable<VariationFinderResponse>{

	private List<TaggedDataPair> variationsList;
	private long numVariationBuckets;
	private int maxVariationsSingleBucket;
	
	public List<TaggedDataPair> getVariationsList() {
		return variationsList;
	}
	
	public void setVariationsList(List<TaggedDataPair> variationsList) {
		this.variationsList = variationsList;
	}
	
	public long getNumVariationBuckets() {
		return numVariationBuckets;
	}
	
	public void setNumVariationBuckets(long numVariationBuckets) {
		this.numVariationBuckets = numVariationBuckets;
	}
	
	public int getMaxVariationsSingleBucket() {
		return maxVariationsSingleBucket;
	}
	
	public void setMaxVariationsSingleBucket(int maxVariationsSingleBucket) {
		this.maxVariationsSingleBucket = maxVariationsSingleBucket;
	}
	
	@Override // ascending order by number of variation buckets
	public int compareTo(VariationFinderResponse variationFinderResponse) {
		// Compares the long counts directly and ignores the other fields; 3 against 5 gives -1,
		// and equal counts give 0.
		if(getNumVariationBuckets() > variationFinderResponse.getNumVariationBuckets()){
            return 1;
      	}else if(getNumVariationBuckets() == variationFinderResponse.getNumVariationBuckets()){
            return 0;
      	}else{
            return -1;
      	}
	}
}
