/*
 * Lists one kind of saved album for the user named in preferences, in a grid, and opens a detail
 * page for the album the user picks. onCreate reads the user name from the "cyrano" preferences to
 * open an AlbumDao, and takes the list kind and title from the intent. initPage then builds views
 * and listeners before refreshList queries the store, so the views exist before the first query.
 * Each resume queries again and rebuilds the adapter. A grid click, or a center or enter key on
 * the focused grid, sends the album's type, state and next link to VodDetailsActivity.
 */
package com.cyrano.tvlauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrano.tvlauncher.adapter.ContentAdapter;
import com.cyrano.tvlauncher.vod.VodDetailsActivity;
import com.cyrano.tvlauncher.vod.db.Album;
import com.cyrano.tvlauncher.vod.dao.AlbumDao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import top.qukan.dian.R;

public class UserListActivity extends BaseActivity {

    /** 收藏、追剧、历史的GridView */
    private GridView gridList;

    /** 集合内容adapter */
    private ContentAdapter adapter;

    /** 集合 */
    private List<Album> albums;

    /** 图片加载器 */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /** 影片集合数据库 */
    private AlbumDao store;
    private TextView countView;
    private TextView emptyView;
    private TextView titleView;
    /**
     * The list kind comes from the "list_type" extra and is 0 when the extra is absent;
     * refreshList picks its empty-state text for 0, 1, 2 or any other value.
     */
    private int listType;

    /**
     * Heading text from the "title" extra, defaulted in onCreate and shown by initViews, so it
     * must be set before initPage runs.
     */
    private String title;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // initViews runs first inside initPage, so a null grid here means the layout had no
        // grid_list view.
        if (gridList == null) {
            return;
        }
        gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position indexes albums directly, because refreshList builds the adapter
                // from that same list.
                if (albums != null && position < albums.size()) {
                    Album a = albums.get(position);
                    Intent intent = new Intent(UserListActivity.this,
                            VodDetailsActivity.class);
                    intent.putExtra("vodtype", a.getAlbumType());
                    intent.putExtra("vodstate", a.getAlbumState());
                    intent.putExtra("nextlink", a.getNextLink());
                    startActivity(intent);
                }
            }
        });

        gridList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initPage() {
        // initViews must run before initListeners, which returns early without a grid.
        initData();
        initViews();
        initListeners();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions go straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int key = event.getKeyCode();
            // Back closes the page with a fade whatever has focus, and consumes the event.
            if (key == KeyEvent.KEYCODE_BACK) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return true;
            }
                if ((key == KeyEvent.KEYCODE_DPAD_CENTER || key == KeyEvent.KEYCODE_ENTER)
                        && gridList != null
                        && gridList.hasFocus()) { // 打开当前选中影片的详情页
                    // getSelectedItemPosition gives -1 when nothing is selected; the bounds check
                    // rejects that and the key falls through to super.
                    final int itemPos = gridList.getSelectedItemPosition();
                    if (itemPos >= 0 && albums != null && itemPos < albums.size()) {
                        Album a = albums.get(itemPos);
                        Intent intent = new Intent(UserListActivity.this,
                                VodDetailsActivity.class);
                        intent.putExtra("vodtype", a.getAlbumType());
                        intent.putExtra("vodstate", a.getAlbumState());
                        intent.putExtra("nextlink", a.getNextLink());
                        startActivity(intent);
                        return true;
                    }
                }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        // An absent user name gives an empty string, which is still passed to AlbumDao.
        SharedPreferences prefs = this.getSharedPreferences("cyrano", Context.MODE_PRIVATE);
        String userName = prefs.getString("userName", "");
        store = new AlbumDao(this, userName);
        listType = getIntent().getIntExtra("list_type", 0);
        title = getIntent().getStringExtra("title");
        if (title == null) title = "列表";
        // initPage must come before refreshList, because refreshList uses gridList, emptyView and
        // countView without null checks.
        initPage();
        refreshList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserListActivity");
        MobclickAgent.onResume(this);
        // Querying again on every resume shows whatever the store holds after returning from the
        // detail page; on first start this runs right after the query in onCreate.
        refreshList();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && gridList != null) {
            // Drops grid focus whenever the window regains focus, so the center/enter branch in
            // dispatchKeyEvent needs focus moved back into the grid first.
            gridList.clearFocus();
        }
    }

    private void refreshList() {
        albums = store.queryByType(listType);
        // Null and empty results both show the empty text and "0 部"; for example, listType 1 with
        // no rows shows R.string.No_favorites.
        if (albums == null || albums.size() <= 0) {
            gridList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            countView.setText("0 部");
            if (listType == 0) emptyView.setText(R.string.no_follow_up_drama);
            else if (listType == 1) emptyView.setText(R.string.No_favorites);
            else if (listType == 2) emptyView.setText(R.string.No_record);
            else emptyView.setText("暂无数据");

        } else {
            // A new adapter is built from the fresh list on each refresh, so albums and the
            // adapter always index the same items.
            adapter = new ContentAdapter(UserListActivity.this, albums, imageLoader, false);
            gridList.setAdapter(adapter);
            gridList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            countView.setText(albums.size() + " 部");
        }

    }

    @Override
    protected void initViews() {
        gridList = (GridView) findViewById(R.id.grid_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        countView = (TextView) findViewById(R.id.tv_count);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        if (gridList != null) {
            // A ColorDrawable with color 0 is fully transparent, so the grid draws no selection
            // highlight of its own.
            gridList.setSelector(new ColorDrawable(0));
        }
        if (titleView != null) titleView.setText(title);
    }
}
