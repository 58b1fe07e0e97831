package br.com.jalveren.servicecenter.v2.repository;

import androidx.room.migration.Migration;

/**
 * Schema migrations of JalveRenDatabase. The schema starts at version 5 in this project, so there
 * is no earlier version to migrate from.
 */
class Migrations {

    static Migration[] all() {
        return new Migration[0];
    }
}
