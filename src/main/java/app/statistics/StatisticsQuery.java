package app.statistics;

import org.jivesoftware.smack.packet.IQ;

/**
 * Request sharing namespace insub:messages:statistics with MessageStatisticsQuery. lastId is
 * optional and left out when null.
 */
public final class StatisticsQuery extends IQ {

    public Long lastId;

    public StatisticsQuery() {
        super("query", "insub:messages:statistics");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xmlBuilder) {
        xmlBuilder.rightAngleBracket();

        xmlBuilder.closeElement("query");

        Long lastId = this.lastId;

        if (lastId != null) {
            xmlBuilder.optElement("last", lastId);
        }

        xmlBuilder.setEmptyElement();

        return xmlBuilder;
    }
}
