package androidx.appsearch.app;

/**
 * Stand-in for androidx.appsearch's package identity (the library is not served): a package name
 * and the SHA-256 of its signing certificate.
 */
public class PackageIdentifier {
    private final String packageName;
    private final byte[] sha256Certificate;

    public PackageIdentifier(String packageName, byte[] sha256Certificate) {
        this.packageName = packageName;
        this.sha256Certificate = sha256Certificate.clone();
    }

    public String getPackageName() {
        return packageName;
    }

    public byte[] getSha256Certificate() {
        return sha256Certificate.clone();
    }
}
