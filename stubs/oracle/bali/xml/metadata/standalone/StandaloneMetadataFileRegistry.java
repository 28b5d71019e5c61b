// Stand-in for the XML framework's StandaloneMetadataFileRegistry, not the real one: annotations
// files in the order they were added.
package oracle.bali.xml.metadata.standalone;

import java.util.ArrayList;
import java.util.List;

public class StandaloneMetadataFileRegistry {
    private final List<OracleStandaloneMetadataFile> _mFiles = new ArrayList<OracleStandaloneMetadataFile>();

    public void addStandaloneMetadataFile(OracleStandaloneMetadataFile file) {
        _mFiles.add(file);
    }

    List<OracleStandaloneMetadataFile> getStandaloneMetadataFiles() {
        return _mFiles;
    }
}
