/*
 * Holds two records offered as a possible match, with a system verdict, an optional user verdict,
 * a category label and an id that callers renumber. Equality and equalTaggedDataMaps treat the two
 * records as an unordered pair, and sorting follows the id alone.
 */
package com.g1.cdq.common.matching;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class TaggedDataPair implements Serializable, Comparable<TaggedDataPair> {
    private Map<String, String> taggedData1;
    private Map<String, String> taggedData2;
    private Prediction systemPrediction;
    private Prediction userPrediction;
    private String category;
    /**
     * Starts at 0 and is set by DuplicateRecordExtractor while merging; it is the only field
     * compareTo reads.
     */
    private int id = 0;

    public TaggedDataPair(Map<String, String> taggedData1, Map<String, String> taggedData2, Prediction systemPrediction, Prediction userPrediction) {
        this.taggedData1 = taggedData1;
        this.taggedData2 = taggedData2;
        this.systemPrediction = systemPrediction;
        this.userPrediction = userPrediction;
    }

    public Map<String, String> getTaggedData1() {
        return taggedData1;
    }

    public Map<String, String> getTaggedData2() {
        return taggedData2;
    }

    public Prediction getSystemPrediction() {
        return systemPrediction;
    }

    public Prediction getUserPrediction() {
        return userPrediction;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Prediction getFinalPrediction() {
        // A user verdict, when set, overrides the system one.
        Prediction finalPrediction = userPrediction;
        if (finalPrediction == null)
            finalPrediction = systemPrediction;
        return finalPrediction;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaggedDataPair that = (TaggedDataPair) o;
        // The records must match in either order, so (A,B) equals (B,A), and both verdicts must
        // match; category and id are ignored.
        return (Objects.equals(taggedData1, that.taggedData1) &&
                Objects.equals(taggedData2, that.taggedData2) ||
                Objects.equals(taggedData1, that.taggedData2) &&
                        Objects.equals(taggedData2, that.taggedData1)) &&
                Objects.equals(systemPrediction, that.systemPrediction) &&
                Objects.equals(userPrediction, that.userPrediction);
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal swapped pairs in the same hash bucket, so hashed sets tell
        // pairs apart by equals alone.
        return 0;
    }

    @Override
    public int compareTo(TaggedDataPair o) {
        // Ascending by id; two pairs with the same id compare as 0 whatever their records.
        if (this.id > o.id) {
            return 1;
        } else if (this.id < o.id) {
            return -1;
        }
        return 0;
    }

    /**
     * Like equals, but compares only the records, in either order, and ignores verdicts.
     */
    public boolean equalTaggedDataMaps(TaggedDataPair taggedDataPair) {
        if (taggedDataPair == null) {
            return false;
        }
        if (equalMaps(this.taggedData1, taggedDataPair.taggedData1) &&
                equalMaps(this.taggedData2, taggedDataPair.taggedData2)) {
            return true;
        } else if (equalMaps(this.taggedData1, taggedDataPair.taggedData2) &&
                equalMaps(this.taggedData2, taggedDataPair.taggedData1)) {
            return true;
        }
        return false;
    }

    boolean equalMaps(Map<String, String> m1, Map<String, String> m2) {
        // Needs the same size plus every key of m1 mapping to an equal value in m2; {a=1} against
        // {b=1} fails because m2 has no a.
        if (m1.size() != m2.size()) {
            return false;
        }
        for (String key:m1.keySet()) {
            if (!m1.get(key).equals(m2.get(key))) {
                return false;
            }
        }
        return true;
    }

}
