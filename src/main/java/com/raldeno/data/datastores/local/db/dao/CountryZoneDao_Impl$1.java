/*
 * Binds a CountryZoneEntity to the insert-or-replace statement for the countryZone table, so a row
 * with the same country_code and id is replaced instead of making the insert fail.
 */
package com.raldeno.data.datastores.local.db.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;

class CountryZoneDao_Impl$1 extends EntityInsertAdapter<CountryZoneEntity> {
    @Override
    public final void bind(@NonNull final SQLiteStatement statement,
        @Nullable final CountryZoneEntity entity) {
      // Placeholders are 1-based and follow the column order in createQuery; each text column
      // binds SQL NULL when its getter returns null.
      if (entity.getCountryName() == null) {
        statement.bindNull(1);
      } else {
        statement.bindText(1, entity.getCountryName());
      }
      statement.bindLong(2, entity.getZoneTypeId());
      if (entity.getUuid() == null) {
        statement.bindNull(3);
      } else {
        statement.bindText(3, entity.getUuid());
      }
      if (entity.getCountryCode() == null) {
        statement.bindNull(4);
      } else {
        statement.bindText(4, entity.getCountryCode());
      }
      // id binds last because `id` is the fifth column listed in the statement.
      statement.bindLong(5, entity.getId());
    }

    @NonNull
    @Override
    public final String createQuery() {
      return "INSERT OR REPLACE INTO `countryZone` (`country_name`,`zone_type_id`,`uuid`"
              + ",`country_code`,`id`) VALUES (?,?,?,?,?)";
    }
  }
