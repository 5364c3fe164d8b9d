/*
 * Loads tuning parameters for the variations finder from a properties file under the server
 * modules directory and exposes them through getters. Each initializeConfig call reads the file:
 * known keys set named parameters, and every other key becomes a range entry stored both as name
 * to value and as value to name. If the file cannot be opened, a fixed default set is used
 * instead. Several flags are static, so a load through any instance changes what every caller
 * sees. cleanUpConfig resets only the range maps and death factor, so old range entries stay
 * unless it runs before a reload.
 */
package com.g1.cdq.common.matching;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class VariationFinderConfig {
	
	private static final String MODULE_NAME               = "smartdq";
	private static final String SUB_MODULE_NAME           = "variationsfinder";
	private static final String VARIATIONS_FINDER_PARAMETERS_PROP = "variationsfinder-parameters.properties";
	
	/**
	 * Built from the g1.server.modules.dir system property when the class loads, and built again
	 * on each initializeConfig call, so a property set after loading takes effect on the next
	 * load.
	 */
	private static String modulesDir = (System.getProperty("g1.server.modules.dir")) + "/"+MODULE_NAME+"/"+SUB_MODULE_NAME;

	private int DEATH_FACTOR                               = 0;
	private int MAX_VARIATIONS_SINGLE_BUCKET               = 0;
	
	/**
	 * Range names mapped to their numeric bound, in insertion order; with no file the entries are
	 * A 40, B 80 and C 100.
	 */
	private Map<String, Double> rangeMap                   = new LinkedHashMap<String,Double>();

	/**
	 * Filled in step with rangeMap; when two names share a value, the later name read replaces the
	 * earlier one here, while both stay in rangeMap.
	 */
	private Map<Double,String> reverseRangeMap             = new LinkedHashMap<Double,String>();

	private static int RULE_SIMPLIFICATION_FACTOR          = 2;
	
	private String VARIATION_PAIR_SIMILARITY_ALGORITHM     = "CHARACTER_FREQUENCY"; 
	
	private static boolean REMOVE_NOT                      = true;
	
	private static boolean ADJUST_THRESHOLDS               = true;
	private static boolean REMOVE_MATCH_COUNT              = true;
	private static boolean REMOVE_SINGLE_SUB_BRANCH        = true;
	private static int REMOVE_SINGLE_CUTOFF_VALUE          = 3;
	
	private boolean OVERRIDE_DEFAULT                       = false;
	
	/**
	 * Initialize the configuration file parameters
	 */
	public void initializeConfig(){
		
		modulesDir = (System.getProperty("g1.server.modules.dir")) + "/"+MODULE_NAME+"/"+SUB_MODULE_NAME;
		String variationsConfig = modulesDir + "/"+VARIATIONS_FINDER_PARAMETERS_PROP;
		
		
		InputStream input = null;
		Properties prop = new Properties();
		boolean isConfigPresent = true;

		try {

			try {
				// Only a failure to open leads to the built-in defaults; a file that opens but
				// holds no keys leaves every field at its prior value.
				input = new FileInputStream(variationsConfig);

			} catch (FileNotFoundException e) {
				// These defaults differ from the field initializers: for example, the death factor
				// is 500 instead of 0 and the rule simplification factor is 0 instead of 2.
				DEATH_FACTOR = 500;
				REMOVE_NOT = true;
				ADJUST_THRESHOLDS = true;
				REMOVE_MATCH_COUNT = true;
				OVERRIDE_DEFAULT = true;
				REMOVE_SINGLE_SUB_BRANCH = true;
				RULE_SIMPLIFICATION_FACTOR = 0;
				MAX_VARIATIONS_SINGLE_BUCKET = 10;
				VARIATION_PAIR_SIMILARITY_ALGORITHM = "CHARACTER_FREQUENCY";
				REMOVE_SINGLE_CUTOFF_VALUE = 3;

				rangeMap.put("A", 40d);
				rangeMap.put("B", 80d);
				rangeMap.put("C", 100d);

				reverseRangeMap.put(40d, "A");
				reverseRangeMap.put(80d, "B");
				reverseRangeMap.put(100d, "C");

				isConfigPresent = false;
			}

			if(isConfigPresent)
			{
				// load a properties file
				prop.load(input);

				// Keys come from a set, not in file order, so range entries enter the maps in no
				// guaranteed order.
				Set<String> keys = prop.stringPropertyNames();

				// known keys set parameters, any other key is treated as a range entry

				for (String key : keys) {
					if (key.equals("DEATH_FACTOR")) {
						// The key is known to exist, so the fallback applies only to an
						// unparseable value; DEATH_FACTOR=abc gives 20.
						DEATH_FACTOR = getIntegerValue(prop,"DEATH_FACTOR",20);
					} else if (key.equals("MAX_VARIATIONS_SINGLE_BUCKET")) {
						MAX_VARIATIONS_SINGLE_BUCKET = getIntegerValue(prop,"MAX_VARIATIONS_SINGLE_BUCKET",10);
					} 
					else if (key.equals("RULE_SIMPLIFICATION_FACTOR")) {
						RULE_SIMPLIFICATION_FACTOR = getIntegerValue(prop,"RULE_SIMPLIFICATION_FACTOR",0);
					} else if (key.equals("VARIATION_PAIR_SIMILARITY_ALGORITHM")) {
						VARIATION_PAIR_SIMILARITY_ALGORITHM = getStringValue(prop,"VARIATION_PAIR_SIMILARITY_ALGORITHM", "CHARACTER_FREQUENCY");
					} 
					else if (key.equals("REMOVE_NOT")) {
						// A present key is true unless its trimmed value is empty or equals false
						// ignoring case, so REMOVE_NOT=no still gives true.
						REMOVE_NOT = getBooleanValue(prop,"REMOVE_NOT");
					}
					else if (key.equals("ADJUST_THRESHOLDS")) {
						ADJUST_THRESHOLDS = getBooleanValue(prop,"ADJUST_THRESHOLDS");
					}
					else if (key.equals("REMOVE_MATCH_COUNT")) {
						REMOVE_MATCH_COUNT = getBooleanValue(prop,"REMOVE_MATCH_COUNT");
					}
					else if (key.equals("REMOVE_SINGLE_CUTOFF_VALUE")) {
						REMOVE_SINGLE_CUTOFF_VALUE = getIntegerValue(prop,"REMOVE_SINGLE_CUTOFF_VALUE",3);
					}
					else if (key.equals("OVERRIDE_DEFAULT")) {
						OVERRIDE_DEFAULT = getBooleanValue(prop,"OVERRIDE_DEFAULT");
					}
					else if (key.equals("REMOVE_SINGLE_SUB_BRANCH")) {
						REMOVE_SINGLE_SUB_BRANCH = getBooleanValue(prop,"REMOVE_SINGLE_SUB_BRANCH");
					}
					else {
						// Any unrecognized key, including a misspelled parameter name, becomes a
						// range; D=55.5 maps D to 55.5 and 55.5 to D, and a value such as abc is
						// stored as 1.0.
						rangeMap.put(key, getDoubleValue(prop,key,1));
						reverseRangeMap.put(getDoubleValue(prop,key,1), key);
					} 
				}
			}
		}
		catch (IOException ex) {

		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {

				}
			}
		}
	}
	
	/**
	 * For a given property name and specific fallback level, this method would return the value of the
	 * property as a double from the configuration file. 
	 * @param properties
	 * @param propName
	 * @param defaultValue
	 * @return
	 */
	private static double getDoubleValue(Properties properties, String propName, int defaultValue) {
		
		// Trimming first means surrounding spaces do not trigger the fallback.
		String propValue = properties.getProperty(propName) !=null ? properties.getProperty(propName).trim() : properties.getProperty(propName);
		
		double doubleValue = 0;
		
		try {
			doubleValue = Double.valueOf(propValue);
		} catch (NumberFormatException nfe) {
			doubleValue = defaultValue;
		}
		
		return doubleValue;	
	}
	
	/**
	 * For a given property name and specific fallback level, this method would return the value of the
	 * property as an integer from the configuration file. 
	 * @param properties
	 * @param propName
	 * @param defaultValue
	 * @return
	 */
	private static int getIntegerValue(Properties properties, String propName, int defaultValue) {
		
		String propValue = properties.getProperty(propName) !=null ? properties.getProperty(propName).trim() : properties.getProperty(propName);
		
		int intValue = 0;
		
		try {
			intValue = Integer.valueOf(propValue);
		} catch (NumberFormatException nfe) {
			intValue = defaultValue;
		}
		
		return intValue;	
	}
	
	/**
	 * For a given property name, this method would return the value of the
	 * property as a string from the configuration file. 
	 * @param properties
	 * @param propName
	 * @param defaultValue
	 * @return
	 */
	private static String getStringValue(Properties properties, String propName, String defaultValue) {
		
		String propValue = properties.getProperty(propName) !=null ? properties.getProperty(propName).trim() : properties.getProperty(propName);
		
		return propValue;	
	}
	
	/**
	 * For a given property name, this method would return the value of the
	 * property as a boolean from the configuration file. 
	 * @param properties
	 * @param propName
	 * @return
	 */
	private static boolean getBooleanValue(Properties properties, String propName) {
		
		// A missing key gives true, which matches the initial values of the static flags.
		if(properties.containsKey(propName))
		{
			String propValue = properties.getProperty(propName) !=null ? properties.getProperty(propName).trim() : properties.getProperty(propName);
			
			if((propValue == null) || (propValue.isEmpty()) || (propValue.equalsIgnoreCase("false")))
				return false;
			else
				return true;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Static getters return the class-wide values last set by any instance's initializeConfig.
	 */
	public static boolean isRemoveSingleSubBranch() {
		return REMOVE_SINGLE_SUB_BRANCH;
	}

	public static int getRemoveSingleCutoffValue() {
		return REMOVE_SINGLE_CUTOFF_VALUE;
	}

	public int getDeathFactor() {
		return DEATH_FACTOR;
	}


	public int getMaxVariationsSingleBucket() {
		return MAX_VARIATIONS_SINGLE_BUCKET;
	}


	public Map<String, Double> getRangeMap() {
		return rangeMap;
	}


	public boolean isOverrideDefault() {
		return OVERRIDE_DEFAULT;
	}


	public Map<Double, String> getReverseRangeMap() {
		return reverseRangeMap;
	}
	

	public static int getRuleSimplificationFactor() {
		return RULE_SIMPLIFICATION_FACTOR;
	}


	public String getVariationPairSimilarityAlgorithm() {
		return VARIATION_PAIR_SIMILARITY_ALGORITHM;
	}
	
	public static boolean isRemoveNot() {
		return REMOVE_NOT;
	}
	
	public static boolean isAdjustThresholds() {
		return ADJUST_THRESHOLDS;
	}
	
	public static boolean isRemoveMatchCount() {
		return REMOVE_MATCH_COUNT;
	}


	/**
	 * The static flags, bucket limit, algorithm name and override flag keep their values; maps
	 * obtained earlier from the getters keep their old entries.
	 */
	public void cleanUpConfig(){
		rangeMap = new LinkedHashMap<String,Double>();
		reverseRangeMap = new LinkedHashMap<Double,String>();
		DEATH_FACTOR = 0;
	}

}
