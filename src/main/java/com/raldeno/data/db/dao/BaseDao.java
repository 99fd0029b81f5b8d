/*
 * Declares the generic Room write operations that each entity DAO inherits. Inserts and updates
 * replace a conflicting row, and each list variant handles every element in one call.
 */
package com.raldeno.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<T> item);

    /**
     * Delete and update match rows on the entity's primary key, and their int results count the
     * affected rows, so a row that is not present gives 0.
     */
    @Delete
    int delete(T item);

    @Delete
    int deleteAll(List<T> item);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(T item);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int updateAll(List<T> item);
}
