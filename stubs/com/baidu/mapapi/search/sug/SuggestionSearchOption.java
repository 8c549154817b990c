// Stand-in for the Baidu Map SDK (not rebuilt): the typed text to complete and the city to prefer.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;

    /**
     * A preference, not a limit: places of this city (or province) come first.
     */
    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
