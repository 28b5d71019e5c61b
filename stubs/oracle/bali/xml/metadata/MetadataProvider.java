// Stand-in for the XML framework's MetadataProvider, not the real one: the five metadata lookups.
package oracle.bali.xml.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

public interface MetadataProvider {
    Map getMetadata(Object key);

    Object getMetadataItem(Object key, Object itemKey);

    List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName);

    Object getFunction(String prefix, String name);

    Collection getPseudoXmlKeys(Object baseKey);
}
