/*
 * Queries on the Bengali table that back the collect feature. Whether a phrase counts as collected
 * depends on a row with its audioName existing, while the list query filters on the isCollect
 * flag.
 */
package com.rallalio.farsi.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.rallalio.farsi.bean.DataBean;

import java.util.List;

@Dao
public interface CollectDao {
    /**
     * A plain insert. A DataBean whose uuid is still 0 gets a fresh key, so inserting the same
     * phrase twice stores two rows.
     */
    @Insert
    void collect(DataBean data);

    @Query("SELECT * FROM Bengali WHERE isCollect = 1")
    List<DataBean> getCollectList();

    @Query("DELETE FROM Bengali WHERE audioName = :audioName ")
    void unCollectByAudioRes(String audioName);

    @Query("SELECT * FROM Bengali WHERE audioName = :audioName LIMIT 1")
    DataBean getCollectByAudioRes(String audioName);

}
