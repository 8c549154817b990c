// Stand-in for the Baidu Map SDK (not rebuilt): receives input suggestions, on the main thread.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
