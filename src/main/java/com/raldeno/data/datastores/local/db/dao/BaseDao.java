/*
 * Declares the write operations shared by entity DAOs: inserts replace any row with a conflicting
 * key, while deletes and updates report how many rows changed.
 */
package com.raldeno.data.datastores.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BaseDao<T> {

    /**
     * Returns the row id of the inserted row; insertAll returns one id per list element, in list
     * order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T dataObj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<T> list);

    @Delete
    int delete(T dataObj);

    @Delete
    int deleteAll(List<T> list);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(T dataObj);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateAll(List<T> list);
}
