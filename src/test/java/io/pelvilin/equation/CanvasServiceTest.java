/*
 * Drives CanvasService against an in-memory SQLite store: one canvas gets twenty-one updates,
 * after which the history, the channel listing and a lookup of an unknown identifier are checked.
 */
package io.pelvilin.equation;

import io.pelvilin.clientdata.SqliteStorageBean;
import io.pelvilin.clientdata.canvas.CanvasDbRecord;
import io.pelvilin.clientdata.canvas.CanvasEntryDbRecord;
import io.pelvilin.clientdata.channel.ChannelKey;
import io.pelvilin.equation.model.UpdateCanvasRequest;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class CanvasServiceTest {
    @Test
    public void keepsTheNewestTwentyEntriesOfACanvas() {
        CanvasService canvasService = new CanvasService(new EquationManager(new Account(new User(new Recipient(42)))),
                new SqliteStorageBean(":memory:"));
        ChannelKey channelKey = new ChannelKey(7);
        CanvasDbRecord canvas = canvasService.createCanvas(channelKey);
        // Runs 21 updates, indices 0 to 20, one more than the twenty entries the history is
        // expected to hold.
        for (int update = 0; update <= 20; update++) {
            canvasService.updateCanvas(new UpdateCanvasRequest(canvas.key(), "title " + update, "body " + update, null));
        }

        List<CanvasEntryDbRecord> history = canvasService.getCanvasHistory(channelKey, canvas.identifier());
        assertEquals(20, history.size());
        // The newest entry comes first and carries the text of update 20, version 20 and author 42
        // from the Recipient.
        assertEquals(new CanvasEntryDbRecord(42, "title 20", "body 20", null, 20), history.get(0));
        assertEquals(List.of(new CanvasDbRecord(canvas.key(), canvas.identifier(), history.get(0))),
                canvasService.getCanvasListByChannel(channelKey));
        // An identifier with no canvas gives an empty list rather than an exception.
        assertEquals(List.of(), canvasService.getCanvasHistory(channelKey, "unknown"));
    }
}
