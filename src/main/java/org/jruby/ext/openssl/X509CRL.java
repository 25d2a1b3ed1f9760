/*
 * Parses a certificate revocation list from PEM or DER bytes with the JDK X.509 CertificateFactory
 * and keeps the parsed object for store and verification code, which read it through getCRL. Parse
 * failures surface as CRLError, which createX509CRL registers under OpenSSLError.
 */
package org.jruby.ext.openssl;

import java.io.ByteArrayInputStream;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.anno.JRubyMethod;
import org.jruby.runtime.builtin.IRubyObject;

public class X509CRL extends RubyObject {
    /**
     * Null until initialize succeeds, and getCRL returns it as is.
     */
    private java.security.cert.X509CRL crl;

    public X509CRL(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createX509CRL(Ruby runtime, RubyModule x509) {
        RubyClass openSSLError = (RubyClass) runtime.getClassFromPath("OpenSSL::OpenSSLError");
        x509.defineClassUnder("CRLError", openSSLError, openSSLError.getAllocator());
        x509.defineClassUnder("CRL", runtime.getObject(), X509CRL::new).defineAnnotatedMethods(X509CRL.class);
    }

    public java.security.cert.X509CRL getCRL() {
        return crl;
    }

    @JRubyMethod(name = "initialize")
    public IRubyObject initialize(IRubyObject pemOrDer) {
        try {
            byte[] bytes = pemOrDer.convertToString().getBytes();
            crl = (java.security.cert.X509CRL) CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(bytes));
        } catch (CertificateException | CRLException e) {
            // Both factory exceptions become CRLError carrying the JDK message.
            throw getRuntime().newRaiseException((RubyClass) getRuntime().getClassFromPath("OpenSSL::X509::CRLError"), e.getMessage());
        }
        return this;
    }
}
