/*
 * Stand-in for the XML framework's OracleStandaloneMetadataFile, not the real one: an annotations
 * file, read at once with the JDK's DOM parser. The format is this stand-in's own:
 *
 * <annotations>
 *   <element namespace="urn:demo" name="table">
 *     <item name="displayName" value="Table"/>
 *     <pseudo namespace="urn:demo" name="caption"/>
 *   </element>
 *   <global namespace="urn:demo" name="category">
 *     <item name="label" value="Layout"/>
 *   </global>
 *   <function prefix="fn" name="upper" value="java.lang.String.toUpperCase"/>
 * </annotations>
 */
package oracle.bali.xml.metadata.standalone;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OracleStandaloneMetadataFile {
    /** Each element's items, item name to value. */
    private final Map<QualifiedName, Map<String, String>> _mElementItems = new HashMap<QualifiedName, Map<String, String>>();
    private final Map<QualifiedName, List<QualifiedName>> _mPseudoKeys = new HashMap<QualifiedName, List<QualifiedName>>();
    private final List<StructuredMetadataBean> _mGlobals = new ArrayList<StructuredMetadataBean>();
    /** Keyed by "prefix:name". */
    private final Map<String, String> _mFunctions = new HashMap<String, String>();

    public OracleStandaloneMetadataFile(URL location) throws StandaloneMetadataFileException {
        Element root;
        try (InputStream in = location.openStream()) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException | ParserConfigurationException | SAXException exc) {
            throw new StandaloneMetadataFileException("Cannot read annotations from " + location, exc);
        }
        for (Element element : children(root, "element")) {
            QualifiedName key = name(element);
            List<QualifiedName> pseudoKeys = new ArrayList<QualifiedName>();
            for (Element pseudo : children(element, "pseudo")) {
                pseudoKeys.add(name(pseudo));
            }
            _mElementItems.put(key, items(element));
            _mPseudoKeys.put(key, pseudoKeys);
        }
        for (Element global : children(root, "global")) {
            _mGlobals.add(new StructuredMetadataBean(name(global), items(global)));
        }
        for (Element function : children(root, "function")) {
            _mFunctions.put(function.getAttribute("prefix") + ":" + function.getAttribute("name"),
                            function.getAttribute("value"));
        }
    }

    Map<String, String> getMetadata(Object key) {
        return _mElementItems.get(key);
    }

    String getMetadataItem(Object key, Object itemKey) {
        Map<String, String> items = _mElementItems.get(key);
        return items == null ? null : items.get(itemKey);
    }

    List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName) {
        List<StructuredMetadataBean> globals = new ArrayList<StructuredMetadataBean>();
        for (StructuredMetadataBean global : _mGlobals) {
            if (global.getName().equals(globalItemName)) {
                globals.add(global);
            }
        }
        return globals;
    }

    String getFunction(String prefix, String name) {
        return _mFunctions.get(prefix + ":" + name);
    }

    List<QualifiedName> getPseudoXmlKeys(Object key) {
        return _mPseudoKeys.getOrDefault(key, Collections.<QualifiedName>emptyList());
    }

    private static QualifiedName name(Element element) {
        return new QualifiedName(element.getAttribute("namespace"), element.getAttribute("name"));
    }

    private static Map<String, String> items(Element parent) {
        Map<String, String> items = new LinkedHashMap<String, String>();
        for (Element item : children(parent, "item")) {
            items.put(item.getAttribute("name"), item.getAttribute("value"));
        }
        return items;
    }

    private static List<Element> children(Element parent, String tagName) {
        List<Element> children = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && tagName.equals(((Element) nodes.item(i)).getTagName())) {
                children.add((Element) nodes.item(i));
            }
        }
        return children;
    }
}
