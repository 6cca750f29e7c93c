/*
 * Shows a three-column ranked list of videos on a TV screen, built from one POST request per
 * category. Categories come from the JSON in the intent extra "category", or from four built-in
 * ones when that yields none. Each response gives up to six shuffled entries. When every request
 * has finished, by success, error or exception, the items are sorted by category order, and
 * duplicate detail links are removed. The items are then dealt round-robin into three columns, and
 * D-pad focus links are wired between the cards. focusColumn and focusRow record the last card
 * used, so a re-render or onResume returns focus there.
 */
package com.cyrano.tvlauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyrano.tvlauncher.net.GsonRequest;
import com.cyrano.tvlauncher.utils.Constant;
import com.cyrano.tvlauncher.utils.CryptoUtil;
import com.cyrano.tvlauncher.utils.Md5Encoder;
import com.cyrano.tvlauncher.utils.ParamFactory;
import com.cyrano.tvlauncher.utils.SecureCipher;
import com.cyrano.tvlauncher.utils.TimeUtil;
import com.cyrano.tvlauncher.utils.ToastUtil;
import com.cyrano.tvlauncher.vod.VodDetailsActivity;
import com.cyrano.tvlauncher.vod.domain.VodDataInfo;
import com.cyrano.tvlauncher.vod.domain.VodTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import top.qukan.dian.R;

public class RankActivity extends BaseActivity {
    /**
     * TYPE_CODES and TYPE_LABELS are parallel arrays: index i of each forms one fallback category,
     * so they must keep the same length and order.
     */
    private static final String[] TYPE_CODES = {"movie", "tvplay", "tvshow", "comic"};
    private static final String[] TYPE_LABELS = {"电影", "电视剧", "综艺", "动漫"};
    /**
     * Indexed by column 0..2, in the order of the today, week and total containers in
     * renderColumns; each array here needs exactly three entries.
     */
    private static final String[] PLAY_COUNT_PREFIXES = {"今日播放: ", "本周播放: ", "总播放: "};
    /**
     * Per-column multiplier applied to the base number in getPlayCountText.
     */
    private static final int[] SCORE_WEIGHTS = {1, 3, 8};

    private static class RankItem {
        /**
         * Built as categoryOrder * 100 + pick position; a category adds at most six items, so keys
         * never collide across categories, and sorting groups items by category and then by pick
         * order.
         */
        final int sortKey;
        final String categoryLabel;
        /**
         * Lowercase category code, used as the vodtype extra when the video itself has no type.
         */
        final String category;
        final VodDataInfo vod;

        RankItem(int sortKey, String categoryLabel, String category, VodDataInfo vod) {
            this.sortKey = sortKey;
            this.categoryLabel = categoryLabel;
            this.category = category;
            this.vod = vod;
        }
    }

    private static class Category {
        final String code;
        final String label;

        Category(String code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    private final List<RankItem> items = new ArrayList<>();
    /**
     * One list of card views per column, indexed by row; it must mirror the children of the three
     * containers, because the focus links, getCardView and restoreFocus all read it instead of the
     * layouts.
     */
    private final List<List<View>> columnViews = new ArrayList<>();
    private final Map<String, String> typeNameMap = new HashMap<>();
    private final Set<String> seenTypes = new HashSet<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private RequestQueue requestQueue;
    private TextView loadingView;
    private TextView emptyView;
    private ScrollView scrollView;
    private LinearLayout todayColumn;
    private LinearLayout weekColumn;
    private LinearLayout totalColumn;

    /**
     * Counts finished category requests; onRequestDone compares it with requestCount, so every
     * request path must report completion exactly once.
     */
    private int loadedCount = 0;
    private int requestCount = 0;
    /**
     * Set in onDestroy so that a response arriving afterwards adds no items.
     */
    private boolean destroyed = false;
    /**
     * Position of the last focused or chosen card, written by the card listeners and reset to 0,0
     * when new data is rendered.
     */
    private int focusColumn = 0;
    private int focusRow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_film_img)
                .showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The three column lists must exist before initialize, because showLoading calls
        // clearColumns, which indexes columnViews 0..2.
        if (columnViews.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                columnViews.add(new ArrayList<>());
            }
        }
        // initialize runs first because loadCategories and showMessage use the views that
        // findViews looks up.
        initialize();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (requestQueue != null) {
            // cancelAll(this) matches the tag set on each category request, so pending requests
            // are dropped; stop then halts the queue's dispatch threads.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before any data arrives the columns are empty, so restoreFocus finds no card and does
        // nothing.
        restoreFocus(focusColumn, focusRow);
    }

