/*
 * Collects certificates and CRLs in insertion order. X509StoreCtx reads the package-visible lists
 * directly, using the certificates as trust anchors and issuer candidates and the CRLs for
 * revocation checks.
 */
package org.jruby.ext.openssl;

import java.util.ArrayList;
import java.util.List;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.anno.JRubyMethod;
import org.jruby.runtime.builtin.IRubyObject;

public class X509Store extends RubyObject {
    /**
     * Duplicates are not filtered, and order matters because the issuer search tries entries first
     * to last.
     */
    final List<X509Cert> certs = new ArrayList<>();
    final List<X509CRL> crls = new ArrayList<>();

    public X509Store(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createX509Store(Ruby runtime, RubyModule x509) {
        RubyClass openSSLError = (RubyClass) runtime.getClassFromPath("OpenSSL::OpenSSLError");
        x509.defineClassUnder("StoreError", openSSLError, openSSLError.getAllocator());
        x509.defineClassUnder("Store", runtime.getObject(), X509Store::new).defineAnnotatedMethods(X509Store.class);
    }

    @JRubyMethod(name = "add_cert")
    public IRubyObject add_cert(IRubyObject cert) {
        // The type check keeps the list to certificate wrappers only. The method returns self so
        // calls can be chained.
        if (!(cert instanceof X509Cert)) throw getRuntime().newTypeError(cert, getRuntime().getClassFromPath("OpenSSL::X509::Certificate"));
        certs.add((X509Cert) cert);
        return this;
    }

    @JRubyMethod(name = "add_crl")
    public IRubyObject add_crl(IRubyObject crl) {
        if (!(crl instanceof X509CRL)) throw getRuntime().newTypeError(crl, getRuntime().getClassFromPath("OpenSSL::X509::CRL"));
        crls.add((X509CRL) crl);
        return this;
    }
}
