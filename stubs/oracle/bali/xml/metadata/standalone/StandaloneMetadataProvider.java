// Stand-in for the XML framework's StandaloneMetadataProvider, not the real one: metadata from the
// annotations files of a registry.
package oracle.bali.xml.metadata.standalone;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlMetadataProvider;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * Its layer answers from the registry's files; the first file with an answer wins.
 */
public class StandaloneMetadataProvider extends XmlMetadataProvider {
    private final StandaloneMetadataFileRegistry _mRegistry;

    public StandaloneMetadataProvider(MetadataProvider baseProvider, StandaloneMetadataFileRegistry registry) {
        super(baseProvider);
        _mRegistry = registry;
    }

    protected Map getLayerMetadata(Object key) {
        return first(file -> file.getMetadata(key), null);
    }

    protected Object getLayerMetadataItem(Object key, Object itemKey) {
        return first(file -> file.getMetadataItem(key, itemKey), null);
    }

    protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName) {
        return first(file -> file.getGlobalMetadata(globalItemName), Collections.<StructuredMetadataBean>emptyList());
    }

    protected Object getLayerFunction(String prefix, String name) {
        return first(file -> file.getFunction(prefix, name), null);
    }

    protected Collection getLayerPseudoXmlKeys(Object baseKey) {
        return first(file -> file.getPseudoXmlKeys(baseKey), Collections.<QualifiedName>emptyList());
    }

    private <T> T first(Function<OracleStandaloneMetadataFile, T> lookup, T none) {
        for (OracleStandaloneMetadataFile file : _mRegistry.getStandaloneMetadataFiles()) {
            T answer = lookup.apply(file);
            if (!isEmpty(answer)) {
                return answer;
            }
        }
        return none;
    }
}
