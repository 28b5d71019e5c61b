// Stand-in for the XML framework's QualifiedName, not the real one: a namespace and a local name.
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName {
    private final String _mNamespace;
    private final String _mName;

    public QualifiedName(String namespace, String name) {
        _mNamespace = namespace;
        _mName = name;
    }

    public boolean equals(Object other) {
        return other instanceof QualifiedName
                && Objects.equals(_mNamespace, ((QualifiedName) other)._mNamespace)
                && Objects.equals(_mName, ((QualifiedName) other)._mName);
    }

    public int hashCode() {
        return Objects.hash(_mNamespace, _mName);
    }

    public String toString() {
        return "{" + _mNamespace + "}" + _mName;
    }
}
