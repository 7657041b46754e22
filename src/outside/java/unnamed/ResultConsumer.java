/*
 * Consumer that keeps three values fixed at construction. On each consume it passes them, with the
 * consumed object cast to jb, to the static Ug.a.
 */
package unnamed;

import io.appmetrica.analytics.coreapi.internal.backport.Consumer;
import io.appmetrica.analytics.impl.Ug;

public final class ResultConsumer implements Consumer {
    public final io.appmetrica.analytics.impl.bb source;

    public final io.appmetrica.analytics.impl.d6 report;

    public final Ug handler;

    public ResultConsumer(io.appmetrica.analytics.impl.bb source, io.appmetrica.analytics.impl.d6 report, Ug handler) {
        this.source = source;
        this.report = report;
        this.handler = handler;
    }

    @Override
    public final void consume(Object obj) {
        // A value of another type fails the cast with a ClassCastException before Ug.a runs.
        Ug.a(this.source, this.report, this.handler, (io.appmetrica.analytics.impl.jb) obj);
    }
}
