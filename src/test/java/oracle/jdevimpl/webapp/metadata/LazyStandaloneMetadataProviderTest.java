package oracle.jdevimpl.webapp.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LazyStandaloneMetadataProviderTest {
    private static final String ANNOTATIONS =
            "<annotations>"
            + "<element namespace='urn:demo' name='table'>"
            + "<item name='displayName' value='Table'/><pseudo namespace='urn:demo' name='caption'/>"
            + "</element>"
            + "<global namespace='urn:demo' name='category'><item name='label' value='Layout'/></global>"
            + "<function prefix='fn' name='upper' value='java.lang.String.toUpperCase'/>"
            + "</annotations>";
    private static final QualifiedName TABLE = new QualifiedName("urn:demo", "table");
    private static final QualifiedName ROW = new QualifiedName("urn:demo", "row");
    private static final QualifiedName CATEGORY = new QualifiedName("urn:demo", "category");

    @TempDir
    Path _mDir;

    @Test
    void readsTheFileOnTheFirstLookupAndAnswersAllFiveFromIt() throws Exception {
        Path file = _mDir.resolve("annotations.xml");
        LazyStandaloneMetadataProvider provider = new LazyStandaloneMetadataProvider(file.toUri().toURL());
        Files.writeString(file, ANNOTATIONS);

        assertEquals(Map.of("displayName", "Table"), provider.getMetadata(TABLE));
        assertEquals("Table", provider.getMetadataItem(TABLE, "displayName"));
        List<StructuredMetadataBean> globals = provider.getGlobalMetadata(CATEGORY);
        assertEquals(1, globals.size());
        assertEquals(Map.of("label", "Layout"), globals.get(0).getItems());
        assertEquals("java.lang.String.toUpperCase", provider.getFunction("fn", "upper"));
        assertEquals(Arrays.asList(new QualifiedName("urn:demo", "caption")), provider.getPseudoXmlKeys(TABLE));

        assertNull(provider.getMetadata(ROW));
        assertNull(provider.getMetadataItem(TABLE, "icon"));
        assertTrue(provider.getPseudoXmlKeys(ROW).isEmpty());
    }

    @Test
    void aMissingFileAnswersNothingAndIsTriedOnce() throws Exception {
        Path file = _mDir.resolve("missing.xml");
        LazyStandaloneMetadataProvider provider = new LazyStandaloneMetadataProvider(file.toUri().toURL());

        assertNull(provider.getMetadata(TABLE));
        Files.writeString(file, ANNOTATIONS);
        assertNull(provider.getMetadataItem(TABLE, "displayName"));
        assertEquals(Collections.emptyList(), provider.getGlobalMetadata(CATEGORY));
        assertNull(provider.getFunction("fn", "upper"));
        assertEquals(Collections.emptyList(), provider.getPseudoXmlKeys(TABLE));
    }

    @Test
    void theBaseProviderFillsWhatTheFileLacks() throws Exception {
        Path baseFile = Files.writeString(_mDir.resolve("base.xml"),
                "<annotations><element namespace='urn:demo' name='row'><item name='displayName' value='Row'/>"
                + "<item name='icon' value='row.png'/></element>"
                + "<function prefix='fn' name='lower' value='java.lang.String.toLowerCase'/></annotations>");
        Path file = Files.writeString(_mDir.resolve("annotations.xml"), ANNOTATIONS);
        LazyStandaloneMetadataProvider base = new LazyStandaloneMetadataProvider(baseFile.toUri().toURL());
        LazyStandaloneMetadataProvider provider = new LazyStandaloneMetadataProvider(file.toUri().toURL(), base);

        assertEquals(Map.of("displayName", "Table"), provider.getMetadata(TABLE));
        assertEquals(Map.of("displayName", "Row", "icon", "row.png"), provider.getMetadata(ROW));
        assertEquals("row.png", provider.getMetadataItem(ROW, "icon"));
        assertEquals("java.lang.String.toLowerCase", provider.getFunction("fn", "lower"));
        assertEquals("java.lang.String.toUpperCase", provider.getFunction("fn", "upper"));

        // Without a URL every lookup goes to the base provider.
        assertEquals("Row", new LazyStandaloneMetadataProvider(null, base).getMetadataItem(ROW, "displayName"));
    }
}
