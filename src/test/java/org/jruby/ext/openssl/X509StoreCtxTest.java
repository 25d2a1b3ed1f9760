/*
 * Verifies certificate chains with OpenSSL::X509::StoreContext. Certificates and a CRL load once
 * into Ruby constants that every test shares. Each case prints verify's result, error code, error
 * depth and error string, covering chain building, signatures, validity time, revocation, purpose,
 * callbacks and cleanup.
 */
package org.jruby.ext.openssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class X509StoreCtxTest extends RubyTestBase {
    @BeforeAll
    static void loadCertificates() {
        // The fixture paths are relative, so the tests must run from the project root. ROOT and
        // INTER are trusted and the CRL is added to STORE.
        eval("X = OpenSSL::X509; pki = ->(name) { File.read('src/test/resources/x509/' + name) };"
            + " ROOT, INTER, LEAF, REVOKED, SUB, SELF = %w[root inter leaf revoked sub self].map { |n| X::Certificate.new(pki.(n + '.pem')) };"
            + " CRL = X::CRL.new(pki.('inter.crl')); STORE = X::Store.new.add_cert(ROOT).add_cert(INTER).add_crl(CRL)");
    }

    private static String verify(String setup) {
        return eval(setup + "; [ctx.verify, ctx.error, ctx.error_depth, ctx.error_string].inspect");
    }

    @Test
    void verifiesAGoodChain() {
        // chain is nil before verify runs, then holds LEAF, INTER and ROOT in that order.
        assertEquals("[nil, true, 0, \"ok\", true]", eval("ctx = X::StoreContext.new(STORE, LEAF);"
            + " [ctx.chain, ctx.verify, ctx.error, ctx.error_string, ctx.chain.map(&:to_der) == [LEAF, INTER, ROOT].map(&:to_der)].inspect"));
    }

    @Test
    void buildsTheChainThroughUntrustedCertificates() {
        // The untrusted list supplies INTER, and the unrelated SELF does not break the chain.
        assertEquals("[true, 0, 0, \"ok\"]", verify("ctx = X::StoreContext.new(X::Store.new.add_cert(ROOT), LEAF, [SELF, INTER])"));
        assertEquals("[false, 20, 0, \"unable to get local issuer certificate\"]", verify("ctx = X::StoreContext.new(X::Store.new.add_cert(ROOT), LEAF)"));
        // With only INTER trusted, the chain reaches the untrusted self-signed ROOT at depth 2.
        assertEquals("[false, 19, 2, \"self-signed certificate in certificate chain\"]", verify("ctx = X::StoreContext.new(X::Store.new.add_cert(INTER), LEAF, [ROOT])"));
        assertEquals("[false, 18, 0, \"self-signed certificate\"]", verify("ctx = X::StoreContext.new(STORE, SELF)"));
        // SUB's issuer LEAF is found but is not a CA, so the failure is at depth 1.
        assertEquals("[false, 24, 1, \"invalid CA certificate\"]", verify("ctx = X::StoreContext.new(STORE, SUB, [LEAF])"));
    }

    @Test
    void reportsBadSignatures() {
        assertEquals("[false, 7, 0, \"certificate signature failure\"]", verify("ctx = X::StoreContext.new(STORE,"
            + " X::Certificate.new(LEAF.to_der.tap { |d| d.setbyte(-1, d.getbyte(-1) ^ 1) }))"));
        // Takes the PEM body lines, base64-decodes them, and flips the last signature byte. The
        // CRL is checked only because the flag is set.
        assertEquals("[false, 8, 0, \"CRL signature failure\"]", verify("der = File.read('src/test/resources/x509/inter.crl').lines[1..-2].join.unpack1('m');"
            + " ctx = X::StoreContext.new(X::Store.new.add_cert(ROOT).add_cert(INTER).add_crl(X::CRL.new(der.tap { |d| d.setbyte(-1, d.getbyte(-1) ^ 1) })), LEAF);"
            + " ctx.flags = X::V_FLAG_CRL_CHECK"));
    }

    @Test
    void checksValidityAtTheGivenTime() {
        // The failure reported at depth 2 is the root certificate's.
        assertEquals("[false, 10, 2, \"certificate has expired\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.time = Time.utc(2200)"));
        assertEquals("[false, 9, 2, \"certificate is not yet valid\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.time = Time.utc(2000)"));
    }

    @Test
    void checksRevocation() {
        assertEquals("[false, 23, 0, \"certificate revoked\", true]", eval("ctx = X::StoreContext.new(STORE, REVOKED); ctx.flags = X::V_FLAG_CRL_CHECK;"
            + " [ctx.verify, ctx.error, ctx.error_depth, ctx.error_string, ctx.current_crl.equal?(CRL)].inspect"));
        // Without V_FLAG_CRL_CHECK, revocation is not checked.
        assertEquals("[true, 0, 0, \"ok\"]", verify("ctx = X::StoreContext.new(STORE, REVOKED)"));
        assertEquals("[true, 0, 0, \"ok\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.flags = X::V_FLAG_CRL_CHECK"));
        assertEquals("[false, 12, 0, \"CRL has expired\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.flags = X::V_FLAG_CRL_CHECK; ctx.time = Time.utc(2200)"));
        assertEquals("[false, 11, 0, \"CRL is not yet valid\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.flags = X::V_FLAG_CRL_CHECK; ctx.time = Time.utc(2000)"));
        // CHECK_ALL also needs a CRL for INTER at depth 1, and STORE holds none.
        assertEquals("[false, 3, 1, \"unable to get certificate CRL\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.flags = X::V_FLAG_CRL_CHECK_ALL"));
    }

    @Test
    void checksThePurpose() {
        assertEquals("[false, 26, 0, \"unsupported certificate purpose\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.purpose = X::PURPOSE_SSL_CLIENT"));
        assertEquals("[true, 0, 0, \"ok\"]", verify("ctx = X::StoreContext.new(STORE, LEAF); ctx.purpose = X::PURPOSE_SSL_SERVER; ctx.trust = X::TRUST_TSA"));
    }

    @Test
    void callsTheCallback() {
        // The callback runs twice for the leaf. Returning true makes verify succeed, yet error
        // stays 20.
        assertEquals("[true, 20, [[false, 20, 0, true], [true, 20, 0, true]]]", eval("seen = []; ctx = X::StoreContext.new(X::Store.new.add_cert(ROOT), LEAF) { |ok, c|"
            + " seen << [ok, c.error, c.error_depth, c.current_cert.to_der == LEAF.to_der]; true }; [ctx.verify, ctx.error, seen].inspect"));
        // An unknown error code set in the callback falls back to a generic error string.
        assertEquals("[false, 99, 0, \"error number 99\"]", verify("ctx = X::StoreContext.new(X::Store.new.add_cert(ROOT), LEAF) { |ok, c| c.error = 99 unless ok; ok }"));
        // Rejecting depth 1 with no error set fails verify while error stays 0.
        assertEquals("[false, 0, 1, \"ok\"]", verify("ctx = X::StoreContext.new(STORE, LEAF) { |ok, c| c.error_depth != 1 }"));
    }

    @Test
    void cleansUp() {
        // cleanup clears chain, error, depth, current certificate and current CRL.
        assertEquals("[nil, 0, 0, nil, nil]", eval("ctx = X::StoreContext.new(STORE, REVOKED); ctx.flags = X::V_FLAG_CRL_CHECK; ctx.verify; ctx.cleanup;"
            + " [ctx.chain, ctx.error, ctx.error_depth, ctx.current_cert, ctx.current_crl].inspect"));
    }

    @Test
    void raisesOnBadInput() {
        assertEquals("OpenSSL::X509::StoreError OpenSSL::X509::StoreError OpenSSL::X509::CertificateError OpenSSL::X509::CRLError TypeError", String.join(" ",
            error("X::StoreContext.new(STORE, LEAF).purpose = 10"), error("X::StoreContext.new(STORE, LEAF).trust = 0"),
            error("X::Certificate.new(\"-----BEGIN CERTIFICATE-----\\ngarbage\\n-----END CERTIFICATE-----\\n\")"), error("X::CRL.new('garbage')"),
            error("X::StoreContext.new(LEAF)")));
    }
}
