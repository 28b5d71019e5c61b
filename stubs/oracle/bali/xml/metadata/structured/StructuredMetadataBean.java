// Stand-in for the XML framework's StructuredMetadataBean, not the real one: one global metadata
// entry.
package oracle.bali.xml.metadata.structured;

import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;

public class StructuredMetadataBean {
    private final QualifiedName _mName;
    private final Map<String, String> _mItems;

    public StructuredMetadataBean(QualifiedName name, Map<String, String> items) {
        _mName = name;
        _mItems = items;
    }

    public QualifiedName getName() {
        return _mName;
    }

    /**
     * @return item names to values
     */
    public Map<String, String> getItems() {
        return _mItems;
    }
}
