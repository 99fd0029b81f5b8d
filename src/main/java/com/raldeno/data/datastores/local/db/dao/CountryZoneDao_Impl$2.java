/*
 * Binds an entity's composite primary key, country_code then id, to a delete statement, so only
 * the row matching both values is removed; the other fields are ignored.
 */
package com.raldeno.data.datastores.local.db.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;

class CountryZoneDao_Impl$2 extends EntityDeleteOrUpdateAdapter<CountryZoneEntity> {
    @Override
    public final void bind(@NonNull final SQLiteStatement statement,
        @Nullable final CountryZoneEntity entity) {
      if (entity.getCountryCode() == null) {
        statement.bindNull(1);
      } else {
        statement.bindText(1, entity.getCountryCode());
      }
      // Slot 2 matches the `id` = ? condition; swapping the two binds would compare the code
      // against id.
      statement.bindLong(2, entity.getId());
    }

    @NonNull
    @Override
    public final String createQuery() {
      return "DELETE FROM `countryZone` WHERE `country_code` = ? AND `id` = ?";
    }
  }
