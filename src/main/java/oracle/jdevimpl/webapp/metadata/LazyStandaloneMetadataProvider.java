/*
 * Serves annotation metadata read lazily from one standalone metadata file, layered over an
 * optional base provider. Each layer accessor runs init while the URL is still set. init reads the
 * file into a single-entry registry and wraps it in a StandaloneMetadataProvider. If loading
 * fails, every accessor answers with null or an empty collection.
 */
package oracle.jdevimpl.webapp.metadata;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlMetadataProvider;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * @see StandaloneMetadataProvider
 */
public class LazyStandaloneMetadataProvider
        extends XmlMetadataProvider {
    /**
     * Non-null only until init has run, so it also marks that the file has not been loaded yet.
     */
    private URL _mLocationURL;
    /**
     * Stays null when no URL was given or reading the file threw, which the accessors treat as
     * having no metadata.
     */
    private StandaloneMetadataProvider _mStandaloneMetadataProvider;

    public LazyStandaloneMetadataProvider(URL annotationsURL, MetadataProvider baseProvider) {
        super(baseProvider);
        _mLocationURL = annotationsURL;
    }

    public LazyStandaloneMetadataProvider(URL annotationsURL) {
        this(annotationsURL, null);
    }

    protected Map getLayerMetadata(Object key) {
        // Only the first call on an instance reaches the file; later calls find the URL cleared
        // and use whatever init left.
        if (_mLocationURL != null) {
            init();
        }
        if (_mStandaloneMetadataProvider == null) {
            return null;
        }
        return _mStandaloneMetadataProvider.getMetadata(key);
    }

    protected Object getLayerMetadataItem(Object key, Object itemKey) {
        if (_mLocationURL != null) {
            init();
        }
        if (_mStandaloneMetadataProvider == null) {
            return null;
        }
        return _mStandaloneMetadataProvider.getMetadataItem(key, itemKey);
    }

    protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName) {
        if (_mLocationURL != null) {
            init();
        }
        if (_mStandaloneMetadataProvider == null) {
            // An empty list rather than null, so callers can iterate without a null check.
            return Collections.emptyList();
        }
        return _mStandaloneMetadataProvider.getGlobalMetadata(globalItemName);
    }

    protected Object getLayerFunction(String prefix, String name) {
        if (_mLocationURL != null) {
            init();
        }
        if (_mStandaloneMetadataProvider == null) {
            return null;
        }
        return _mStandaloneMetadataProvider.getFunction(prefix, name);
    }

    protected Collection getLayerPseudoXmlKeys(Object baseKey) {
        if (_mLocationURL != null) {
            init();
        }
        if (_mStandaloneMetadataProvider == null) {
            return Collections.EMPTY_LIST;
        }
        return _mStandaloneMetadataProvider.getPseudoXmlKeys(baseKey);
    }

    private void init() {
        if (_mLocationURL == null) {
            return;
        }
        try {
            if (_mLocationURL != null) {
                OracleStandaloneMetadataFile file = new OracleStandaloneMetadataFile(_mLocationURL);

                StandaloneMetadataFileRegistry registry = new StandaloneMetadataFileRegistry();
                registry.addStandaloneMetadataFile(file);

                // No base is passed here because this object already chains to its own base
                // provider through super.
                _mStandaloneMetadataProvider = new StandaloneMetadataProvider(null, registry);
            }
        } catch (StandaloneMetadataFileException exc) {
            // an exception in setting this up leaves no annotations to apply
            exc.printStackTrace();
        } finally {
            // Cleared in finally so that a file that failed to load is not read again on every
            // later lookup.
            _mLocationURL = null;
        }
    }
}
