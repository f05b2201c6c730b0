// Stand-in for the Baidu Map SDK's SuggestionResult: the answer to a suggestion request.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    /**
     * Never set, so getAllSuggestions always gives null here, unlike the SDK.
     */
    private List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
    }
}
