/*
 * Stand-in for the speech recognition service (com.iflytek.cloud), which no served package can
 * replace. Only the members this project calls; see README.md.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
