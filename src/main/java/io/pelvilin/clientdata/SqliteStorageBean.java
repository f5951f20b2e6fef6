/*
 * Stores canvases and their versioned entries in an SQLite file through Spring's JdbcTemplate, and
 * exposes two inner views that share its single connection. The constructor creates both tables if
 * they are absent, so it must finish before either view is used. CanvasData looks up a canvas row
 * and attaches its newest entry by asking CanvasEntryData for at most one entry. Entries point to
 * their canvas through the canvas column, which holds the canvas id.
 */
package io.pelvilin.clientdata;

import io.pelvilin.clientdata.canvas.CanvasDbRecord;
import io.pelvilin.clientdata.canvas.CanvasEntryDbRecord;
import io.pelvilin.clientdata.canvas.CanvasKey;
import io.pelvilin.clientdata.canvas.CreateCanvasRequest;
import io.pelvilin.clientdata.canvas.InsertCanvasEntryRequest;
import io.pelvilin.clientdata.channel.ChannelKey;
import org.springframework.jdbc.core.DataClassRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

import java.util.List;

public class SqliteStorageBean {
    private final JdbcTemplate jdbcTemplate;
    private final CanvasData canvasData = new CanvasData();
    private final CanvasEntryData canvasEntryData = new CanvasEntryData();

    public SqliteStorageBean(String file) {
        // One connection, whose close is suppressed, lives as long as the bean; with ":memory:"
        // every new SQLite connection would open a separate empty database.
        jdbcTemplate = new JdbcTemplate(new SingleConnectionDataSource("jdbc:sqlite:" + file, true));
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS canvas (id INTEGER PRIMARY KEY, channel, identifier)");
        // The table has no key, so duplicate versions are accepted; the column order must match
        // the positional insert in insertCanvasEntry.
        jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS canvas_entry (canvas, author, title, body, body_ranges, version)");
    }

    public CanvasData getCanvasData() {
        return canvasData;
    }

    public CanvasEntryData getCanvasEntryData() {
        return canvasEntryData;
    }

    public class CanvasData {
        public List<CanvasDbRecord> getByChannel(ChannelKey channelKey) {
            // Ids come back in ascending order and each is expanded through findByKey, so the list
            // keeps creation order; a channel with no canvases gives an empty list.
            return jdbcTemplate.queryForList("SELECT id FROM canvas WHERE channel = ? ORDER BY id", Long.class, channelKey.id())
                    .stream().map(id -> findByKey(new CanvasKey(id))).toList();
        }

        public CanvasDbRecord findByKey(CanvasKey key) {
            // Spring's queryForObject throws EmptyResultDataAccessException when no canvas has
            // this id.
            String identifier = jdbcTemplate.queryForObject("SELECT identifier FROM canvas WHERE id = ?", String.class, key.id());
            // latestEntry is null while the canvas has no entries.
            return new CanvasDbRecord(key, identifier, canvasEntryData.getByCanvas(key, 1).stream().findFirst().orElse(null));
        }

        public CanvasKey createCanvas(CreateCanvasRequest request) {
            return new CanvasKey(jdbcTemplate.queryForObject("INSERT INTO canvas (channel, identifier) VALUES (?, ?) RETURNING id",
                    Long.class, request.channelKey().id(), request.identifier()));
        }
    }

    public class CanvasEntryData {
        public List<CanvasEntryDbRecord> getByCanvas(CanvasKey key, int limit) {
            // DataClassRowMapper fills the record by column name, body_ranges becoming bodyRanges;
            // a limit of 1 returns only the highest version.
            return jdbcTemplate.query("SELECT * FROM canvas_entry WHERE canvas = ? ORDER BY version DESC LIMIT ?",
                    new DataClassRowMapper<>(CanvasEntryDbRecord.class), key.id(), limit);
        }

        public void insertCanvasEntry(InsertCanvasEntryRequest request) {
            jdbcTemplate.update("INSERT INTO canvas_entry VALUES (?, ?, ?, ?, ?, ?)", request.canvasKey().id(),
                    request.author(), request.title(), request.body(), request.bodyRanges(), request.version());
        }
    }
}
