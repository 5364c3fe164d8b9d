/*
 * Three possible verdicts for a record pair; fromString matches text ignoring case and returns
 * null for unknown or null text.
 */
package com.g1.cdq.common.matching;

public enum Prediction {
    Match("Match"),
    NonMatch("NonMatch"),
    NotSure("NotSure");

    private String prediction;

    Prediction(String prediction) {
        this.prediction = prediction;
    }

    public static Prediction fromString(String prediction) {
        for (Prediction b : Prediction.values()) {
            if (b.prediction.equalsIgnoreCase(prediction)) {
                return b;
            }
        }
        return null;
    }
}
