/*
 * Wraps a JDK X509Certificate parsed from PEM or DER bytes with CertificateFactory. Store and
 * verification code reach the parsed certificate through getCertificate, and to_der turns it back
 * into binary through ASN1.binary. Failures in parsing or re-encoding raise CertificateError,
 * which createX509Cert registers under OpenSSLError.
 */
package org.jruby.ext.openssl;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.anno.JRubyMethod;
import org.jruby.runtime.builtin.IRubyObject;

public class X509Cert extends RubyObject {
    /**
     * Null until initialize succeeds.
     */
    private X509Certificate cert;

    public X509Cert(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createX509Cert(Ruby runtime, RubyModule x509) {
        RubyClass openSSLError = (RubyClass) runtime.getClassFromPath("OpenSSL::OpenSSLError");
        x509.defineClassUnder("CertificateError", openSSLError, openSSLError.getAllocator());
        x509.defineClassUnder("Certificate", runtime.getObject(), X509Cert::new).defineAnnotatedMethods(X509Cert.class);
    }

    public X509Certificate getCertificate() {
        return cert;
    }

    private RuntimeException newCertificateError(Exception e) {
        return getRuntime().newRaiseException((RubyClass) getRuntime().getClassFromPath("OpenSSL::X509::CertificateError"), e.getMessage());
    }

    @JRubyMethod(name = "initialize")
    public IRubyObject initialize(IRubyObject pemOrDer) {
        try {
            byte[] bytes = pemOrDer.convertToString().getBytes();
            // generateCertificate reads only the first certificate in the input.
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
        } catch (CertificateException e) {
            throw newCertificateError(e);
        }
        return this;
    }

    @JRubyMethod(name = "to_der")
    public IRubyObject to_der() {
        try {
            // getEncoded yields the certificate's DER bytes.
            return ASN1.binary(getRuntime(), cert.getEncoded());
        } catch (CertificateException e) {
            throw newCertificateError(e);
        }
    }
}
