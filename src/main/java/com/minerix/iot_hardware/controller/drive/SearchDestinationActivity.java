/*
 * Searches for a destination by keyword and opens a map-app choice for a picked result. Typing
 * sends suggestion queries scoped to the current province, and the counter suggestionRequestId
 * lets only the newest response update the suggestion list. The search key, a keyword passed in
 * the intent, and load-more all go through searchPois. It gets the device location, pages a nearby
 * search, and falls back to a nationwide search while no nearby results have been collected.
 * Results are appended to poiList inside refreshLayout; tapping a suggestion or result calls
 * MapNavigationDialog.show with its point and name.
 */
package com.minerix.iot_hardware.controller.drive;

import android.arch.lifecycle.Observer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.minerix.common.CommonUtils;
import com.minerix.common.livedata.EventObserver;
import com.minerix.common.livedata.ResponseResult;
import com.minerix.common.helper.CommonUiHelper;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import minerix.com.commonmodule.ui.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDestinationActivity extends BaseNewActivity {
    private TextureMapView mapView;
    private View backView;
    private EditText searchEdit;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list for poiAdapter; holds nearby and nationwide results alike, appended page by
     * page by showResults and cleared only when a new search starts.
     */
    private List<PoiInfo> poiList;
    /**
     * Collects nearby results only; while it is empty searchPois switches to the nationwide
     * search, so once any nearby page arrives the fallback no longer runs for that search.
     */
    private List<PoiInfo> allPois = new ArrayList<>();
    private CommonAdapter<PoiInfo> poiAdapter;
    /**
     * Backing list for suggestionAdapter, refilled by each accepted suggestion response.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;
    private CommonAdapter<SuggestionResult.SuggestionInfo> suggestionAdapter;
    /**
     * Bumped on every text change and every search; a suggestion response is applied only if the
     * id it captured still matches. Typing "a" (id 1) then "ab" (id 2) means a late reply for id 1
     * is dropped.
     */
    private int suggestionRequestId = 0;
    private KProgressHUD progressHud;
    private RecyclerView suggestionView;
    /**
     * Set by the location request in initLogic; until it arrives no suggestion query is sent,
     * since the province is taken from it.
     */
    private BDLocation currentLocation;
    /**
     * Next nearby page to request; advances only when a nearby page returns results.
     */
    private int pageIndex = 0;
    /**
     * Next nationwide page to request; advances only when a nationwide page returns results.
     */
    private int nationalPageIndex = 0;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backView) {
                finish();
            }
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled, and an empty or blank keyword does nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = getKeyword();
                if (TextUtils.isEmpty(keyword)) {
                    return false;
                }
                // A new search starts both sources at page 0 with both result lists emptied, so
                // results of the previous keyword are not mixed in.
                pageIndex = 0;
                nationalPageIndex = 0;
                poiList.clear();
                allPois.clear();
                poiAdapter.notifyDataSetChanged();
                refreshLayout.setVisibility(View.GONE);
                // Invalidates any pending suggestion response, which could otherwise show the
                // suggestion list again after it is hidden here.
                suggestionRequestId++;
                suggestionView.setVisibility(View.GONE);
                searchPois();
            }
            // Returns false even after searching, so the event is not reported as consumed.
            return false;
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = getKeyword();
            // The id is taken before the location and keyword checks, so a change that sends no
            // query, such as clearing the field, still invalidates earlier pending responses.
            final int requestId = ++suggestionRequestId;
            if (currentLocation != null && !TextUtils.isEmpty(keyword)) {
                Observer<SuggestionResult> responseObserver = new Observer<SuggestionResult>() {
                    @Override
                    public void onChanged(SuggestionResult suggestionResult) {
                        if (requestId != suggestionRequestId) {
                            return;
                        }
                        // Old suggestions are cleared on every accepted response; an error or an
                        // empty list leaves the suggestion view hidden and empty.
                        suggestions.clear();
                        if (suggestionResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            List<SuggestionResult.SuggestionInfo> newSugestions = suggestionResult.getAllSuggestions();
                            if (newSugestions == null || newSugestions.isEmpty()) {
                                suggestionView.setVisibility(View.GONE);
                            } else {
                                suggestionView.setVisibility(View.VISIBLE);
                                suggestions.addAll(newSugestions);
                            }
                        } else {
                            suggestionView.setVisibility(View.GONE);
                        }
                        suggestionAdapter.notifyDataSetChanged();
                    }
                };
                CommonUtils.searchSuggestion(currentLocation.getProvince(), keyword).observe(SearchDestinationActivity.this, responseObserver);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private OnRefreshLoadmoreListener refreshListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
        }

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Load-more repeats searchPois with the current keyword; pageIndex and
            // nationalPageIndex decide which page comes next.
            searchPois();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_destination;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        mapView = findViewById(R.id.mapView);
        backView = findViewById(R.id.imageV);
        searchEdit = findViewById(R.id.editT);
        RecyclerView poisView = findViewById(R.id.recyclerV);
        suggestionView = findViewById(R.id.recyclerVSug);
        refreshLayout = findViewById(R.id.smartRefreshL);
        backView.setOnClickListener(backClickListener);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(textWatcher);
        refreshLayout.setOnRefreshLoadmoreListener(refreshListener);
        CommonUiHelper.setupBaiduMap(mapView);
        CommonUtils.setupRecyclerDivider(poisView, 1, 1f, R.color.gray0).setShowFirstDivider(false);
        CommonUtils.setupRecyclerDivider(suggestionView, 1, 1f, R.color.gray0).setShowFirstDivider(false);
        CommonUtils.setupRefreshLayout(refreshLayout, true);
        // Pull-to-refresh is disabled, leaving only load-more, which is why onRefresh does
        // nothing.
        refreshLayout.setEnableRefresh(false);
        progressHud = CommonUiHelper.createLoadingHud(this);
        // The result list stays hidden until showResults has rows to show.
        refreshLayout.setVisibility(View.GONE);

        poiList = new ArrayList<>();
        poiAdapter = new CommonAdapter<PoiInfo>(this, R.layout.layout_item_recycler9, poiList) {
            @Override
            protected void convert(ViewHolder holder, PoiInfo poiInfo, int position) {
                holder.setText(R.id.textV, poiInfo.name);
                holder.setText(R.id.textV1, poiInfo.address);
            }
        };

        suggestions = new ArrayList<>();
        suggestionAdapter = new CommonAdapter<SuggestionResult.SuggestionInfo>(this, R.layout.layout_item_recycler9, suggestions) {
            @Override
            protected void convert(ViewHolder holder, SuggestionResult.SuggestionInfo suggestionInfo, int position) {
                holder.setText(R.id.textV, suggestionInfo.key);
                // City and district are joined with no separator.
                holder.setText(R.id.textV1, suggestionInfo.city + suggestionInfo.district);
            }
        };
        suggestionView.setAdapter(suggestionAdapter);
        suggestionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SuggestionResult.SuggestionInfo suggestionInfo = suggestions.get(position);
                // A suggestion without a point makes MapNavigationDialog.show display a toast and
                // return null instead of a dialog.
                MapNavigationDialog.show(SearchDestinationActivity.this, suggestionInfo.pt, suggestionInfo.key);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        poiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // poiList is the adapter's own list, so the position matches the tapped row.
                PoiInfo poiInfo = poiList.get(position);
                LatLng poi = poiInfo.location;
                String poiName = poiInfo.name;
                MapNavigationDialog.show(SearchDestinationActivity.this, poi, poiName);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        poisView.setAdapter(poiAdapter);
    }

    @Override
    protected void initLogic() {
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            // A keyword from the intent locks the field and hides the keyboard; without one the
            // field is editable and the keyboard shown.
            searchEdit.setEnabled(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            searchEdit.setEnabled(true);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // setText also fires textWatcher, which sends a suggestion query only if currentLocation
        // is already set; searchPois then runs at once and does nothing if the keyword is empty.
        searchEdit.setText(keyword);
        searchPois();

        // This request only stores the location for suggestions and centers the map on it;
        // searchPois makes its own location request.
        CommonUtils.requestLocation().observe(this, new Observer<ResponseResult<BDLocation>>() {
            @Override
            public void onChanged(ResponseResult<BDLocation> response) {
                if (response.isSuccess()) {
                    currentLocation = response.getData();
                    CommonUtils.showMyLocation(mapView.getMap(), response.getData(), null);
                }
            }
        });
    }


    private void searchPois() {
        String keyword = getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            // Every outcome below ends with progressHud.dismiss() and finishRefreshing, whether the
            // location or search succeeds or not.
            progressHud.show();
            CommonUtils.requestLocation().observe(this, new Observer<ResponseResult<BDLocation>>() {
                @Override
                public void onChanged(ResponseResult<BDLocation> response) {
                    if (response.isSuccess()) {
                        BDLocation bdLocation = response.getData();
                        bdLocation.getPoiList();
                        LatLng currentLatlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        // pageIndex is read when the request is made and advanced only after a
                        // page with results arrives.
                        CommonUtils.searchNearbyPoi(currentLatlng, keyword, 9000000, pageIndex).observe(SearchDestinationActivity.this, new EventObserver<PoiResult>() {
                            @Override
                            public void onValueReceived(PoiResult poiResult) {
                                // Results are recorded in allPois before paging advances, which
                                // rules out the nationwide fallback on later loads.
                                if (hasResults(poiResult)) {
                                    allPois.addAll(poiResult.getAllPoi());
                                    pageIndex++;
                                    progressHud.dismiss();
                                    CommonUtils.finishRefreshing(refreshLayout);
                                    showResults(poiResult);
                                } else if (allPois.isEmpty()) {
                                    // Nothing found nearby: fall back to a nationwide search
                                    CommonUtils.searchPoiInCity("全国", keyword, nationalPageIndex).observe(SearchDestinationActivity.this, new Observer<PoiResult>() {
                                        @Override
                                        public void onChanged(PoiResult poiResult) {
                                            // With nothing nearby, each load-more sends nearby
                                            // page 0 again, finds nothing, and asks for nationwide
                                            // page nationalPageIndex, so nationwide paging goes 0,
                                            // 1, 2 while nearby stays at 0.
                                            progressHud.dismiss();
                                            CommonUtils.finishRefreshing(refreshLayout);
                                            if (hasResults(poiResult)) {
                                                nationalPageIndex++;
                                                showResults(poiResult);
                                            } else {
                                                // No nationwide results: showResults(null) hides the
                                                // list only if nothing has been shown yet.
                                                showResults(null);
                                            }
                                        }
                                    });
                                } else {
                                    // A later nearby page came back empty after earlier results;
                                    // loading just stops, with no nationwide search.
                                    progressHud.dismiss();
                                    CommonUtils.finishRefreshing(refreshLayout);
                                }
                            }
                        });
                    } else {
                        // A failed location request ends loading and leaves the list as it is.
                        progressHud.dismiss();
                        CommonUtils.finishRefreshing(refreshLayout);
                    }
                }
            });
        }
    }

    private String getKeyword() {
        // Trimmed, so a keyword of only spaces counts as empty everywhere it is checked.
        return searchEdit.getText().toString().trim();
    }

    private boolean hasResults(PoiResult poiResult) {
        // A result counts only if it is non-null, has no error and has a non-empty POI list.
        return poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null && !poiResult.getAllPoi().isEmpty();
    }

    private void showResults(PoiResult poiResult) {
        // null means no new results; rows already shown stay, and the list is hidden only when
        // nothing has been loaded.
        if (poiResult == null) {
            if (poiList == null || poiList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            List<PoiInfo> newPois = poiResult.getAllPoi();
            if (newPois != null) {
                poiList.addAll(newPois);
            }
            // Visibility follows the whole accumulated list, not just this page.
            if (poiList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            poiAdapter.notifyDataSetChanged();
        }
    }
}
