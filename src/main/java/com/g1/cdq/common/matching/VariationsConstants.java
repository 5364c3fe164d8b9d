/*
 * Shared constants for the matching code: a default threshold, the n-gram size and delimiter used
 * to turn records into character grams, and the semantic type labels.
 */
package com.g1.cdq.common.matching;

public class VariationsConstants {

	public static final double MINHASH_DEFAULT_THRESHOLD                 = 0.1;
	/**
	 * The Jaccard helper slides a window of this width over each joined record, so a record
	 * shorter than two characters adds no gram, and changing this value changes every cluster
	 * vector.
	 */
	public static final int    NGRAM_SIZE                                = 2;
	/**
	 * Joins a record's column values into one string before grams are taken, so each column
	 * boundary yields grams that contain a space.
	 */
	public static final String SPACE_DELIMETER                           = " ";
	/**
	 * Each label keeps its casing exactly as written, and casing is mixed across entries; NAME is
	 * upper case and date is lower case.
	 */
	public static final String FIRST_NAME_SEMANTIC_TYPE                  = "FirstName";
    public static final String LAST_NAME_SEMANTIC_TYPE                   = "LastName";
    public static final String NAME_SEMANTIC_TYPE                        = "NAME";
    public static final String CREDIT_CARD_NUMBER_SEMANTIC_TYPE          = "CreditCard";
    public static final String COUNTRY_SEMANTIC_TYPE                     = "Country";
    public static final String EMAIL_SEMANTIC_TYPE                       = "Email";
    public static final String ADDRESS_LINE_SEMANTIC_TYPE                = "Address";
    public static final String STREET_NAME_SEMANTIC_TYPE                 = "StreetName";
    public static final String DATE_SEMANTIC_TYPE                        = "date";
	public static final String APARTMENT_NUMBER_SEMANTIC_TYPE            = "ApartmentNumber";
	public static final String CITY_SEMANTIC_TYPE                        = "City";
	public static final String STATE_SEMANTIC_TYPE                       = "State";
	public static final String POSTAL_CODE_SEMANTIC_TYPE                 = "PostalCode";
	public static final String PHONE_SEMANTIC_TYPE                       = "Phone";
	public static final String VehicleIdentificationNumber_SEMANTIC_TYPE = "VehicleIdentificationNumber";
	public static final String SSN_SEMANTIC_TYPE                         = "SSN";
	public static final String IBAN_SEMANTIC_TYPE                        = "IBAN";
	public static final String COUNTRY_CODE_ISO2_SEMANTIC_TYPE           = "CountryCodeIso2";
	public static final String COUNTRY_CODE_ISO3_SEMANTIC_TYPE           = "CountryCodeIso3";
	public static final String ORGANIZATION_NAME_SEMANTIC_TYPE           = "OrganizationName";
	public static final String GENDER_SEMANTIC_TYPE                      = "Gender";	
	public static final String NONE_SEMANTIC_TYPE                        = "NONE";
	
}
