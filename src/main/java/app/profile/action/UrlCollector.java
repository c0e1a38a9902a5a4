/*
 * Collects each uploaded file's URL as a string into a list shared with ListLogFilesLambda.
 */
package app.profile.action;

import java.net.URL;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UrlCollector extends Lambda<Unit> implements Function1<URL, Unit> {
    public final List $urls;

    public UrlCollector(ListLogFilesLambda listLogFilesLambda, List list) {
        super(1);
        this.$urls = list;
    }

    @Override
    public final Unit invoke(URL url) {
        String str = url.toString();
        // Appends in the order uploads report back, which need not match the file order.
        this.$urls.add(str);
        return Unit.INSTANCE;
    }
}
