// Stand-in for the XML framework's StandaloneMetadataFileException, not the real one: an
// annotations file that can't be read.
package oracle.bali.xml.metadata.standalone;

public class StandaloneMetadataFileException extends Exception {
    public StandaloneMetadataFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
