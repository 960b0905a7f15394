/*
 * Reads the current user's favorites from the local database, lists their URLs, and shows the
 * empty label when there are none. Tapping a row opens that URL in the browser through a bundle
 * key "path".
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.FavoriteEntity;
import com.miveren.qixin.storage.db.manager.RXDBFavoriteManager;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：当前用户在浏览器中收藏的页面，点一条在浏览器中打开。
 */
public class MyFavouriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);
        // The query runs synchronously on the main thread during onCreate.
        List<FavoriteEntity> favorites = new RXDBFavoriteManager(this).getFavorites(RuixinInstance.getInstance().getRuixinAccount().userId());
        List<String> urls = new ArrayList<>();
        for (FavoriteEntity favorite : favorites) {
            urls.add(favorite.getUrl());
        }
        ListView listView = findViewById(R.id.lv_favourite);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, urls));
        findViewById(R.id.tv_empty).setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // position indexes urls directly, because the adapter shows that same list in the same
            // order.
            bundle.putString("path", urls.get(position));
            BrowserActivityIntentUtils.intent(this, bundle);
        });
    }
}
