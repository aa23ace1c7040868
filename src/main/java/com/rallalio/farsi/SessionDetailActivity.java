/*
 * Shows one category's phrases. The launching Intent carries a serialized MainBean whose resource
 * ids name three parallel string arrays, and getPhrases zips these into DataBean rows. Each row's
 * collected flag comes from a database lookup by its derived audio name, so the list reflects
 * earlier collections. Tapping a row passes it, with the adapter, to the shared audio player.
 */
package com.rallalio.farsi;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.farsi.adapter.SessionDetailAdapter;
import com.rallalio.farsi.bean.DataBean;
import com.rallalio.farsi.bean.MainBean;
import com.rallalio.farsi.dao.BengaliDatabase;
import com.rallalio.farsi.util.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * One category's phrases: its three arrays side by side, a row a phrase; a tap plays it.
 */
public class SessionDetailActivity extends FragmentActivity {
    /**
     * MainBean travels as a Serializable extra; onCreate reads it back under the same key and
     * casts it.
     */
    public static void goToSessionDetailActivity(Context context, MainBean mainBean) {
        context.startActivity(new Intent(context, SessionDetailActivity.class).putExtra("mainBean", mainBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        MainBean mainBean = (MainBean) getIntent().getSerializableExtra("mainBean");
        ((TextView) findViewById(R.id.tvTitle)).setText(mainBean.getTitle());
        SessionDetailAdapter adapter = new SessionDetailAdapter();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setList(getPhrases(mainBean));
        adapter.setOnItemClickListener((a, view, position) -> AudioPlayer.getPlayer().play(this, adapter, adapter.getItem(position)));
    }

    /**
     * The native array sets the row count, so the foreign and fayin arrays need at least as many
     * entries for their index to exist.
     */
    private List<DataBean> getPhrases(MainBean mainBean) {
        Resources res = getResources();
        String[] natives = res.getStringArray(mainBean.getNativeText());
        String[] foreigns = res.getStringArray(mainBean.getForeignText());
        String[] fayins = res.getStringArray(mainBean.getFayinRes());
        List<DataBean> list = new ArrayList<>();
        for (int i = 0; i < natives.length; i++) {
            // Audio names are numbered from one. For a base name "greet", the first row gets
            // "greet_1" and the third gets "greet_3".
            DataBean bean = new DataBean(natives[i], mainBean.getAudioName() + "_" + (i + 1), foreigns[i], fayins[i]);
            // One database lookup per row; any record found under that audio name marks the row as
            // collected.
            bean.setCollect(BengaliDatabase.getInstance(this).getCollectDao().getCollectByAudioRes(bean.getAudioName()) != null);
            list.add(bean);
        }
        return list;
    }
}