    @Override
    protected void findViews() {
        loadingView = (TextView) findViewById(R.id.tv_rank_loading);
        emptyView = (TextView) findViewById(R.id.tv_rank_no_data);
        scrollView = (ScrollView) findViewById(R.id.sv_rank_columns);
        todayColumn = (LinearLayout) findViewById(R.id.ll_rank_today);
        weekColumn = (LinearLayout) findViewById(R.id.ll_rank_week);
        totalColumn = (LinearLayout) findViewById(R.id.ll_rank_total);
    }

    @Override
    protected void initialize() {
        // findViews must come first, since showLoading touches loadingView, emptyView and the
        // column layouts.
        findViews();
        showLoading();
        onPostInit();
    }

    @Override
    protected void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        clearColumns();
    }

    @Override
    protected void onPostInit() {
    }

    private void loadCategories() {
        List<Category> categories = parseCategories(getIntent().getStringExtra("category"));
        if (categories.isEmpty()) {
            showMessage("暂无排行榜数据");
            return;
        }

        // Earlier results and counters are reset so that a repeated load starts from zero.
        items.clear();
        typeNameMap.clear();
        seenTypes.clear();
        loadedCount = 0;
        // Set before any request is queued, so an onRequestDone fired at once by a failing
        // loadCategory counts against the right total.
        requestCount = categories.size();
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        for (int i = 0; i < categories.size(); i++) {
            loadCategory(categories.get(i), i);
        }
    }

    private void loadCategory(final Category category, final int categoryOrder) {
        try {
            // The endpoint is built from two stored settings decrypted with Constant.d, followed
            // by the lowercase category code as the class parameter and page 1.
            String api = CryptoUtil.decrypt(
                    ParamFactory.getString(this, "Api_url", ""), Constant.d)
                    + "/api.php/"
                    + CryptoUtil.decrypt(
                    ParamFactory.getString(this, "BASE_HOST", ""), Constant.d)
                    + "/vod/?ac=list&class=" + category.code.toLowerCase(Locale.US) + "&page=1";

            // The queue is created lazily on the first category and reused for the rest.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this, new HurlStack());
            }

            GsonRequest<VodTypeInfo> request = new GsonRequest<VodTypeInfo>(
                    Request.Method.POST,
                    api,
                    VodTypeInfo.class,
                    new Response.Listener<VodTypeInfo>() {
                        @Override
                        public void onResponse(VodTypeInfo response) {
                            // A destroyed screen or an empty response adds nothing, but
                            // onRequestDone below still runs.
                            if (!destroyed && response != null && response.getData() != null
                                    && !response.getData().isEmpty()) {
                                List<VodDataInfo> vodList = response.getData();
                                // Shuffles the response list in place, so the first six picks vary
                                // from load to load.
                                Collections.shuffle(vodList);
                                // Takes the first min(6, size) entries; null entries or ones
                                // without a nextlink are skipped, not replaced, so a category can
                                // add fewer than six. For example, categoryOrder 2 and i 4 give
                                // sortKey 204.
                                int count = Math.min(6, vodList.size());
                                for (int i = 0; i < count; i++) {
                                    VodDataInfo vod = vodList.get(i);
                                    if (vod == null || TextUtils.isEmpty(vod.getNextlink())) {
                                        continue;
                                    }
                                    items.add(new RankItem(
                                            categoryOrder * 100 + i,
                                            category.label,
                                            category.code,
                                            vod));
                                }
                            }
                            // Runs on every success path, so loadedCount can reach requestCount.
                            onRequestDone();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors count as finished too; otherwise the loading view would never
                            // hide.
                            onRequestDone();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization",
                            CryptoUtil.decrypt(
                                    ParamFactory.getString(RankActivity.this, "Authorization", ""),
                                    Constant.d));
                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> data = new HashMap<>();
                    try {
                        data.put("data", SecureCipher.encrypt(
                                Md5Encoder.encode(Constant.c),
                                Md5Encoder.encode(Constant.d),
                                Constant.c));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    data.put("sign", Base64.encodeToString(ToastUtil.signString(Constant.c).getBytes(), Base64.NO_WRAP));
                    data.put("time", TimeUtil.currentTime());
                    data.put("key", CryptoUtil.encrypt(TimeUtil.currentTime(), TimeUtil.currentTime()));
                    data.put("os", Integer.toString(Build.VERSION.SDK_INT));
                    return data;
                }
            };
            // The tag lets onDestroy cancel this request.
            request.setTag(this);
            requestQueue.add(request);
        } catch (Exception e) {
            onRequestDone();
        }
    }

    private void onRequestDone() {
        loadedCount++;
        // Only the last completion goes on to render; earlier ones just count.
        if (loadedCount < requestCount) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        if (items.isEmpty()) {
            showMessage("暂无排行榜数据");
            return;
        }

        // Ascending sortKey restores the category order that asynchronous responses may have
        // mixed.
        Collections.sort(items, new Comparator<RankItem>() {
            @Override
            public int compare(RankItem left, RankItem right) {
                return left.sortKey - right.sortKey;
            }
        });
        // Dedupe runs after sorting, so when two categories return the same link the earlier
        // category keeps it, and the 30-item cap follows that order.
        dedupeItems();
        if (items.isEmpty()) {
            showMessage("暂无排行榜数据");
            return;
        }
        // New data always starts focus on the first card.
        focusColumn = 0;
        focusRow = 0;
        emptyView.setVisibility(View.GONE);
        renderColumns();
    }

    private void renderColumns() {
        // Clearing also empties columnViews, so rows restart at 0 and list indices match the new
        // cards.
        clearColumns();
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout[] containers = new LinearLayout[]{todayColumn, weekColumn, totalColumn};

        for (int column = 0; column < 3; column++) {
            List<RankItem> columnItems = getColumnItems(column);
            for (int row = 0; row < columnItems.size(); row++) {
                final RankItem item = columnItems.get(row);
                final int columnIndex = column;
                final int rowIndex = row;
                // Inflated with the container for its layout params but not attached; it is added
                // explicitly after its listeners are set.
                View view = inflater.inflate(R.layout.item_rank_card, containers[column], false);
                // Each card needs an id because the nextFocus links in bindFocusLinks refer to
                // views by id.
                view.setId(generateCardId(column, row));
                bindCard(view, item, column, row);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is recorded before opening details, so onResume refocuses
                        // this card.
                        focusColumn = columnIndex;
                        focusRow = rowIndex;
                        openDetails(item);
                    }
                });
                view.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                        // Only key-down is handled; other keys return false so D-pad moves follow
                        // the focus links.
                        if (event.getAction() != android.view.KeyEvent.ACTION_DOWN) {
                            return false;
                        }
                        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER
                                || keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                            focusColumn = columnIndex;
                            focusRow = rowIndex;
                            openDetails(item);
                            return true;
                        }
                        return false;
                    }
                });
                view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            focusColumn = columnIndex;
                            focusRow = rowIndex;
                            // Keeps the newly focused card inside the visible scroll area.
                            scrollToView(v);
                        }
                    }
                });
                containers[column].addView(view);
                columnViews.get(column).add(view);
            }
        }

        // Links are bound after every column is built, because left and right neighbours live in
        // other columns.
        bindFocusLinks();
        restoreFocus(focusColumn, focusRow);
    }

    // Keeps the first item per detail link, at most 30 items.
    private void dedupeItems() {
        Set<String> seenUrls = new HashSet<>();
        List<RankItem> uniqueItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            RankItem item = items.get(i);
            // A missing vod gives an empty link, which is skipped like any other empty link.
            String url = item.vod != null ? item.vod.getNextlink() : "";
            if (TextUtils.isEmpty(url) || seenUrls.contains(url)) {
                continue;
            }
            seenUrls.add(url);
            uniqueItems.add(item);
            // With round-robin columns, 30 items means at most 10 rows per column.
            if (uniqueItems.size() >= 30) {
                break;
            }
        }
        items.clear();
        items.addAll(uniqueItems);
    }

    private void bindCard(View view, RankItem item, int column, int row) {
        VodDataInfo vod = item.vod;
        ImageView poster = (ImageView) view.findViewById(R.id.iv_rank_cover);
        TextView rank = (TextView) view.findViewById(R.id.tv_rank_no);
        TextView title = (TextView) view.findViewById(R.id.tv_rank_title);
        TextView category = (TextView) view.findViewById(R.id.tv_rank_category);
        TextView state = (TextView) view.findViewById(R.id.tv_rank_actor);
        TextView intro = (TextView) view.findViewById(R.id.tv_rank_intro);

        // Only the title, play count, state and poster are shown; the rank number and intro stay
        // hidden.
        rank.setVisibility(View.GONE);
        title.setText(firstNonEmpty(vod.getTitle(), "未知影片"));
        String playCount = getPlayCountText(vod, item, column, row);
        // The prefix matches the column, so column 1 shows the second prefix before its count.
        category.setText(PLAY_COUNT_PREFIXES[column] + playCount);
        state.setText(getStateText(vod));
        intro.setVisibility(View.GONE);
        imageLoader.displayImage(vod.getPic(), poster, imageOptions);
    }

    private String getStateText(VodDataInfo vod) {
        // A non-empty state string wins; otherwise is_finish "1" selects the finished label and
        // anything else the updating label.
        String state = firstNonEmpty(vod.getState(), "");
        if (!TextUtils.isEmpty(state)) {
            return state;
        }
        return "1".equals(firstNonEmpty(vod.getIs_finish(), "")) ? "已完结" : "更新中";
    }

    // Derives a displayed play count from the score, or from a hash of the item when it has no score.
    private String getPlayCountText(VodDataInfo vod, RankItem item, int column, int row) {
        double score = 0.0;
        try {
            // A missing or unparsable score leaves 0, which leads to the hash branch below.
            score = Double.parseDouble(firstNonEmpty(vod.getScore(), "0"));
        } catch (Exception ignored) {
        }

        // Example: score 7.6 gives base 760. When the base is not positive, the title, link and
        // sortKey are hashed instead, so within one load the same item keeps the same number.
        int base = (int) Math.round(score * 100);
        if (base <= 0) {
            String seed = firstNonEmpty(vod.getTitle(), "") + firstNonEmpty(vod.getNextlink(), "") + item.sortKey;
            base = Math.abs(seed.hashCode()) % 900 + 120;
        }

        // Example: base 760 in column 2 (weight 8), row 3 gives 760 * 8 + 3 * (17 + 18) = 6185; in
        // column 0, row 0 it is just 760. The result is never below 1.
        int value = base * SCORE_WEIGHTS[column] + row * (17 + column * 9);
        return String.valueOf(Math.max(value, 1));
    }

    private void openDetails(RankItem item) {
        // Without a detail link there is nothing to open, so a failure toast is shown instead.
        if (item == null || item.vod == null || TextUtils.isEmpty(item.vod.getNextlink())) {
            ToastUtil.show(this, R.string.request_failure, R.drawable.toast_err);
            return;
        }

        Intent intent = new Intent(this, VodDetailsActivity.class);
        String type = item.vod.getType();
        // Falls back to the uppercased category code when the video has no type.
        intent.putExtra("vodtype", TextUtils.isEmpty(type) ? item.category.toUpperCase(Locale.US) : type);
        intent.putExtra("vodstate", item.vod.getState());
        intent.putExtra("nextlink", item.vod.getNextlink());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private List<Category> parseCategories(String rawJson) {
        List<Category> categories = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                Gson gson = new Gson();
                // Expects a JSON array of objects, reading their type_en and type_name keys.
                List<Map<String, Object>> rawList = gson.fromJson(rawJson,
                        new TypeToken<List<Map<String, Object>>>() {
                        }.getType());
                if (rawList != null) {
                    for (int i = 0; i < rawList.size(); i++) {
                        Map<String, Object> item = rawList.get(i);
                        String code = toTrimmedString(item.get("type_en")).toLowerCase(Locale.US);
                        String name = toTrimmedString(item.get("type_name"));
                        // Hidden categories are skipped, and for a repeated code only the first
                        // entry is kept.
                        if (isHiddenCategory(code, name) || seen.contains(code)) {
                            continue;
                        }
                        seen.add(code);
                        // An empty name falls back to the uppercased code as the label.
                        categories.add(new Category(code, TextUtils.isEmpty(name) ? code.toUpperCase(Locale.US) : name));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (categories.isEmpty()) {
            for (int i = 0; i < TYPE_CODES.length; i++) {
                categories.add(new Category(TYPE_CODES[i], TYPE_LABELS[i]));
            }
        }
        return categories;
    }

    private boolean isHiddenCategory(String code, String name) {
        // An entry without a code is always hidden.
        if (TextUtils.isEmpty(code)) {
            return true;
        }
        // Exact matches only: the code was already lowercased, but the name is compared as given.
        return "live".equals(code)
                || "user".equals(code)
                || "empower".equals(code)
                || "settings".equals(code)
                || "setting".equals(code)
                || "recommend".equals(code)
                || "topic".equals(code)
                || "home".equals(code)
                || "app".equals(code)
                || "index".equals(code)
                || "首页推荐".equals(name)
                || "精选专题".equals(name)
                || "我的设置".equals(name);
    }

    private String toTrimmedString(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    private void showMessage(String message) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
        clearColumns();
    }

    /**
     * Removes the card views from the layouts, empties the row lists and scrolls back to the top.
     */
    private void clearColumns() {
        todayColumn.removeAllViews();
        weekColumn.removeAllViews();
        totalColumn.removeAllViews();
        for (int i = 0; i < 3; i++) {
            columnViews.get(i).clear();
        }
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    private void bindFocusLinks() {
        for (int column = 0; column < 3; column++) {
            int size = getColumnSize(column);
            for (int row = 0; row < size; row++) {
                View current = getCardView(column, row);
                if (current == null) {
                    continue;
                }

                // Left and right go to the same row in the next column, clamped to that column's
                // last row; past the edge or into an empty column, focus stays on the current
                // card.
                View left = getCardOrFallback(column - 1, row, current);
                View right = getCardOrFallback(column + 1, row, current);
                // At the top or bottom of a column, up or down points to the card itself, so focus
                // does not leave the column.
                View up = row > 0 ? getCardView(column, row - 1) : current;
                View down = row < size - 1 ? getCardView(column, row + 1) : current;

                current.setNextFocusLeftId(left.getId());
                current.setNextFocusRightId(right.getId());
                current.setNextFocusUpId(up.getId());
                current.setNextFocusDownId(down.getId());
            }
        }
    }

    private View getCardView(int column, int row) {
        // Returns null for any position outside the built cards, and callers check for it.
        if (column < 0 || column >= columnViews.size() || row < 0 || row >= columnViews.get(column).size()) {
            return null;
        }
        return columnViews.get(column).get(row);
    }

    private View getCardOrFallback(int column, int row, View fallback) {
        if (column < 0 || column >= columnViews.size()) {
            return fallback;
        }
        List<View> cards = columnViews.get(column);
        if (cards.isEmpty()) {
            return fallback;
        }
        // Clamps the row into the column, so row 5 in a three-card column gives row 2.
        int safeRow = row < 0 ? 0 : row;
        if (safeRow >= cards.size()) {
            safeRow = cards.size() - 1;
        }
        return cards.get(safeRow);
    }

    private int getColumnSize(int column) {
        if (column < 0 || column >= columnViews.size()) {
            return 0;
        }
        return columnViews.get(column).size();
    }

    private int generateCardId(int column, int row) {
        // On API 17 and later ids come from generateViewId; the older offset formula stays unique
        // while rows stay below 100, which the 30-item cap guarantees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }
        return 0x300000 + column * 100 + row;
    }

    // Items are spread over the three columns in turn.
    private List<RankItem> getColumnItems(int column) {
        List<RankItem> result = new ArrayList<>();
        if (items.isEmpty()) {
            return result;
        }
        // Round-robin: items 0, 3, 6 go to column 0 and items 1, 4, 7 to column 1, so row r of
        // column c holds item 3r + c.
        for (int i = column; i < items.size(); i += 3) {
            result.add(items.get(i));
        }
        return result;
    }

    private void scrollToView(View view) {
        if (scrollView == null || view == null) {
            return;
        }
        // The first row always scrolls back to the very top.
        if (focusRow <= 0) {
            if (scrollView.getScrollY() != 0) {
                scrollView.smoothScrollTo(0, 0);
            }
            return;
        }

        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Converts the card's bounds into the scroll view's content coordinates.
        scrollView.offsetDescendantRectToMyCoords(view, rect);

        int padding = dpToPx(24);
        int top = scrollView.getScrollY() + padding;
        int bottom = scrollView.getScrollY() + scrollView.getHeight() - padding;
        int targetY = scrollView.getScrollY();
        // Scrolls only when the card leaves the viewport shrunk by 24dp on each side. Example:
        // scrollY 0, height 1000, padding 36px; a card bottom at 1100 is past 964, so the target
        // is 1100 - 1000 + 36 = 136.
        if (rect.top < top) {
            targetY = Math.max(0, rect.top - padding);
        } else if (rect.bottom > bottom) {
            targetY = Math.max(0, rect.bottom - scrollView.getHeight() + padding);
        }

        if (targetY != scrollView.getScrollY()) {
            scrollView.smoothScrollTo(0, targetY);
        }
    }

    private void restoreFocus(int column, int row) {
        // An out-of-range column or negative row becomes 0; if no card is there, the first
        // existing card is used and stored as the new focus.
        View target = getCardView(column < 0 || column >= columnViews.size() ? 0 : column,
                row < 0 ? 0 : row);
        if (target == null) {
            for (int i = 0; i < columnViews.size(); i++) {
                int size = getColumnSize(i);
                for (int j = 0; j < size; j++) {
                    View candidate = getCardView(i, j);
                    if (candidate != null) {
                        focusColumn = i;
                        focusRow = j;
                        target = candidate;
                        break;
                    }
                }
                if (target != null) {
                    break;
                }
            }
        }
        if (target != null) {
            final View finalTarget = target;
            // Posted so that focus and scrolling happen after the new cards are laid out.
            finalTarget.post(new Runnable() {
                @Override
                public void run() {
                    finalTarget.requestFocus();
                    scrollToView(finalTarget);
                }
            });
        }
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Treats null and empty strings alike.
     */
    private String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
