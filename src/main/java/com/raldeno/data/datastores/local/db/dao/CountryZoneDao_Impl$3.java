/*
 * Binds a CountryZoneEntity to an update-or-replace statement: slots 1 to 5 carry the new value of
 * every column, and slots 6 and 7 repeat country_code and id to find the existing row by its
 * primary key.
 */
package com.raldeno.data.datastores.local.db.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;

class CountryZoneDao_Impl$3 extends EntityDeleteOrUpdateAdapter<CountryZoneEntity> {
    @Override
    public final void bind(@NonNull final SQLiteStatement statement,
        @Nullable final CountryZoneEntity entity) {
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
      statement.bindLong(5, entity.getId());
      // The key is bound a second time because the WHERE clause has its own placeholders; both
      // copies come from the same entity, so the update only reaches a row whose key already
      // equals the entity's key.
      if (entity.getCountryCode() == null) {
        statement.bindNull(6);
      } else {
        statement.bindText(6, entity.getCountryCode());
      }
      statement.bindLong(7, entity.getId());
    }

    @NonNull
    @Override
    public final String createQuery() {
      return "UPDATE OR REPLACE `countryZone` SET `country_name` = ?,`zone_type_id` = ?,`uuid` = ?"
              + ",`country_code` = ?,`id` = ? WHERE `country_code` = ? AND `id` = ?";
    }
  }
