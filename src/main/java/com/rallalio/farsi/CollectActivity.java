/*
 * Lists the phrases stored as collected, read once from the database when the screen is created. A
 * tap on a row's child view deletes the record by its audio name and then removes the row from the
 * adapter, so the database and the list stay in step. A tap on the row hands the adapter and the
 * tapped item to the shared audio player.
 */
package com.rallalio.farsi;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.farsi.adapter.CollectAdapter;
import com.rallalio.farsi.dao.BengaliDatabase;
import com.rallalio.farsi.util.AudioPlayer;

/**
 * The collected phrases. The collect icon removes a phrase from the list and the database; a tap
 * plays it.
 */
public class CollectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的收藏");
        CollectAdapter adapter = new CollectAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list is read only here, so phrases collected elsewhere appear only when this screen
        // is created again.
        adapter.setList(BengaliDatabase.getInstance(this).getCollectDao().getCollectList());
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The item is read before removeAt, so the audio name comes from the row that was
            // tapped.
            BengaliDatabase.getInstance(this).getCollectDao().unCollectByAudioRes(adapter.getItem(position).getAudioName());
            adapter.removeAt(position);
        });
        adapter.setOnItemClickListener((a, view, position) -> AudioPlayer.getPlayer().play(this, adapter, adapter.getItem(position)));
    }
}
