/*
 * Registers the OpenSSL Ruby module when the library is loaded. It defines OpenSSL::OpenSSLError
 * under StandardError, then has each Java class attach its own classes: BN, ASN1 and PKey go
 * directly under OpenSSL, and the certificate-related classes go under OpenSSL::X509.
 */
import java.io.IOException;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.ext.openssl.ASN1;
import org.jruby.ext.openssl.Attribute;
import org.jruby.ext.openssl.BN;
import org.jruby.ext.openssl.PKey;
import org.jruby.ext.openssl.X509CRL;
import org.jruby.ext.openssl.X509Cert;
import org.jruby.ext.openssl.X509Store;
import org.jruby.ext.openssl.X509StoreCtx;
import org.jruby.runtime.load.BasicLibraryService;

public class OpensslService implements BasicLibraryService {
    public boolean basicLoad(Ruby runtime) throws IOException {
        RubyModule openssl = runtime.defineModule("OpenSSL");
        RubyClass standardError = runtime.getStandardError();
        // This must run before the create calls, because ASN1 and Attribute look up OpenSSLError
        // to derive their own error classes from it.
        openssl.defineClassUnder("OpenSSLError", standardError, standardError.getAllocator());
        BN.createBN(runtime, openssl);
        ASN1.createASN1(runtime, openssl);
        PKey.createPKey(runtime, openssl);
        RubyModule x509 = openssl.defineModuleUnder("X509");
        Attribute.createAttribute(runtime, x509);
        X509Cert.createX509Cert(runtime, x509);
        X509CRL.createX509CRL(runtime, x509);
        X509Store.createX509Store(runtime, x509);
        X509StoreCtx.createX509StoreCtx(runtime, x509);
        return true;
    }
}
