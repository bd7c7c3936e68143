/*
 * Adds per-session count and byte deltas to two running totals held by a listener when the
 * listener is dispatched to. Type 0 only casts the listener. Any other type resolves the session
 * id for the event's period and then accumulates both deltas under that id.
 */
package app.component;

import java.util.HashMap;

import z3.x2;

public final class PlaybackCountUpdater implements p5.j_2 {
    public final int type;
    public final b_2 owner;
    public final int countDelta;
    public final long bytesDelta;

    public PlaybackCountUpdater(b_2 owner, int countDelta, long bytesDelta, long totalCount, int type) {
        this.type = type;
        this.owner = owner;
        this.countDelta = countDelta;
        this.bytesDelta = bytesDelta;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0: {
                ((c_2) obj).getClass();
                return;
            }
            default: {
                w_2 listener = (w_2) (c_2) obj;
                listener.getClass();
                b_2 eventTime = this.owner;
                a5.y_2 periodId = eventTime.d;
                // Events without a period id are skipped, so no session totals change.
                if (periodId != null) {
                    t_2 sessionManager = listener.b;
                    x2 timeline = eventTime.b;
                    String sessionId;
                    // The session lookup runs while holding the manager's lock, and the manager's
                    // own b field is passed to the timeline lookup.
                    synchronized (sessionManager) {
                        sessionId = sessionManager.b(timeline.h(periodId.a, sessionManager.b).e, periodId).a;
                    }
                    HashMap byteTotals = listener.h;
                    Long previousBytes = (Long) byteTotals.get(sessionId);
                    HashMap countTotals = listener.g;
                    Long previousCount = (Long) countTotals.get(sessionId);
                    // A session seen for the first time starts from 0. For example, bytesDelta 500
                    // on an empty map stores 500, and a later delta of 300 makes it 800.
                    byteTotals.put(sessionId, (previousBytes == null ? 0L : previousBytes.longValue()) + bytesDelta);
                    countTotals.put(sessionId, (previousCount != null ? previousCount.longValue() : 0L) + countDelta);
                }
                return;
            }
        }
    }
}
