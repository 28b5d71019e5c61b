// Stand-in for the XML framework's XmlMetadataProvider, not the real one: a layer of metadata over
// a base provider.
package oracle.bali.xml.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * Each lookup answers from this layer, and asks the base provider where the layer has nothing.
 */
public abstract class XmlMetadataProvider implements MetadataProvider {
    private final MetadataProvider _mBaseProvider;

    protected XmlMetadataProvider(MetadataProvider baseProvider) {
        _mBaseProvider = baseProvider;
    }

    public Map getMetadata(Object key) {
        Map answer = getLayerMetadata(key);
        return useBase(answer) ? _mBaseProvider.getMetadata(key) : answer;
    }

    public Object getMetadataItem(Object key, Object itemKey) {
        Object answer = getLayerMetadataItem(key, itemKey);
        return useBase(answer) ? _mBaseProvider.getMetadataItem(key, itemKey) : answer;
    }

    public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName) {
        List<StructuredMetadataBean> answer = getLayerGlobalMetadata(globalItemName);
        return useBase(answer) ? _mBaseProvider.getGlobalMetadata(globalItemName) : answer;
    }

    public Object getFunction(String prefix, String name) {
        Object answer = getLayerFunction(prefix, name);
        return useBase(answer) ? _mBaseProvider.getFunction(prefix, name) : answer;
    }

    public Collection getPseudoXmlKeys(Object baseKey) {
        Collection answer = getLayerPseudoXmlKeys(baseKey);
        return useBase(answer) ? _mBaseProvider.getPseudoXmlKeys(baseKey) : answer;
    }

    protected abstract Map getLayerMetadata(Object key);

    protected abstract Object getLayerMetadataItem(Object key, Object itemKey);

    protected abstract List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName);

    protected abstract Object getLayerFunction(String prefix, String name);

    protected abstract Collection getLayerPseudoXmlKeys(Object baseKey);

    /**
     * @return true when answer is null, an empty collection or an empty map
     */
    protected static boolean isEmpty(Object answer) {
        return answer == null
                || answer instanceof Collection && ((Collection) answer).isEmpty()
                || answer instanceof Map && ((Map) answer).isEmpty();
    }

    private boolean useBase(Object answer) {
        return _mBaseProvider != null && isEmpty(answer);
    }
}
