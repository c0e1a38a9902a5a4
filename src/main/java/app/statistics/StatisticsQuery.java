/*
 * Sends a statistics request in the same namespace as MessageStatisticsQuery, optionally carrying
 * a last message id.
 */
package app.statistics;

import org.jivesoftware.smack.packet.IQ;

public final class StatisticsQuery extends IQ {

    public Long lastId;

    public StatisticsQuery() {
        super("query", "insub:messages:statistics");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xmlBuilder) {
        Long lastId = this.lastId;

        // Without an id the query is sent as an empty element; with one it holds a child such as
        // <last>42</last>.
        if (lastId == null) {
            xmlBuilder.setEmptyElement();
            return xmlBuilder;
        }

        xmlBuilder.rightAngleBracket();

        xmlBuilder.optElement("last", lastId);

        return xmlBuilder;
    }
}
