package com.g1.cdq.common.algorithm;

import java.io.UnsupportedEncodingException;

/**
 * Scores how alike two values are, from 0 (nothing in common) to 100 (the same).
 */
public interface MatchAlgorithm {

	double compare(String firstValue, String secondValue) throws UnsupportedEncodingException;

}
