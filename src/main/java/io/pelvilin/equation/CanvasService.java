/*
 * Reads and writes canvases and their versioned entries through the SQLite storage bean. Creation
 * stores a canvas under a random UUID identifier and returns the stored record. An update appends
 * an entry carrying the next version number and the current account user's key, then reloads the
 * canvas.
 */
package io.pelvilin.equation;

import io.pelvilin.clientdata.SqliteStorageBean;
import io.pelvilin.clientdata.canvas.CanvasDbRecord;
import io.pelvilin.clientdata.canvas.CanvasEntryDbRecord;
import io.pelvilin.clientdata.canvas.CanvasKey;
import io.pelvilin.clientdata.canvas.CreateCanvasRequest;
import io.pelvilin.clientdata.canvas.InsertCanvasEntryRequest;
import io.pelvilin.clientdata.channel.ChannelKey;
import io.pelvilin.equation.model.UpdateCanvasRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Logger;

public class CanvasService {
    private static final Logger LOG = Logger.getLogger(CanvasService.class.getName());

    private final SqliteStorageBean sqliteStorageBean;
    private final EquationManager equation;

    public CanvasService(EquationManager equation, SqliteStorageBean sqliteStorageBean) {
        this.sqliteStorageBean = sqliteStorageBean;
        this.equation = equation;
    }

    public List<CanvasDbRecord> getCanvasListByChannel(ChannelKey channelKey) {
        return sqliteStorageBean.getCanvasData().getByChannel(channelKey);
    }

    /**
     * Get up to 20 entries of the canvas with the given identifier in the channel.
     * Returns an empty list if the channel has no such canvas.
     */
    public List<CanvasEntryDbRecord> getCanvasHistory(ChannelKey channelKey, String identifierForCanvas) {
        // The filter calls equals on identifierForCanvas, so a null identifier throws once the
        // channel has any canvas.
        List<CanvasDbRecord> canvasesByChannel = sqliteStorageBean.getCanvasData().getByChannel(channelKey);
        // When several canvases share the identifier, only the first one in the list returned by
        // getByChannel is used.
        Optional<CanvasKey> canvasKey = canvasesByChannel.stream()
                .filter(canvas -> identifierForCanvas.equals(canvas.identifier()))
                .map(CanvasDbRecord::key)
                .findFirst();
        return canvasKey.map(key -> sqliteStorageBean.getCanvasEntryData().getByCanvas(key, 20))
                .orElseGet(LinkedList::new);
    }

    CanvasDbRecord createCanvas(ChannelKey channelKey) {
        // Each call gets a fresh random identifier, so repeated creations in one channel do not
        // reuse one.
        String canvasIdentifier  = UUID.randomUUID().toString();
        CanvasKey canvasKey = sqliteStorageBean.getCanvasData().createCanvas(new CreateCanvasRequest(channelKey, canvasIdentifier));
        return sqliteStorageBean.getCanvasData().findByKey(canvasKey);
    }

    CanvasDbRecord updateCanvas(UpdateCanvasRequest request) {
        CanvasDbRecord canvas = sqliteStorageBean.getCanvasData().findByKey(request.key());
        // With no latest entry the first version is 0; if the latest entry has version 4, the new
        // one gets 5.
        long newVersion = canvas.latestEntry() == null ? 0L : canvas.latestEntry().version() + 1L;
        InsertCanvasEntryRequest insertCanvasEntryRequest
                = new InsertCanvasEntryRequest(request.key(),
                equation.getAccount().getUser().recipient().key(),
                request.title(), request.body(), request.bodyRanges(),
                newVersion
        );
        sqliteStorageBean.getCanvasEntryData().insertCanvasEntry(insertCanvasEntryRequest);

        // The canvas is reloaded after the insert rather than returning the record read before it.
        return sqliteStorageBean.getCanvasData().findByKey(canvas.key());
    }
}
