/*
 * Checks OpenSSL::X509::Attribute: building one from an oid or name plus a Set value, parsing it
 * back from DER, changing its oid and value, and the AttributeError cases. Every check evaluates
 * Ruby and compares the inspected result.
 */
package org.jruby.ext.openssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AttributeTest extends RubyTestBase {
    @Test
    void buildsFromOidAndValue() {
        // The PKCS#9 extReq oid maps to its short name. The DER is a Sequence of the oid and the
        // Set, and value returns the very Set passed in.
        assertEquals("[\"extReq\", \"300f06092a864886f70d01090e31023000\", true]", eval("v = OpenSSL::ASN1::Set([OpenSSL::ASN1::Sequence([])]);"
            + " a = OpenSSL::X509::Attribute.new('1.2.840.113549.1.9.14', v); [a.oid, a.to_der.unpack1('H*'), a.value.equal?(v)].inspect"));
    }

    @Test
    void readsItsDer() {
        // The attribute is reparsed after its oid and value are changed, to confirm that to_der
        // reflects the setters.
        assertEquals("[\"challengePassword\", OpenSSL::ASN1::Set, \"secret\", \"1.2.3.7\", \"CN\"]", eval("d = OpenSSL::X509::Attribute.new('challengePassword',"
            + " OpenSSL::ASN1::Set([OpenSSL::ASN1::UTF8String('secret')])).to_der; a = OpenSSL::X509::Attribute.new(d);"
            + " r = [a.oid, a.value.class, a.value.value[0].value]; a.oid = '1.2.3.7'; r << a.oid;"
            + " a.value = OpenSSL::ASN1::Set([]); a.oid = 'commonName'; r << OpenSSL::X509::Attribute.new(a.to_der).oid; r.inspect"));
    }

    @Test
    void raisesOnBadInput() {
        // The cases are: an unknown name, truncated DER, a Sequence whose first element is not an
        // oid, and setting an unknown oid.
        assertEquals("OpenSSL::X509::AttributeError OpenSSL::X509::AttributeError OpenSSL::X509::AttributeError OpenSSL::X509::AttributeError",
            String.join(" ", error("OpenSSL::X509::Attribute.new('noSuchName', OpenSSL::ASN1::Set([]))"), error("OpenSSL::X509::Attribute.new(\"\\x30\\x05\")"),
            error("OpenSSL::X509::Attribute.new(OpenSSL::ASN1::Sequence([OpenSSL::ASN1::Integer(1), OpenSSL::ASN1::Set([])]).to_der)"),
            error("OpenSSL::X509::Attribute.new('CN', OpenSSL::ASN1::Set([])).oid = 'noSuchName'")));
    }
}
